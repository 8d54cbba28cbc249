// Stands in for Firebase Storage's StorageReference, written for this project; not the real library.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** A path in the storage folder. Equal paths are equal references (Glide keys on this). */
public class StorageReference {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storage-stub");
        thread.setDaemon(true);
        return thread;
    });

    /** Without leading or trailing slashes; empty for the root. */
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The reference at {@code childPath} below this one. */
    public StorageReference child(String childPath) {
        String joined = path + "/" + childPath;
        return new StorageReference(joined.replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    /** The path from the root, starting with a slash. */
    public String getPath() {
        return "/" + path;
    }

    /**
     * Reads the file on a background thread. The task fails if the file is missing or larger than
     * {@code maxDownloadSizeBytes}.
     */
    @SuppressWarnings("deprecation")
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = new File(System.getProperty(FirebaseStorage.DIR_PROPERTY,
                FirebaseStorage.DEFAULT_DIR), path);
        return Tasks.call(EXECUTOR, () -> {
            if (path.isEmpty() || !file.isFile()) {
                throw new FileNotFoundException("No object at " + getPath() + " (" + file + ")");
            }
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("Object " + getPath() + " is " + file.length()
                        + " bytes, more than the maximum " + maxDownloadSizeBytes);
            }
            return Files.readAllBytes(file.toPath());
        });
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return getPath();
    }
}
