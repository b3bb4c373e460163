package unnamed

class EmptyUtil {
    companion object {
        /** Null, empty text, an empty collection or map, or the text "null". */
        fun isEmpty(o: Any?): Boolean {
            return when (o) {
                null -> true
                is CharSequence -> o.length == 0 || "null" == o.toString()
                is Collection<*> -> o.isEmpty()
                is Map<*, *> -> o.isEmpty()
                else -> false
            }
        }
    }
}
