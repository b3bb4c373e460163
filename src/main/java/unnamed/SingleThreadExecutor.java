/*
 * Runs posted tasks one at a time, in post order, on a HandlerThread. The thread is created on the
 * first post and quits after idleDelayMillis pass with no new task. A later post starts a fresh
 * thread and increments startCount. The thread and handler are only replaced while holding lock.
 * execute hands a Callable to CallableResultRunnable together with a Handler for the calling
 * thread. submitAndWait blocks its caller until the task signals or the timeout runs out.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 按照命令队列顺序，依次将任务提交到特定的线程执行。
 * 
 */
public class SingleThreadExecutor {

    /**
     * 超过该周期没有新任务，线程退出
     */
    public final int idleDelayMillis;

    /**
     * 对应 android.os.Process 中定义的线程优先级常量
     */
    public final int threadPriority;

    /**
     * 保证任务在特定线程中串行执行
     */
    public HandlerThread thread;
    /**
     * Null whenever thread is null; post sets both and quitIfIdle clears both.
     */
    public Handler handler;
    public final String threadName;
    /**
     * Guards thread, handler and startCount across post and the worker's idle handling.
     */
    public final Object lock = new Object();

    /**
     * 当前线程启动的次数
     */
    public int startCount;

    private static final int MSG_IDLE = 0;
    private static final int MSG_DO_TASK = 1;

    /**
     * Creates no thread; the first post does that.
     */
    public SingleThreadExecutor(final String threadName, final int threadPriority, final int idleDelayMillis) {
        this.threadName = threadName;
        this.threadPriority = threadPriority;
        this.idleDelayMillis = idleDelayMillis;
        this.startCount = 0;
    }

    /**
     * 执行完一个任务以后沉睡一段时间，如果在此期间没有新命令，发送中断消息给自己
     */
    public Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DO_TASK:
                runAndScheduleIdle((Runnable) msg.obj);
                return true;
            case MSG_IDLE:
                quitIfIdle();
                return true;
            default:
                break;
            }
            return true;
        }
    };

    /**
     * Runs on the worker thread when the idle message fires. A queued but unrun task keeps the
     * thread alive. Because post shares lock with this check, a concurrent post either queues its
     * task before the check or finds thread null and starts a new one.
     */
    public void quitIfIdle() {
        synchronized (lock) {
            if (handler.hasMessages(MSG_DO_TASK)) { // 已经有新命令，不用退出
                return;
            }

            // 退出线程
            thread.quit();
            thread = null;
            handler = null;
        }
    }

    /**
     * The task runs outside lock, so it does not block posts from other threads. Afterwards the
     * idle timer restarts; with idleDelayMillis 5000 the thread quits five seconds after the last
     * task if nothing new arrives. handler is not null here, because only this thread's idle
     * handling clears it.
     */
    public void runAndScheduleIdle(final Runnable r) {
        r.run();
        synchronized (lock) {
            handler.removeMessages(MSG_IDLE);
            final Message msg = handler.obtainMessage(MSG_IDLE);
            handler.sendMessageDelayed(msg, idleDelayMillis);
        }
    }

    public final void post(final Runnable r) {
        synchronized (lock) {
            if (thread == null) {
                // 延迟启动线程
                this.thread = new HandlerThread(threadName, threadPriority);
                this.thread.start();
                this.handler = new Handler(thread.getLooper(), handlerCallback);
                startCount++;
            }
            // Removing the pending idle message keeps a quit from firing ahead of the new task.
            // The task joins the back of the queue, which preserves post order.
            handler.removeMessages(MSG_IDLE);
            final Message msg = handler.obtainMessage(MSG_DO_TASK, r);
            handler.sendMessage(msg);
        }
    }
    
    public static interface ResultCallback<T> {
        public void onResult(T result);
    }
    
    /**
     * execute a callable in this single thread executor
     * @param callable task
     * @param callback result callback
     * @param <T> expected ret type
     */
    public <T> void execute(Callable<T> callable, ResultCallback<T> callback) {
        // new Handler() binds to the calling thread's Looper, so execute must be called from a
        // thread that has one.
        final Handler uiHandler = new Handler();
        post(new CallableResultRunnable(this, callable, uiHandler, callback));
    }

    /**
     * 投递一个 {@link Callable} 运行在该线程，当前线程等待其结果返回。
     * 
     */
    public <T> T submitAndWait(final Callable<T> callable, final int timeoutMillis) throws InterruptedException {
        // 任务返回结果
        final ReentrantLock reentrantLock = new ReentrantLock();
        final Condition condition = reentrantLock.newCondition();
        final AtomicReference<T> result = new AtomicReference<T>();
        // Starts true and is set to false when the task finishes, so !done means finished.
        final AtomicBoolean done = new AtomicBoolean(true);

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // An exception from the callable is swallowed and leaves result null, but the
                // waiter is still signalled.
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                    // ignore
                }
                // The flag is set under the same lock the waiter holds while checking it, so the
                // signal cannot fall between that check and awaitNanos.
                reentrantLock.lock();
                try {
                    done.set(false);
                    condition.signal();
                } finally {
                    reentrantLock.unlock();
                }
            }
        };

        post(r);

        // The task may have finished before this lock is taken, and the check below catches that
        // case.
        reentrantLock.lock();
        try {
            // 任务已经完成
            if (!done.get()) {
                return result.get();
            }

            // timeoutMillis 200 gives a budget of 200,000,000 ns. When the budget runs out without
            // the flag set, InterruptedException("timeout") is thrown, and the task still runs
            // later with its result unread.
            long timeLeftInNanos = TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
            // 任务未完成，睡眠等待任务完成的唤醒，最大超时时间为 timeoutMillis
            do {
                try {
                    // awaitNanos returns the time left, so early wakeups loop with the remaining
                    // budget. An interrupt ends the wait and is passed to the caller.
                    timeLeftInNanos = condition.awaitNanos(timeLeftInNanos);
                } catch (final InterruptedException e) {
                    throw e;
                }
                // 唤醒后，检测任务状态
                if (!done.get()) {
                    return result.get();
                }
            } while (timeLeftInNanos > 0L);

            // 超时
            throw new InterruptedException("timeout");

        } finally {
            // Released on every exit: on return, on timeout and on interrupt.
            reentrantLock.unlock();
        }
    }
}
