/*
 * Lets several asynchronous batch commits share one countdown held by FirestoreWriteHandler; the
 * listener call that brings it to zero sets the fetch document's uploadComplete flag, which
 * FirestoreTicketFetchTask requires before it reads a fetch.
 */
package app.lottery.firestore;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Counts down as each batch's commit completes; the last one marks the fetch document's upload
 * complete, so readers only see a fetch once all its tickets and prizes are written.
 */
public class BatchCommitListener implements OnCompleteListener<Void> {

    public FirestoreWriteHandler writeHandler;
    public FirebaseFirestore firestore;
    public String fetchPath;

    public BatchCommitListener(FirestoreWriteHandler writeHandler, FirebaseFirestore firestore, String fetchPath) {
        this.writeHandler = writeHandler;
        this.firestore = firestore;
        this.fetchPath = fetchPath;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // decrementAndGet hands 0 to exactly one caller, so the flag is set once; pendingBatches
        // must already equal the batch count, e.g. 3 gives 2, 1, 0.
        int remaining = writeHandler.pendingBatches.decrementAndGet();
        Log.d("FirestoreWriteHandler", "Batch commit completed. Batches left: " + remaining);
        if (remaining == 0) {
            firestore.document(fetchPath).update("uploadComplete", true);
        }
    }
}
