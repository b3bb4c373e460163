package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

/**
 * Starts new coroutine without a receiver and with result type [T].
 */
fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    // intercepted() makes the first resume go through the context's dispatcher. resume(Unit)
    // starts the body, and completion receives its result or exception.
    createCoroutineUnintercepted(completion).intercepted().resume(Unit)
}

/**
 * Starts new coroutine with receiver type [R] and result type [T].
 */
fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    // Same as above, with receiver bound as the lambda's receiver.
    createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
}
