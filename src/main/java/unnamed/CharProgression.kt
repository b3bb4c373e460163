package unnamed

/**
 * A progression of values of type `Char`.
 */
public open class CharProgression
/**
 * Creates a range from the specified [start] and [endInclusive] values and the [step] increment.
 *
 * The progression includes [start] and all subsequent values in increments of [step] up to and including [endInclusive].
 */
internal constructor(
    start: Char,
    endInclusive: Char,
    step: Int
) : Iterable<Char> {
    init {
        // A zero step would never advance.
        if (step == 0) throw kotlin.IllegalArgumentException("Step must be non-zero.")
        // Int.MIN_VALUE cannot be negated within Int.
        if (step == Int.MIN_VALUE) throw kotlin.IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    public val first: Char = start

    // last is the final value actually reached. For example, 'a' to 'f' with step 2 ends at 'e'.
    public val last: Char = getProgressionLastElement(start.toInt(), endInclusive.toInt(), step).toChar()

    /** Step of the progression. */
    public val step: Int = step

    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)
}

/** The last element a progression from start towards end with this step reaches (end itself when the step fits evenly). */
private fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw kotlin.IllegalArgumentException("Step is zero.")
}

private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

/** Iterates a char progression from first to last by step. */
internal class CharProgressionIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    private val finalElement: Int = last.code
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
