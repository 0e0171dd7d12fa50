/*
 * Stand-in for Cloud Firestore's field values (the cloud store can't be had here): the server
 * timestamp marker, which WriteBatch.commit replaces with the commit's time.
 */
package com.google.firebase.firestore;

public final class FieldValue {

    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
