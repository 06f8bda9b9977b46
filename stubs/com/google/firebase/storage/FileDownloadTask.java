// Stand-in for Firebase Storage's FileDownloadTask (a local file copy).
package com.google.firebase.storage;

import java.util.concurrent.*;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(Callable<TaskSnapshot> work) { super(work); }
    public static class TaskSnapshot {
        TaskSnapshot() {}
    }
}
