package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** A [Lockable] over a plain re-entrant lock. */
open class PlainLock(val lock: Lock = ReentrantLock()) : Lockable {
    override fun lock() = lock.lock()

    override fun unlock() = lock.unlock()
}

/**
 * A lock that, while waiting, runs [checkCancelled] every 50 ms (which may throw to give up), and
 * hands an interruption of the wait to [onInterrupted] before waiting on.
 */
class RunnableLock(
    private val checkCancelled: Runnable,
    private val onInterrupted: (e: InterruptedException) -> Unit
) : PlainLock() {
    override fun lock() {
        while (true) {
            try {
                if (lock.tryLock(50, TimeUnit.MILLISECONDS)) return
            } catch (e: InterruptedException) {
                // The handler may throw to give up; otherwise the wait goes on, so the lock is
                // always held when lock() returns.
                onInterrupted(e)
            }
            checkCancelled.run()
        }
    }
}
