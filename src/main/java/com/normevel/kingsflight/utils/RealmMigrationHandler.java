package com.normevel.kingsflight.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Moves a stored schema to the configured version. No version before the current one is stored.
 */
public class RealmMigrationHandler implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
