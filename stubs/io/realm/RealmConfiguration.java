// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

/**
 * Every builder setting is discarded; the built configuration holds nothing.
 */
public class RealmConfiguration {
    RealmConfiguration() {}
    public static class Builder {
        public Builder() {}
        public Builder schemaVersion(long v) { return this; }
        public Builder allowWritesOnUiThread(boolean b) { return this; }
        public Builder allowQueriesOnUiThread(boolean b) { return this; }
        public Builder migration(RealmMigration m) { return this; }
        public RealmConfiguration build() { return new RealmConfiguration(); }
    }
}
