/*
 * A counter shared by every BatchCommitListener of one fetch, each of which decrements it once.
 */
package app.lottery.firestore;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the count of a fetch's write batches whose commits have not completed yet.
 */
public class FirestoreWriteHandler {

    public AtomicInteger pendingBatches;
}
