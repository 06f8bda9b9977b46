package com.normevel.kingsflight.extensions;

import com.virgilsecurity.common.callback.OnCompleteListener;
import com.virgilsecurity.common.callback.OnResultListener;
import com.virgilsecurity.common.model.Completable;
import com.virgilsecurity.common.model.Result;

import j.v;
import j.y.d_2;
import j.y.j.b_2;

import kotlinx.coroutines.k0;
import kotlinx.coroutines.t;

public final class CompletableExtensionsKt {
    public static final <T> Object awaitResult(Result<T> $this$awaitResult, k0 coroutineScope, d_2<? super T> continuation) {
        t deferred = kotlinx.coroutines.v.b(null, 1, null);
        $this$awaitResult.addCallback(new OnResultListener<T>() {
            @Override
            public void onError(Throwable throwable) {
                j.c0.d.j_2.e(throwable, "throwable");
                deferred.A(throwable);
            }

            @Override
            public void onSuccess(T result) {
                deferred.B(result);
            }
        }, coroutineScope);
        Object object = deferred.q(continuation);
        return object;
    }

    public static final Object awaitCompletable(Completable $this$awaitCompletable, k0 coroutineScope, d_2<? super v> continuation) {
        t deferred = kotlinx.coroutines.v.b(null, 1, null);
        $this$awaitCompletable.addCallback(new OnCompleteListener() {
            @Override
            public void onError(Throwable throwable) {
                j.c0.d.j_2.e(throwable, "throwable");
                deferred.A(throwable);
            }

            @Override
            public void onSuccess() {
                deferred.B(v.a);
            }
        }, coroutineScope);
        Object object = deferred.q(continuation);
        return object == b_2.c() ? object : v.a;
    }
}
