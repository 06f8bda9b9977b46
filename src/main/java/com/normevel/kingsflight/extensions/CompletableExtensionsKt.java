/*
 * Turns the callback-based Result and Completable types into suspending calls. Each method makes a
 * fresh CompletableDeferred, registers a listener that completes it with the value or fails it
 * with the error, and then awaits it on the caller's continuation. The listener has to be in place
 * before awaiting, because nothing after a suspending await runs until the deferred is settled.
 */
package com.normevel.kingsflight.extensions;

import com.virgilsecurity.common.callback.OnCompleteListener;
import com.virgilsecurity.common.callback.OnResultListener;
import com.virgilsecurity.common.model.Completable;
import com.virgilsecurity.common.model.Result;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;

public final class CompletableExtensionsKt {
    public static final <T> Object awaitResult(Result<T> result, CoroutineScope coroutineScope, Continuation<? super T> continuation) {
        // A null parent leaves the deferred detached from any job, so only the listener settles
        // it.
        CompletableDeferred<T> deferred = kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred((kotlinx.coroutines.Job) null);
        result.addCallback(new OnResultListener<T>() {
            @Override
            public void onError(Throwable throwable) {
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                deferred.completeExceptionally(throwable);
            }

            @Override
            public void onSuccess(T result) {
                deferred.complete(result);
            }
        }, coroutineScope);
        // Returns the value or the suspension marker; an error passed to onError is rethrown to
        // the caller on resumption.
        return deferred.await(continuation);
    }

    public static final Object awaitCompletable(Completable completable, CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        CompletableDeferred<Unit> deferred = kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred((kotlinx.coroutines.Job) null);
        completable.addCallback(new OnCompleteListener() {
            @Override
            public void onError(Throwable throwable) {
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                deferred.completeExceptionally(throwable);
            }

            @Override
            public void onSuccess() {
                deferred.complete(Unit.INSTANCE);
            }
        }, coroutineScope);
        Object object = deferred.await(continuation);
        // The suspension marker must be passed back as is so the caller suspends; any completed
        // result is replaced by Unit.
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }
}
