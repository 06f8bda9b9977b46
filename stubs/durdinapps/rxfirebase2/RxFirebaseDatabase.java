// Stand-in for RxFirebase2's RxFirebaseDatabase: Rx wrappers over the Realtime Database stand-in.
package durdinapps.rxfirebase2;

import com.google.android.gms.tasks.*;
import com.google.firebase.database.*;
import durdinapps.rxfirebase2.RxFirebaseChildEvent.EventType;
import io.reactivex.*;
import java.util.Map;

public class RxFirebaseDatabase {
    private RxFirebaseDatabase() {}
    public static Observable<DataSnapshot> observeValueEvent(Query query) {
        return Observable.create(e -> {
            ValueEventListener l = query.addValueEventListener(new ValueEventListener() {
                @Override public void onDataChange(DataSnapshot s) { e.onNext(s); }
                @Override public void onCancelled(DatabaseError err) { e.onError(err.toException()); }
            });
            e.setCancellable(() -> query.removeEventListener(l));
        });
    }

    public static Maybe<DataSnapshot> observeSingleValueEvent(Query query) {
        return Maybe.create(e -> query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { if (s.exists()) e.onSuccess(s); else e.onComplete(); }
            @Override public void onCancelled(DatabaseError err) { e.onError(err.toException()); }
        }));
    }

    public static Observable<RxFirebaseChildEvent<DataSnapshot>> observeChildEvent(Query query) {
        return Observable.create(e -> {
            ChildEventListener l = query.addChildEventListener(new ChildEventListener() {
                private void emit(DataSnapshot s, String prev, EventType type) {
                    e.onNext(new RxFirebaseChildEvent<>(s.getKey(), s, prev, type));
                }
                @Override public void onChildAdded(DataSnapshot s, String prev) { emit(s, prev, EventType.ADDED); }
                @Override public void onChildChanged(DataSnapshot s, String prev) { emit(s, prev, EventType.CHANGED); }
                @Override public void onChildRemoved(DataSnapshot s) { emit(s, null, EventType.REMOVED); }
                @Override public void onChildMoved(DataSnapshot s, String prev) { emit(s, prev, EventType.MOVED); }
                @Override public void onCancelled(DatabaseError err) { e.onError(err.toException()); }
            });
            e.setCancellable(() -> query.removeEventListener(l));
        });
    }

    public static Completable setValue(DatabaseReference ref, Object value) {
        return Completable.create(e -> complete(ref.setValue(value), e));
    }

    public static Completable updateChildren(DatabaseReference ref, Map<String, Object> update) {
        return Completable.create(e -> complete(ref.updateChildren(update), e));
    }

    private static void complete(Task<Void> task, CompletableEmitter e) {
        // Runnable::run runs the listener on whichever thread completes the task, where
        // RxFirebase2 uses the default main-thread listeners.
        task.addOnCompleteListener(Runnable::run, t -> {
            if (t.isSuccessful()) e.onComplete(); else e.onError(t.getException());
        });
    }
}
