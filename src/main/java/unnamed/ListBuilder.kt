/*
 * Keeps a shared empty array and the growth rule for a backing array.
 */
package unnamed

class ListBuilder<E> : ReadOnlyList<E>() {

    companion object {
        internal val EMPTY: Array<*> = arrayOfNulls<Any>(0)

        /**
         * Grows by half, so 10 gives 15, and a larger minCapacity wins. Results over 2147483639
         * are capped there unless minCapacity itself exceeds it.
         */
        fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
            // overflow-conscious code
            var newCapacity = oldCapacity + (oldCapacity shr 1)
            if (newCapacity - minCapacity < 0)
                newCapacity = minCapacity
            if (newCapacity - 2147483639 > 0)
                newCapacity = if (minCapacity > 2147483639) Integer.MAX_VALUE else 2147483639
            return newCapacity
        }
    }
}
