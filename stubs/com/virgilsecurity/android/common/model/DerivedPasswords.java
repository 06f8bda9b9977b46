// Stand-in for Virgil E3Kit (not served; Virgil cloud client).
package com.virgilsecurity.android.common.model;

public class DerivedPasswords {
    private final String backupPassword;
    public DerivedPasswords(String loginPassword, String backupPassword) {
        this.backupPassword = backupPassword;
    }
    public String getBackupPassword() { return backupPassword; }
}
