/*
 * Stand-in for Firebase Authentication's sign-in result (Firebase can't be had here).
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
