// Stands in for Firebase Realtime Database's FirebaseDatabase, written for this project;
// not the real library.
package com.google.firebase.database;

/**
 * Entry point to a database read from a local JSON file: the system property
 * {@code firebase.database.file}, default {@code stubs/data/database.json} (relative to the
 * working directory). The file is read again for every listener that is added.
 */
public class FirebaseDatabase {
    static final String FILE_PROPERTY = "firebase.database.file";
    static final String DEFAULT_FILE = "stubs/data/database.json";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The file is the only copy of the data, so there is nothing to persist. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
