// Stand-in for RxFirebase2's RxFirebaseStorage: Rx wrappers over the Storage stand-in.
package durdinapps.rxfirebase2;

import android.net.*;
import com.google.android.gms.tasks.*;
import com.google.firebase.storage.*;
import io.reactivex.*;
import java.io.*;

/**
 * Wraps each storage task in a Single or Maybe whose listener runs inline on the thread that
 * completes the task.
 */
public class RxFirebaseStorage {
    private RxFirebaseStorage() {}
    public static Single<UploadTask.TaskSnapshot> putFile(StorageReference ref, Uri uri) {
        return Single.create(e -> emit(ref.putFile(uri), e));
    }

    public static Single<FileDownloadTask.TaskSnapshot> getFile(StorageReference ref, File destination) {
        return Single.create(e -> emit(ref.getFile(destination), e));
    }

    public static Maybe<Uri> getDownloadUrl(StorageReference ref) {
        return Maybe.create(e -> ref.getDownloadUrl().addOnCompleteListener(Runnable::run, t -> {
            if (!t.isSuccessful()) e.onError(t.getException());
            else if (t.getResult() != null) e.onSuccess(t.getResult());
            else e.onComplete();
        }));
    }

    private static <T> void emit(Task<T> task, SingleEmitter<T> e) {
        task.addOnCompleteListener(Runnable::run, t -> {
            if (t.isSuccessful()) e.onSuccess(t.getResult()); else e.onError(t.getException());
        });
    }
}
