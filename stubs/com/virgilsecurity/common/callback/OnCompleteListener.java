// Stand-in for Virgil E3Kit (not served; Virgil cloud client).
package com.virgilsecurity.common.callback;

public interface OnCompleteListener {
    void onSuccess();
    void onError(Throwable throwable);
}
