/*
 * Binding whose setter is callable with three typed arguments.
 */
package unnamed

interface PropertyBinding: AbstractPropertyBinding, MutableBinding {

    val setter:Setter<*,*,*>

    interface Setter<D1,E1,V1>: AbstractPropertyAccessorSupport<V1>, (D1, E1, V1) -> Unit
}
