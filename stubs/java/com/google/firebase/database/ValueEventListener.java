// Stands in for Firebase Realtime Database's ValueEventListener, written for this project;
// not the real library.
package com.google.firebase.database;

/** Receives the value at a reference, or the reason it could not be read. Called on main. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
