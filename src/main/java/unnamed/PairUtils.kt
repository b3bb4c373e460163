/*
 * Infix helper that builds a Pair, e.g. 1 pairOf "a" gives (1, "a").
 */
package unnamed

infix fun<A,B> A.pairOf(b:B):Pair<A,B>{
    return Pair(this,b)
}
