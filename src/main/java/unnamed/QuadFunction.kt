/*
 * A four-argument callable typed by its result R and invoked with call syntax.
 */
package unnamed

interface QuadFunction<in P1, in P2, in P3, in P4, R> : TypedFunction<R>{
    operator fun invoke(p1 : P1, p2 : P2, p3 : P3, p4 : P4) : R
}
