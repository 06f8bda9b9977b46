// Stand-in for Firebase Storage's StorageTask: runs its work at once and delegates to a real, completed Task.
package com.google.firebase.storage;

import android.app.*;
import com.google.android.gms.tasks.*;
import java.util.concurrent.*;

public abstract class StorageTask<T> extends Task<T> {
    private final Task<T> task;
    StorageTask(Callable<T> work) {
        TaskCompletionSource<T> s = new TaskCompletionSource<>();
        try {
            // The work runs at once on the calling thread inside the constructor, so the task is
            // already complete when returned, while Firebase runs uploads and downloads in the
            // background and can cancel them.
            s.setResult(work.call());
        } catch (Exception e) {
            s.setException(e);
        }
        task = s.getTask();
    }

    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public T getResult() { return task.getResult(); }
    @Override public <X extends Throwable> T getResult(Class<X> type) throws X { return task.getResult(type); }
    @Override public Exception getException() { return task.getException(); }
    @Override public StorageTask<T> addOnSuccessListener(OnSuccessListener<? super T> l) { task.addOnSuccessListener(l); return this; }
    @Override public StorageTask<T> addOnSuccessListener(Executor x, OnSuccessListener<? super T> l) { task.addOnSuccessListener(x, l); return this; }
    @Override public StorageTask<T> addOnSuccessListener(Activity a, OnSuccessListener<? super T> l) { task.addOnSuccessListener(a, l); return this; }
    @Override public StorageTask<T> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @Override public StorageTask<T> addOnFailureListener(Executor x, OnFailureListener l) { task.addOnFailureListener(x, l); return this; }
    @Override public StorageTask<T> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
    @Override public StorageTask<T> addOnCompleteListener(OnCompleteListener<T> l) { task.addOnCompleteListener(l); return this; }
    @Override public StorageTask<T> addOnCompleteListener(Executor x, OnCompleteListener<T> l) { task.addOnCompleteListener(x, l); return this; }
    @Override public StorageTask<T> addOnCompleteListener(Activity a, OnCompleteListener<T> l) { task.addOnCompleteListener(a, l); return this; }
    @Override public <R> Task<R> continueWith(Continuation<T, R> c) { return task.continueWith(c); }
    @Override public <R> Task<R> continueWithTask(Continuation<T, Task<R>> c) { return task.continueWithTask(c); }
}
