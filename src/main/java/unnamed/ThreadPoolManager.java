/*
 * Runs tasks on one shared executor sized from the processor count. It records every thread it
 * creates and every task it submits, so that cancelAll can interrupt running work and drop queued
 * work. All this state is static; getInstance lazily creates one instance whose methods act on
 * that shared state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, with 4 processors there are 5 core threads and at most 9. The work queue is
     * unbounded, so the executor does not start threads beyond its core size.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;

    public static volatile ThreadPoolManager instance = null;

    public static List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Threads made by threadFactory, added under the lock of this list.
     */
    public static List<Thread> threads = new ArrayList<>();

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ThreadPoolManager #" + threadNumber.getAndIncrement());
            synchronized (ThreadPoolManager.threads) {
                ThreadPoolManager.threads.add(thread);
            }
            return thread;
        }
    };

    public final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, workQueue, threadFactory);

    public static ThreadPoolManager getInstance() {
        // Double-checked locking on the volatile field creates only one instance, even when
        // several threads call this at once.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * Interrupts each recorded thread that is still alive, then removes each tracked task from the
     * executor, clears the executor's queue if it is not shut down and empties pendingTasks. Tasks
     * that are already running stop only if they respond to the interrupt.
     */
    public void cancelAll() {

        synchronized (threads) {
        for(Iterator iterator2 = threads.iterator();
                    iterator2.hasNext();)
             {
                 Thread thread = (Thread)iterator2.next();
                 if(thread.isAlive())
                     thread.interrupt();
             }
        }

            synchronized (pendingTasks) {
            for(Iterator iterator1 = pendingTasks.iterator(); iterator1.hasNext(); executor.remove((Runnable)iterator1.next()));
            if(executor != null && !executor.isShutdown())
                executor.getQueue().clear();
            if(pendingTasks != null)
                pendingTasks.clear();
            }
  }

    public void execute(Runnable r) {
        if(r != null) {
            synchronized (pendingTasks) {
                // Keeps only tracked tasks still waiting in the queue, then adds the new one, so
                // the list holds queued tasks plus the latest submission.
                pendingTasks.retainAll(workQueue);
                pendingTasks.add(r);
                executor.execute(r);
            }
        }
    }
}
