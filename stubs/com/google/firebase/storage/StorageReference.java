// Stand-in for Firebase Storage's StorageReference: a path below the local storage folder.
package com.google.firebase.storage;

import android.net.*;
import com.google.android.gms.tasks.*;
import java.io.*;
import java.nio.file.*;

public class StorageReference {
    private final String path;
    StorageReference(String path) { this.path = path; }
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String s : pathString.split("/"))
            if (!s.isEmpty()) sb.append(sb.length() > 0 ? "/" : "").append(s);
        return new StorageReference(sb.toString());
    }

    public String getPath() { return "/" + path; }
    private File file() {
        // Objects live as files under the firebase.storage.dir property or a temp folder, not in a
        // cloud bucket.
        String dir = System.getProperty("firebase.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath());
        return new File(dir, path);
    }

    private static void copy(File from, File to) throws Exception {
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private FileNotFoundException missing() { return new FileNotFoundException("Object does not exist at location: " + getPath()); }
    public UploadTask putFile(Uri uri) {
        return new UploadTask(() -> {
            File src = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : new File(uri.toString());
            File dst = file();
            copy(src, dst);
            return new UploadTask.TaskSnapshot();
        });
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(() -> {
            File src = file();
            if (!src.isFile()) throw missing();
            copy(src, destination);
            return new FileDownloadTask.TaskSnapshot();
        });
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        // Gives a file URI of the local copy, where Firebase gives an https download URL.
        return f.isFile() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(missing());
    }
}
