/*
 * Collects ExposeInfo items in a shared list and runs a worker thread that removes them in batches
 * of up to six. One lazily created instance starts its thread on construction. enqueue appends
 * under the list's lock and wakes the worker once six or more items wait; otherwise the worker
 * sleeps on that lock.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class ExposureQueueThread extends Thread {
    public static ExposureQueueThread instance;
    public volatile boolean flushImmediately;
    public final LinkedList<ExposeInfo> initializedItems = new LinkedList<>();

    /**
     * Synchronized so two first callers cannot each construct, and so start, a separate thread.
     */
    public static synchronized ExposureQueueThread getInstance() {
        if (instance == null) {
            instance = new ExposureQueueThread();
        }
        return instance;
    }

    public ExposureQueueThread() {
        setName("曝光线程");
        start();
    }

    @Override
    public void run() {
        while (true) {
            if (takeBatch() == null) {
                try {
                    synchronized (this.initializedItems) {
                        // Rechecked while holding the lock so a notify sent between the first
                        // check and wait is not missed.
                        if (takeBatch() == null) {
                            this.initializedItems.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final List takeBatch() {
        if (this.initializedItems.size() >= 6 || (this.flushImmediately && !this.initializedItems.isEmpty())) {
            this.flushImmediately = false;
            // Caps the batch at six; eight waiting items yield six now and leave two.
            int count = Math.min(this.initializedItems.size(), 6);
            LinkedList<ExposeInfo> itemsBatch = new LinkedList<>();
            synchronized (this.initializedItems) {
                for (int i = 0; i < count; i++) {
                    itemsBatch.add(this.initializedItems.remove(0));
                }
            }
            return itemsBatch;
        }
        return null;
    }

    public void enqueue(ExposeInfo item) {
        synchronized (this.initializedItems) {
            this.initializedItems.add(item);
            if (this.initializedItems.size() >= 6) {
                this.initializedItems.notify();
            }
        }
    }
}
