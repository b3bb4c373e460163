/*
 * Exposes a single nullable value of any type, on top of g12.
 */
package unnamed

interface AnnotationArgument2 : g12 {
    val value: Any?
}
