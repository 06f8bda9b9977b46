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

import f.a.a;
import f.a.b_2;

import g.c.c_2;
import g.c.w;
import g.c.x;

import j.c0.c.l_2;
import j.y.d_2;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.t;
import kotlinx.coroutines.v;

public final class FirebaseExtensionsKt {
    private static final void addExistsListener(Query $this$snapshotAtRefExists, x emitter) {
        j.c0.d.j_2.e($this$snapshotAtRefExists, "$this_snapshotAtRefExists");
        j.c0.d.j_2.e(emitter, "emitter");
        $this$snapshotAtRefExists.c(new ValueEventListener() {
            @Override
            public void b(DataSnapshot p0) {
                j.c0.d.j_2.e(p0, "p0");
                emitter.onSuccess(p0.c());
            }

            @Override
            public void a(DatabaseError p0) {
                j.c0.d.j_2.e(p0, "p0");
                emitter.onError(p0.g());
            }
        });
    }

    private static final void completeDeferred(t $deferred, Task it) {
        j.c0.d.j_2.e($deferred, "$deferred");
        j.c0.d.j_2.e(it, "it");
        if (it.m() == null) {
            $deferred.B(it.n());
        } else {
            Exception exception = it.m();
            Throwable throwable = exception;
            j.c0.d.j_2.c(exception);
            $deferred.A(throwable);
        }
    }

    private static final void completeSubscribe(c_2 $emitter, Task task) {
        j.c0.d.j_2.e($emitter, "$emitter");
        j.c0.d.j_2.e(task, "task");
        if (task.r()) {
            $emitter.a();
        } else {
            Exception exception = task.m();
            j.c0.d.j_2.c(exception);
            $emitter.onError(exception);
        }
    }

    private static final void completeUnsubscribe(c_2 $emitter, Task task) {
        j.c0.d.j_2.e($emitter, "$emitter");
        j.c0.d.j_2.e(task, "task");
        if (task.r()) {
            $emitter.a();
        } else {
            Exception exception = task.m();
            j.c0.d.j_2.c(exception);
            $emitter.onError(exception);
        }
    }

    public static final w<Boolean> observeExists(final Query $this$snapshotAtRefExists) {
        j.c0.d.j_2.e($this$snapshotAtRefExists, "<this>");
        w single = w.c(emitter -> addExistsListener($this$snapshotAtRefExists, emitter));
        j.c0.d.j_2.d(single, "create { emitter ->\n\n        this.addListenerForSingleValueEvent(object : ValueEventListener {\n            override fun onDataChange(p0: DataSnapshot) {\n                emitter.onSuccess(p0.exists())\n            }\n\n            override fun onCancelled(p0: DatabaseError) {\n                emitter.onError(p0.toException())\n            }\n        })\n    }");
        return single;
    }

    private static final void subscribeTopicWithEmitter(final String $topicId, final c_2 emitter) {
        j.c0.d.j_2.e($topicId, "$topicId");
        j.c0.d.j_2.e(emitter, "emitter");
        FirebaseMessaging.d().m($topicId).c(task -> completeSubscribe(emitter, task));
    }

    private static final void unsubscribeTopicWithEmitter(final String $topicId, final c_2 emitter) {
        j.c0.d.j_2.e($topicId, "$topicId");
        j.c0.d.j_2.e(emitter, "emitter");
        FirebaseMessaging.d().n($topicId).c(task -> completeUnsubscribe(emitter, task));
    }

    public static final <T> Object awaitTask(Task<T> $this$awaitTask, d_2<? super T> continuation) {
        t deferred = v.b(null, 1, null);

        // Invoked when the deferred completes
        final class CompletionHandler extends j.c0.d.k_2 implements l_2 {
            CompletionHandler() {
                super(1);
            }

            public final void onCompletion(Throwable it) {
                deferred.isCancelled();
            }

            @Override
            public Object invoke(Object o) {
                onCompletion((Throwable) o);
                return j.v.a;
            }
        }

        deferred.x(new CompletionHandler());
        $this$awaitTask.c(it -> completeDeferred(deferred, it));
        Object object = deferred.q(continuation);
        return object;
    }

    public static final g.c.h_2<a<DataSnapshot>> observeChildEvents(Query $this$observeChildEvents) {
        j.c0.d.j_2.e($this$observeChildEvents, "<this>");
        g.c.h_2<a<DataSnapshot>> observable = b_2.a($this$observeChildEvents);
        j.c0.d.j_2.d(observable, "observeChildEvent(this)");
        return observable;
    }

