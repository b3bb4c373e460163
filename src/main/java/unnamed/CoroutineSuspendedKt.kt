/*
 * Returns the standard library's internal COROUTINE_SUSPENDED marker, which the suppressed
 * visibility checks make reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.CoroutineSingletons

fun getCOROUTINE_SUSPENDED(): Any = CoroutineSingletons.COROUTINE_SUSPENDED
