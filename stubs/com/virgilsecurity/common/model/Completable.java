// Stand-in for Virgil E3Kit (not served; Virgil cloud client).
package com.virgilsecurity.common.model;

import com.virgilsecurity.common.callback.OnCompleteListener;
import kotlinx.coroutines.CoroutineScope;

public interface Completable {
    void execute();
    /**
     * The scope is ignored; work always runs on a new daemon thread.
     */
    default void addCallback(OnCompleteListener listener, CoroutineScope scope) { addCallback(listener); }
    default void addCallback(OnCompleteListener listener) {
        Thread t = new Thread(() -> {
            try {
                execute();
            } catch (Throwable e) {
                listener.onError(e);
                return;
            }
            listener.onSuccess();
        }, "ethree-completable");
        t.setDaemon(true);
        t.start();
    }
}
