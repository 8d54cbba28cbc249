// Stands in for Firebase Realtime Database's DatabaseError, written for this project;
// not the real library.
package com.google.firebase.database;

/** Why a read failed. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
