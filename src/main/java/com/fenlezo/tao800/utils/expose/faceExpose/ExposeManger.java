/*
 * Runs a single background thread that collects ExposeItem objects and passes them to
 * ExposeWorker.sendToServer in batches of at most MAX. addExposeItem queues an item and wakes the
 * thread once six are waiting; sendAll sets a flag and wakes it so a smaller batch goes out. The
 * thread loops: take a batch when one is ready, otherwise wait. The list is both the queue and the
 * monitor shared by producers and the thread.
 */
package com.fenlezo.tao800.utils.expose.faceExpose;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理曝光分组发送（6条为一组）
 */
public class ExposeManger extends Thread {

    private volatile ArrayList<ExposeItem> list = new ArrayList<ExposeItem>();

    /**
     * Batch size: a batch is sent as soon as six items are queued.
     */
    public final static int MAX = 6;

    private static ExposeManger instance;

    private volatile boolean isSendAlll;

    /**
     * Construction starts the thread at once; getInstance creates at most one instance by itself.
     */
    public ExposeManger() {
        setName("打点线程");
        start();
    }

    public synchronized static ExposeManger getInstance() {
        if (instance == null) {
            instance = new ExposeManger();
        }
        return instance;
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            List lists = getSomeItems();
            if (lists == null) {
                try {
                    synchronized (list) {
                        // The same test as in getSomeItems is repeated under the lock, so an item
                        // or a sendAll that arrived after the first check skips the wait instead
                        // of sleeping until the next notify.
                        if (list.size() < MAX && !(isSendAlll && !list.isEmpty())) {
                            list.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                ExposeWorker.sendToServer(lists);
            }
        }
    }

    private List getSomeItems() {
        List list = null;
        if (this.list.size() < MAX && !(isSendAlll && !this.list.isEmpty())) {
            return list;
        }
        // The flag is cleared before taking a batch, so one sendAll yields one batch of up to six:
        // with 8 queued, 6 are sent and the other 2 wait for more items or another sendAll.
        isSendAlll = false;
        synchronized (this.list) {
            list = new ArrayList();
            // 想要6条，但是，队列中最多是5条
            if (this.list.size() < MAX) {
                list.addAll(this.list);
                this.list.clear();
            } else {
                // 往集合中加6条
                for (int i = 0; i < MAX; i++) {
                    list.add(this.list.remove(0));
                }
            }
        }
        return list;
    }

    public void addExposeItem(ExposeItem mExposeItem) {
        synchronized (list) {
            list.add(mExposeItem);
            // Wakes the thread only when a full batch is ready; smaller queues wait for sendAll.
            if (list.size() >= MAX) {
                list.notify();
            }
        }
    }

    /**
     * 发送全部
     */
    public void sendAll() {
        this.isSendAlll = true;
        synchronized (this.list) {
            this.list.notify();
        }
    }
}
