// Stand-in for Virgil E3Kit (not served; Virgil cloud client).
package com.virgilsecurity.common.model;

import com.virgilsecurity.common.callback.OnResultListener;
import kotlinx.coroutines.CoroutineScope;

public interface Result<T> {
    T get();
    /**
     * The scope is ignored; work always runs on a new daemon thread.
     */
    default void addCallback(OnResultListener<T> listener, CoroutineScope scope) { addCallback(listener); }
    default void addCallback(OnResultListener<T> listener) {
        Thread t = new Thread(() -> {
            T value;
            try {
                value = get();
            } catch (Throwable e) {
                listener.onError(e);
                return;
            }
            listener.onSuccess(value);
        }, "ethree-result");
        t.setDaemon(true);
        t.start();
    }
}
