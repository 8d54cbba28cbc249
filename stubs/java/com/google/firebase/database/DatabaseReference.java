// Stands in for Firebase Realtime Database's DatabaseReference, written for this project;
// not the real library.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;

/** A slash-separated path into the JSON tree of the database file. */
public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path == null ? "" : path;
    }

    /**
     * Reads the file now and posts the node at this path (a snapshot of nothing if absent) to the
     * listener on the main thread, or posts onCancelled if the file can't be read or parsed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        File file = new File(System.getProperty(FirebaseDatabase.FILE_PROPERTY,
                FirebaseDatabase.DEFAULT_FILE));
        Handler main = new Handler(Looper.getMainLooper());
        JsonNode node;
        try {
            node = DataSnapshot.MAPPER.readTree(file);
        } catch (Exception e) {
            DatabaseError error = new DatabaseError("Can't read " + file + ": " + e.getMessage());
            main.post(() -> listener.onCancelled(error));
            return listener;
        }
        for (String segment : path.split("/")) {
            if (node == null || segment.isEmpty()) {
                continue;
            }
            node = node.isArray() && segment.matches("\\d+")
                    ? node.get(Integer.parseInt(segment)) : node.get(segment);
        }
        DataSnapshot snapshot = new DataSnapshot(node);
        main.post(() -> listener.onDataChange(snapshot));
        return listener;
    }
}
