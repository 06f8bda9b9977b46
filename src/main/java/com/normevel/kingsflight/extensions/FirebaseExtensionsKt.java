/*
 * Adapts Firebase Realtime Database, Storage, Messaging and Play services tasks to RxJava 2 types
 * and coroutines. Most public methods null-check their receiver and hand off to the RxFirebase
 * library. observeExists and the topic methods instead wrap a callback in Single.create or
 * Completable.create, where private helpers attach a listener and forward success or error to the
 * emitter. awaitTask bridges a Task into a suspend call through a CompletableDeferred.
 */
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
    /**
     * Uses a one-shot value listener, so each subscriber reads the location once and is then
     * detached; a database error reaches the subscriber as the exception from toException.
     */
    private static final void addExistsListener(Query query, SingleEmitter emitter) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                // Emits true when the snapshot holds data at the queried location and false when
                // it is empty.
                emitter.onSuccess(p0.exists());
            }

            @Override
            public void onCancelled(DatabaseError p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                emitter.onError(p0.toException());
            }
        });
    }

    /**
     * Settles the deferred from a finished task: with a null exception the task's result, which
     * may itself be null, completes it, and otherwise the exception fails it.
     */
    private static final void completeDeferred(CompletableDeferred deferred, Task it) {
        Intrinsics.checkNotNullParameter(deferred, "deferred");
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.getException() == null) {
            deferred.complete(it.getResult());
        } else {
            deferred.completeExceptionally(it.getException());
        }
    }

    /**
     * Maps the topic request outcome onto the emitter: success completes it, and failure passes on
     * the task's exception, which the check requires to be non-null.
     */
    private static final void completeSubscribe(CompletableEmitter emitter, Task task) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            emitter.onComplete();
        } else {
            Exception exception = task.getException();
            Intrinsics.checkNotNull(exception);
            emitter.onError(exception);
        }
    }

    private static final void completeUnsubscribe(CompletableEmitter emitter, Task task) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            emitter.onComplete();
        } else {
            Exception exception = task.getException();
            Intrinsics.checkNotNull(exception);
            emitter.onError(exception);
        }
    }

    /**
     * Lazy: nothing is read until subscription, and every subscriber triggers its own read of the
     * query.
     */
    public static final Single<Boolean> observeExists(final Query query) {
        Intrinsics.checkNotNullParameter(query, "<this>");
        return Single.create(emitter -> addExistsListener(query, emitter));
    }

    private static final void subscribeTopicWithEmitter(final String topicId, final CompletableEmitter emitter) {
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // The request goes to the default FirebaseMessaging instance, and its completion listener
        // settles the emitter once the topic change finishes or fails.
        FirebaseMessaging.getInstance().subscribeToTopic(topicId).addOnCompleteListener(task -> completeSubscribe(emitter, task));
    }

    private static final void unsubscribeTopicWithEmitter(final String topicId, final CompletableEmitter emitter) {
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicId).addOnCompleteListener(task -> completeUnsubscribe(emitter, task));
    }

    /**
     * Suspends until the task completes, then returns its result or throws its exception.
     */
    public static final <T> Object awaitTask(Task<T> task, Continuation<? super T> continuation) {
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
        // The listener is added before await, since code after a suspending await would not run
        // until the deferred is already settled.
        task.addOnCompleteListener(it -> completeDeferred(deferred, it));
        return deferred.await(continuation);
    }

    public static final io.reactivex.Observable<RxFirebaseChildEvent<DataSnapshot>> observeChildEvents(Query query) {
        Intrinsics.checkNotNullParameter(query, "<this>");
        // Emits a child event for each change that RxFirebase reports under the query.
        return RxFirebaseDatabase.observeChildEvent(query);
    }

    public static final io.reactivex.Maybe<DataSnapshot> observeSingleValueEvent(Query query) {
        Intrinsics.checkNotNullParameter(query, "<this>");
        return RxFirebaseDatabase.observeSingleValueEvent(query);
    }

    public static final io.reactivex.Observable<DataSnapshot> observeValueEvent(Query query) {
        Intrinsics.checkNotNullParameter(query, "<this>");
        // Stays subscribed and emits a new snapshot each time the data under the query changes.
        return RxFirebaseDatabase.observeValueEvent(query);
    }

    public static final Single<UploadTask.TaskSnapshot> putFileOf(StorageReference reference, Uri uri) {
        Intrinsics.checkNotNullParameter(reference, "<this>");
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Uploads the content at the given URI to this storage location and emits the final
        // snapshot when the upload succeeds.
        return durdinapps.rxfirebase2.RxFirebaseStorage.putFile(reference, uri);
    }

    public static final io.reactivex.Completable unsubscribeFromTopic(FirebaseMessaging messaging, final String topicId) {
        Intrinsics.checkNotNullParameter(messaging, "<this>");
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        // The receiver is only null-checked; the work waits for subscription and uses
        // FirebaseMessaging.getInstance(), so each subscription sends a new unsubscribe request.
        return io.reactivex.Completable.create(emitter -> unsubscribeTopicWithEmitter(topicId, emitter));
    }

    public static final io.reactivex.Completable updateChildrenOf(DatabaseReference reference, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(reference, "<this>");
        Intrinsics.checkNotNullParameter(map, "map");
        // The raw Map cast lets the wildcard-typed map reach the library's updateChildren, whose
        // keys are child paths written together in one update.
        return RxFirebaseDatabase.updateChildren(reference, (Map) map);
    }

    public static final io.reactivex.Completable setValueOf(DatabaseReference reference, Object value) {
        Intrinsics.checkNotNullParameter(reference, "<this>");
        // The value is not null-checked, and a null value passed on to Firebase clears the
        // location.
        return RxFirebaseDatabase.setValue(reference, value);
    }

    public static final io.reactivex.Completable subscribeToTopic(FirebaseMessaging messaging, final String topicId) {
        Intrinsics.checkNotNullParameter(messaging, "<this>");
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        // Works like unsubscribeFromTopic: each subscription issues its own subscribe request
        // through the default instance.
        return io.reactivex.Completable.create(emitter -> subscribeTopicWithEmitter(topicId, emitter));
    }

    public static final io.reactivex.Maybe<Uri> getDownloadUrlOf(StorageReference reference) {
        Intrinsics.checkNotNullParameter(reference, "<this>");
        return durdinapps.rxfirebase2.RxFirebaseStorage.getDownloadUrl(reference);
    }

    public static final Single<FileDownloadTask.TaskSnapshot> getFileOf(StorageReference reference, File file) {
        Intrinsics.checkNotNullParameter(reference, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        // Downloads this storage object into the given local file and emits the final task
        // snapshot.
        return durdinapps.rxfirebase2.RxFirebaseStorage.getFile(reference, file);
    }

    public static final Map<String, Object> toMap(DataSnapshot snapshot) {
        Intrinsics.checkNotNullParameter(snapshot, "<this>");
        // LinkedHashMap keeps the children in the order the snapshot yields them.
        LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
        while (iterator.hasNext()) {
            DataSnapshot it = iterator.next();
            String key = it.getKey();
            // Children with a null key or a null value are skipped: children a=1 and an empty b
            // give {a=1}, and nested children arrive as whatever getValue builds for them.
            if (key == null) continue;
            Object value = it.getValue();
            if (value == null) continue;
            result.put(key, value);
        }
        return result;
    }
}
