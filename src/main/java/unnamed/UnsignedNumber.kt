package unnamed

/** The digits of an unsigned number literal and the radix they are written in. */
data class UnsignedNumber(val digits: String, val radix: Int)

/** Whether the literal text begins with the prefix. */
internal fun startsWith(value: String, prefix: String): Boolean = value.startsWith(prefix)
