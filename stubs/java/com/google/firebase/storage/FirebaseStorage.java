// Stands in for Firebase Storage's FirebaseStorage, written for this project; not the real library.
package com.google.firebase.storage;

/**
 * Entry point to a storage bucket kept in a local folder: the system property
 * {@code firebase.storage.dir}, default {@code stubs/data/storage} (relative to the working
 * directory).
 */
public class FirebaseStorage {
    static final String DIR_PROPERTY = "firebase.storage.dir";
    static final String DEFAULT_DIR = "stubs/data/storage";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The bucket's root. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
