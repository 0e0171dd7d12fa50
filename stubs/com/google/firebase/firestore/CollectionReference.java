/*
 * Stand-in for Cloud Firestore's collection reference (the cloud store can't be had here): a path
 * in the in-memory store of FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** A reference to a new document with a generated id. */
    public DocumentReference document() {
        // Ids here are 20 hex characters; Firestore's use letters and digits.
        return new DocumentReference(firestore, path + "/" + UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    /** The collection's documents (not those of its subcollections), by id. */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> snapshots = new ArrayList<>();
        String prefix = path + "/";
        synchronized (firestore.documents) {
            for (Map.Entry<String, Map<String, Object>> document : firestore.documents.entrySet()) {
                String documentPath = document.getKey();
                if (documentPath.startsWith(prefix) && documentPath.indexOf('/', prefix.length()) < 0) {
                    snapshots.add(new DocumentSnapshot(new DocumentReference(firestore, documentPath), new HashMap<>(document.getValue())));
                }
            }
        }
        // The task is already complete here, while Firestore's get finishes asynchronously.
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
