// Stand-in for Virgil E3Kit (not served; Virgil cloud client).
package com.virgilsecurity.common.callback;

public interface OnResultListener<T> {
    void onSuccess(T result);
    void onError(Throwable throwable);
}
