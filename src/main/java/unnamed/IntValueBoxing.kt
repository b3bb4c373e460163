package unnamed

/** Boxes primitive ints for the generic iterators. */
object IntValueBoxing {
    @JvmStatic
    fun box(value: Int): Any = Integer.valueOf(value)
}
