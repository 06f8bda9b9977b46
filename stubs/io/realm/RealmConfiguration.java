// Stand-in for Realm (native engine can't load on the JVM).
package io.realm;

public class RealmConfiguration {
    private final long schemaVersion;
    RealmConfiguration(long schemaVersion) { this.schemaVersion = schemaVersion; }
    public long getSchemaVersion() { return schemaVersion; }
    public static class Builder {
        private long version;
        public Builder() {}
        public Builder schemaVersion(long v) { version = v; return this; }
        public Builder allowWritesOnUiThread(boolean b) { return this; }
        public Builder allowQueriesOnUiThread(boolean b) { return this; }
        public Builder migration(RealmMigration m) { return this; }
        public RealmConfiguration build() { return new RealmConfiguration(version); }
    }
}
