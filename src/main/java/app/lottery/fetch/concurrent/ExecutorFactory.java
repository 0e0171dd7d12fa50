/*
 * Each call builds a new single-thread executor, so submitted fetch tasks run one at a time in
 * submission order.
 */
package app.lottery.fetch.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes the executor that the ticket service runs its fetch tasks on.
 */
public final class ExecutorFactory {

    private ExecutorFactory() {
    }

    public static ExecutorService create() {
        return Executors.newSingleThreadExecutor();
    }
}
