package com.normevel.kingsflight.extensions;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import durdinapps.rxfirebase2.RxFirebaseChildEvent;
import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class FirebaseExtensionsKt {
    private static final void addExistsListener(Query $this$snapshotAtRefExists, SingleEmitter emitter) {
        Intrinsics.checkNotNullParameter($this$snapshotAtRefExists, "$this_snapshotAtRefExists");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        $this$snapshotAtRefExists.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                emitter.onSuccess(p0.exists());
            }

            @Override
            public void onCancelled(DatabaseError p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                emitter.onError(p0.toException());
            }
        });
    }

    private static final void completeDeferred(CompletableDeferred $deferred, Task it) {
        Intrinsics.checkNotNullParameter($deferred, "$deferred");
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.getException() == null) {
            $deferred.complete(it.getResult());
        } else {
            Exception exception = it.getException();
            Throwable throwable = exception;
            Intrinsics.checkNotNull(exception);
            $deferred.completeExceptionally(throwable);
        }
    }

    private static final void completeSubscribe(CompletableEmitter $emitter, Task task) {
        Intrinsics.checkNotNullParameter($emitter, "$emitter");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            $emitter.onComplete();
        } else {
            Exception exception = task.getException();
            Intrinsics.checkNotNull(exception);
            $emitter.onError(exception);
        }
    }

    private static final void completeUnsubscribe(CompletableEmitter $emitter, Task task) {
        Intrinsics.checkNotNullParameter($emitter, "$emitter");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            $emitter.onComplete();
        } else {
            Exception exception = task.getException();
            Intrinsics.checkNotNull(exception);
            $emitter.onError(exception);
        }
    }

    public static final Single<Boolean> observeExists(final Query $this$snapshotAtRefExists) {
        Intrinsics.checkNotNullParameter($this$snapshotAtRefExists, "<this>");
        Single single = Single.create(emitter -> addExistsListener($this$snapshotAtRefExists, emitter));
        Intrinsics.checkNotNullExpressionValue(single, "create { emitter ->\n\n        this.addListenerForSingleValueEvent(object : ValueEventListener {\n            override fun onDataChange(p0: DataSnapshot) {\n                emitter.onSuccess(p0.exists())\n            }\n\n            override fun onCancelled(p0: DatabaseError) {\n                emitter.onError(p0.toException())\n            }\n        })\n    }");
        return single;
    }

    private static final void subscribeTopicWithEmitter(final String $topicId, final CompletableEmitter emitter) {
        Intrinsics.checkNotNullParameter($topicId, "$topicId");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        FirebaseMessaging.getInstance().subscribeToTopic($topicId).addOnCompleteListener(task -> completeSubscribe(emitter, task));
    }

    private static final void unsubscribeTopicWithEmitter(final String $topicId, final CompletableEmitter emitter) {
        Intrinsics.checkNotNullParameter($topicId, "$topicId");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        FirebaseMessaging.getInstance().unsubscribeFromTopic($topicId).addOnCompleteListener(task -> completeUnsubscribe(emitter, task));
    }

    public static final <T> Object awaitTask(Task<T> $this$awaitTask, Continuation<? super T> continuation) {
        CompletableDeferred<T> deferred = CompletableDeferredKt.CompletableDeferred((kotlinx.coroutines.Job) null);

        // Invoked when the deferred completes
        final class CompletionHandler extends kotlin.jvm.internal.Lambda implements Function1 {
            CompletionHandler() {
                super(1);
            }

            public final void onCompletion(Throwable it) {
                deferred.isCancelled();
            }

            @Override
            public Object invoke(Object o) {
                onCompletion((Throwable) o);
                return kotlin.Unit.INSTANCE;
            }
        }

        deferred.invokeOnCompletion(new CompletionHandler());
        $this$awaitTask.addOnCompleteListener(it -> completeDeferred(deferred, it));
        Object object = deferred.await(continuation);
        return object;
    }

    public static final io.reactivex.Observable<RxFirebaseChildEvent<DataSnapshot>> observeChildEvents(Query $this$observeChildEvents) {
        Intrinsics.checkNotNullParameter($this$observeChildEvents, "<this>");
        io.reactivex.Observable<RxFirebaseChildEvent<DataSnapshot>> observable = RxFirebaseDatabase.observeChildEvent($this$observeChildEvents);
        Intrinsics.checkNotNullExpressionValue(observable, "observeChildEvent(this)");
        return observable;
    }

    public static final io.reactivex.Maybe<DataSnapshot> observeSingleValueEvent2(Query $this$observeSingleValueEvent) {
        Intrinsics.checkNotNullParameter($this$observeSingleValueEvent, "<this>");
        io.reactivex.Maybe<DataSnapshot> maybe = RxFirebaseDatabase.observeSingleValueEvent($this$observeSingleValueEvent);
        Intrinsics.checkNotNullExpressionValue(maybe, "observeSingleValueEvent(this)");
        return maybe;
    }

    public static final io.reactivex.Observable<DataSnapshot> observeValueEvent2(Query $this$observeValueEvent) {
        Intrinsics.checkNotNullParameter($this$observeValueEvent, "<this>");
        io.reactivex.Observable<DataSnapshot> observable = RxFirebaseDatabase.observeValueEvent($this$observeValueEvent);
        Intrinsics.checkNotNullExpressionValue(observable, "observeValueEvent(this)");
        return observable;
    }

    public static final Single<UploadTask.TaskSnapshot> putFileOf(StorageReference $this$putFileOf, Uri uri) {
        Intrinsics.checkNotNullParameter($this$putFileOf, "<this>");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Single<UploadTask.TaskSnapshot> single = durdinapps.rxfirebase2.RxFirebaseStorage.putFile($this$putFileOf, uri);
        Intrinsics.checkNotNullExpressionValue(single, "putFile(this, uri)");
        return single;
    }

    public static final io.reactivex.Completable unsubscribeFromTopic2(FirebaseMessaging $this$unsubscribeFromTopic, final String topicId) {
        Intrinsics.checkNotNullParameter($this$unsubscribeFromTopic, "<this>");
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        io.reactivex.Completable completable = io.reactivex.Completable.create(emitter -> unsubscribeTopicWithEmitter(topicId, emitter));
        Intrinsics.checkNotNullExpressionValue(completable, "create { emitter ->\n        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicId).addOnCompleteListener { task ->\n            if (task.isSuccessful) {\n                emitter.onComplete()\n            } else {\n                emitter.onError(task.exception!!)\n            }\n\n\n        }\n    }");
        return completable;
    }

    public static final io.reactivex.Completable updateChildrenOf(DatabaseReference $this$updateChildrenOf, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter($this$updateChildrenOf, "<this>");
        Intrinsics.checkNotNullParameter(map, "map");
        io.reactivex.Completable completable = RxFirebaseDatabase.updateChildren($this$updateChildrenOf, (Map) map);
        Intrinsics.checkNotNullExpressionValue(completable, "updateChildren(this, map)");
        return completable;
    }

    public static final io.reactivex.Completable setValueOf(DatabaseReference $this$setValueOf, Object value) {
        Intrinsics.checkNotNullParameter($this$setValueOf, "<this>");
        io.reactivex.Completable completable = RxFirebaseDatabase.setValue($this$setValueOf, value);
        Intrinsics.checkNotNullExpressionValue(completable, "setValue(this, value)");
        return completable;
    }

    public static final io.reactivex.Completable subscribeToTopic2(FirebaseMessaging $this$subscribeToTopic, final String topicId) {
        Intrinsics.checkNotNullParameter($this$subscribeToTopic, "<this>");
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        io.reactivex.Completable completable = io.reactivex.Completable.create(emitter -> subscribeTopicWithEmitter(topicId, emitter));
        Intrinsics.checkNotNullExpressionValue(completable, "create { emitter ->\n        FirebaseMessaging.getInstance().subscribeToTopic(topicId).addOnCompleteListener { task ->\n            if (task.isSuccessful) {\n                emitter.onComplete()\n            } else {\n                emitter.onError(task.exception!!)\n            }\n\n\n        }\n    }");
        return completable;
    }

    public static final io.reactivex.Maybe<Uri> getDownloadUrlOf(StorageReference $this$downloadUrlOf) {
        Intrinsics.checkNotNullParameter($this$downloadUrlOf, "<this>");
        io.reactivex.Maybe<Uri> maybe = durdinapps.rxfirebase2.RxFirebaseStorage.getDownloadUrl($this$downloadUrlOf);
        Intrinsics.checkNotNullExpressionValue(maybe, "getDownloadUrl(this)");
        return maybe;
    }

    public static final Single<FileDownloadTask.TaskSnapshot> getFileOf(StorageReference $this$getFileOf, File file) {
        Intrinsics.checkNotNullParameter($this$getFileOf, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        Single<FileDownloadTask.TaskSnapshot> single = durdinapps.rxfirebase2.RxFirebaseStorage.getFile($this$getFileOf, file);
        Intrinsics.checkNotNullExpressionValue(single, "getFile(this, file)");
        return single;
    }

    public static final Map<String, Object> toMap(DataSnapshot $this$toMap) {
        Intrinsics.checkNotNullParameter($this$toMap, "<this>");
        LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
        Iterable iterable = $this$toMap.getChildren();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            DataSnapshot it = (DataSnapshot) iterator.next();
            String string = it.getKey();
            if (string == null) continue;
            String key = string;
            Object object = it.getValue();
            if (object == null) continue;
            Object value = object;
            result.put(key, value);
        }
        return result;
    }
}
