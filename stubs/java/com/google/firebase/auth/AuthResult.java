// Stands in for Firebase Auth's AuthResult, written for this project; not the real library.
package com.google.firebase.auth;

/** Result of a sign-in. The app never reads it. */
public interface AuthResult {
}
