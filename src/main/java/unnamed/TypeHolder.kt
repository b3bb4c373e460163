/*
 * Declares an interface that exposes a read-only `type` property of type `f12`.
 */
package unnamed

interface TypeHolder : g12 {

    val type: f12
}
