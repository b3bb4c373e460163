/*
 * Lock contract with lock and unlock. The companion factory returns a RunnableLock when both
 * callbacks are given, otherwise a PlainLock.
 */
package unnamed

interface Lockable {

    companion object TaskFactory
    {
        fun create(runnable: Runnable?, onInterrupted: ((e: InterruptedException) -> Unit)?): PlainLock
        {

            return if(runnable!=null && onInterrupted!=null)
                RunnableLock(runnable, onInterrupted)
            else
                PlainLock()
        }

    }

    fun lock()

    fun unlock()


}
