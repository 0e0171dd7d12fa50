/*
 * Stand-in for Firebase Authentication (Firebase can't be had here): one per process; an anonymous
 * sign-in makes a user with a new id on the device, and the task is complete when returned.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString());
        currentUser = user;
        // Completes at once and in memory here; Firebase signs in via its server.
        return Tasks.forResult(() -> user);
    }
}
