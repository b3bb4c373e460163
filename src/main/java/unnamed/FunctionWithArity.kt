/*
 * Extends the `Function` type with a read-only integer `arity` value.
 */
package unnamed

interface FunctionWithArity<out R> : Function<R> {
    val arity: Int
}
