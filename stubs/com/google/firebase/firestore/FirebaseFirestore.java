/*
 * Stand-in for Cloud Firestore (the cloud store can't be had here): an in-memory document store,
 * one per process, keyed by document path. What is written is what is read back; every task it
 * returns is already complete.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Each document's fields by its path; the paths sort a collection's documents by id. */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Empties the store. */
    public Task<Void> clearPersistence() {
        // This deletes every stored document; Firestore's clearPersistence clears only the local
        // cache, failing while the instance is in use.
        synchronized (documents) {
            documents.clear();
        }
        return Tasks.forResult(null);
    }
}
