// Stands in for Firebase Realtime Database's GenericTypeIndicator, written for this project;
// not the real library.
package com.google.firebase.database;

/**
 * Subclass anonymously, e.g. {@code new GenericTypeIndicator<HashMap<String, Bank>>() {}}, so
 * that the type argument survives erasure in the generic superclass.
 */
public abstract class GenericTypeIndicator<T> {
}
