/*
 * Maps each LazyThreadSafetyMode to the matching standard-library Lazy implementation;
 * lazySynchronized always picks the locking one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

fun <T> lazyWithMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
    return when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }
}

fun <T> lazySynchronized(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
