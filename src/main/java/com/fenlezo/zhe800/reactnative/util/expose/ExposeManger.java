/*
 * Runs a singleton background thread that batches ExposeItems and passes them to
 * ExposeWorker.sendToServer. Producers call addExposeItem, and the thread wakes once MAX items are
 * queued or after sendAll asks it to flush whatever is queued. The list is the monitor shared by
 * both sides. The constructor starts the thread immediately, and getInstance creates the instance
 * lazily on first use.
 */
package com.fenlezo.zhe800.reactnative.util.expose;

import java.util.ArrayList;
import java.util.List;

public class ExposeManger extends Thread {
    private static ExposeManger instance;
    public final static int MAX = 6;
    private volatile ArrayList<ExposeItem> list = new ArrayList<>();
    /**
     * The flush flag is set by sendAll and cleared by getSomeItems when it takes a batch.
     */
    private volatile boolean isSendAlll;

    public synchronized static ExposeManger getInstance() {
        if (instance == null) {
            instance = new ExposeManger();
        }
        return instance;
    }

    public ExposeManger() {
        setName("打点线程");
        start();
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            List<ExposeItem> items = getSomeItems();
            if (items == null) {
                try {
                    synchronized (list) {
                        // Repeats the getSomeItems condition under the lock, so the thread waits
                        // only when there is neither a full batch nor a pending flush.
                        if (list.size() < MAX && !(isSendAlll && !list.isEmpty())) {
                            list.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // The network send runs outside the lock, so producers can keep adding items
                // meanwhile.
                ExposeWorker.sendToServer(items);
            }

        }
    }

    // Takes a batch of at most MAX items once enough are queued or a flush was requested
    private List<ExposeItem> getSomeItems() {
        List<ExposeItem> result = null;
        if (list.size() >= MAX || (isSendAlll && !list.isEmpty())) {
            isSendAlll = false;
            synchronized (list) {
                result = new ArrayList<>();
                // With a flush and 4 items queued, all 4 are taken and the list is emptied. With 9
                // queued, the first 6 are taken in order and 3 remain until the list fills again
                // or another flush arrives.
                if (list.size() < MAX) {
                    result.addAll(list);
                    list.clear();
                } else {
                    for (int i = 0; i < MAX; i++) {
                        ExposeItem item = list.remove(0);
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    public void addExposeItem(ExposeItem item) {
        synchronized (list) {
            this.list.add(item);
            // The thread is woken only when a batch is full; smaller queues wait for sendAll.
            if (this.list.size() >= MAX) {
                list.notify();
            }
        }
    }

    public void sendAll() {
        // The volatile flag is set before notifying, so the woken thread sees the flush request
        // when it rechecks.
        this.isSendAlll = true;
        synchronized (list) {
            list.notify();
        }
    }
}
