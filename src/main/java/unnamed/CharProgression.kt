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