    public static final g.c.l_2<DataSnapshot> observeSingleValueEvent2(Query $this$observeSingleValueEvent) {
        j.c0.d.j_2.e($this$observeSingleValueEvent, "<this>");
        g.c.l_2<DataSnapshot> maybe = b_2.c($this$observeSingleValueEvent);
        j.c0.d.j_2.d(maybe, "observeSingleValueEvent(this)");
        return maybe;
    }

    public static final g.c.h_2<DataSnapshot> observeValueEvent2(Query $this$observeValueEvent) {
        j.c0.d.j_2.e($this$observeValueEvent, "<this>");
        g.c.h_2<DataSnapshot> observable = b_2.d($this$observeValueEvent);
        j.c0.d.j_2.d(observable, "observeValueEvent(this)");
        return observable;
    }

    public static final w<UploadTask.TaskSnapshot> putFileOf(StorageReference $this$putFileOf, Uri uri) {
        j.c0.d.j_2.e($this$putFileOf, "<this>");
        j.c0.d.j_2.e(uri, "uri");
        w<UploadTask.TaskSnapshot> single = f.a.d_2.c($this$putFileOf, uri);
        j.c0.d.j_2.d(single, "putFile(this, uri)");
        return single;
    }

    public static final g.c.b_2 unsubscribeFromTopic2(FirebaseMessaging $this$unsubscribeFromTopic, final String topicId) {
        j.c0.d.j_2.e($this$unsubscribeFromTopic, "<this>");
        j.c0.d.j_2.e(topicId, "topicId");
        g.c.b_2 completable = g.c.b_2.g(emitter -> unsubscribeTopicWithEmitter(topicId, emitter));
        j.c0.d.j_2.d(completable, "create { emitter ->\n        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicId).addOnCompleteListener { task ->\n            if (task.isSuccessful) {\n                emitter.onComplete()\n            } else {\n                emitter.onError(task.exception!!)\n            }\n\n\n        }\n    }");
        return completable;
    }

    public static final g.c.b_2 updateChildrenOf(DatabaseReference $this$updateChildrenOf, Map<String, ? extends Object> map) {
        j.c0.d.j_2.e($this$updateChildrenOf, "<this>");
        j.c0.d.j_2.e(map, "map");
        g.c.b_2 completable = b_2.g($this$updateChildrenOf, (Map) map);
        j.c0.d.j_2.d(completable, "updateChildren(this, map)");
        return completable;
    }

    public static final g.c.b_2 setValueOf(DatabaseReference $this$setValueOf, Object value) {
        j.c0.d.j_2.e($this$setValueOf, "<this>");
        g.c.b_2 completable = b_2.f($this$setValueOf, value);
        j.c0.d.j_2.d(completable, "setValue(this, value)");
        return completable;
    }

    public static final g.c.b_2 subscribeToTopic2(FirebaseMessaging $this$subscribeToTopic, final String topicId) {
        j.c0.d.j_2.e($this$subscribeToTopic, "<this>");
        j.c0.d.j_2.e(topicId, "topicId");
        g.c.b_2 completable = g.c.b_2.g(emitter -> subscribeTopicWithEmitter(topicId, emitter));
        j.c0.d.j_2.d(completable, "create { emitter ->\n        FirebaseMessaging.getInstance().subscribeToTopic(topicId).addOnCompleteListener { task ->\n            if (task.isSuccessful) {\n                emitter.onComplete()\n            } else {\n                emitter.onError(task.exception!!)\n            }\n\n\n        }\n    }");
        return completable;
    }

    public static final g.c.l_2<Uri> getDownloadUrlOf(StorageReference $this$downloadUrlOf) {
        j.c0.d.j_2.e($this$downloadUrlOf, "<this>");
        g.c.l_2<Uri> maybe = f.a.d_2.a($this$downloadUrlOf);
        j.c0.d.j_2.d(maybe, "getDownloadUrl(this)");
        return maybe;
    }

    public static final w<FileDownloadTask.TaskSnapshot> getFileOf(StorageReference $this$getFileOf, File file) {
        j.c0.d.j_2.e($this$getFileOf, "<this>");
        j.c0.d.j_2.e(file, "file");
        w<FileDownloadTask.TaskSnapshot> single = f.a.d_2.b($this$getFileOf, file);
        j.c0.d.j_2.d(single, "getFile(this, file)");
        return single;
    }

    public static final Map<String, Object> toMap(DataSnapshot $this$toMap) {
        j.c0.d.j_2.e($this$toMap, "<this>");
        LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
        Iterable iterable = $this$toMap.d();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            DataSnapshot it = (DataSnapshot) iterator.next();
            String string = it.f();
            if (string == null) continue;
            String key = string;
            Object object = it.h();
            if (object == null) continue;
            Object value = object;
            result.put(key, value);
        }
        return result;
    }
}
