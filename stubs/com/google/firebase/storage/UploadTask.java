// Stand-in for Firebase Storage's UploadTask (a local file copy).
package com.google.firebase.storage;

import java.util.concurrent.*;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Callable<TaskSnapshot> work) { super(work); }
    public static class TaskSnapshot {
        TaskSnapshot() {}
    }
}
