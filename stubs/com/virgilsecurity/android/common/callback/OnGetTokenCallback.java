// Stand-in for Virgil E3Kit (not served; Virgil cloud client).
package com.virgilsecurity.android.common.callback;

public interface OnGetTokenCallback {
    String onGetToken();
}
