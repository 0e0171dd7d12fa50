/*
 * Stand-in for Cloud Firestore's document reference (the cloud store can't be had here): a path in
 * the in-memory store of FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Sets one field of the existing document. */
    public Task<Void> update(String field, Object value) {
        synchronized (firestore.documents) {
            // With no document here, put throws; Firestore's update fails the returned task.
            firestore.documents.get(path).put(field, value);
        }
        return Tasks.forResult(null);
    }
}
