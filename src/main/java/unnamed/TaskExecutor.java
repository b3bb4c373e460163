package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shared worker pool for list loads; a submitted task can be followed or cancelled through its
 * Future.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable task) {
        return pool.submit(task);
    }
}
