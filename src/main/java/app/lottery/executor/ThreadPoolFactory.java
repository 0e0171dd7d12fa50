/*
 * Each call builds a new fixed pool with one thread per available processor, e.g. 8 threads on 8
 * cores; extra tasks wait in its queue.
 */
package app.lottery.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes the pool that loads the games' secondary pages in parallel.
 */
public final class ThreadPoolFactory {

    private ThreadPoolFactory() {
    }

    public static ExecutorService create() {
        return Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }
}
