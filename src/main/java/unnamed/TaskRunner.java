/*
 * Abstract runner that reports availability and accepts Runnables to post.
 */
package unnamed;

public abstract class TaskRunner {
    public abstract boolean isAvailable();

    public abstract void post(Runnable runnable);
}
