/*
 * Base for a Runnable that also accepts tasks to execute and can be shut down.
 */
package unnamed;

public abstract class AbstractTaskExecutor implements Runnable {

    public abstract void execute(Runnable task);

    public abstract void shutdown();
}
