/*
 * Stand-in for Cloud Firestore's write batch (the cloud store can't be had here): its writes are
 * applied to the in-memory store together when it is committed.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Replaces the document's fields with the data. */
    public WriteBatch set(DocumentReference documentRef, Map<String, Object> data) {
        writes.put(documentRef.getPath(), new HashMap<>(data));
        return this;
    }

    /** Applies the writes; server timestamps get the commit's time. */
    public Task<Void> commit() {
        // The timestamp comes from this device's clock, where Firestore uses the server's;
        // Firestore also throws on reusing a committed batch.
        Date commitTime = new Date();
        synchronized (firestore.documents) {
            for (Map.Entry<String, Map<String, Object>> write : writes.entrySet()) {
                Map<String, Object> fields = write.getValue();
                fields.replaceAll((field, value) -> value == FieldValue.serverTimestamp() ? commitTime : value);
                firestore.documents.put(write.getKey(), fields);
            }
        }
        return Tasks.forResult(null);
    }
}
