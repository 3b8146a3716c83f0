/*
 * Queues runnables onto one shared background thread, so they run one at a time in the order they
 * were submitted.
 */
package app.util2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在一个后台线程里依次执行任务
 */
public class AsyncTaskRunner {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
