/*
 * Chooses radix by prefix: 0x or 0X gives 16, 0b or 0B gives 2, else 10. For example "0x1F" passes
 * "1F" with 16.
 */
package unnamed

internal fun parseNumberLiteral(value : String) : UnsignedNumber
{
    return when
    {
        startsWith(value, "0x") || startsWith(value, "0X") ->
            UnsignedNumber(value.substring(2), 16)

        startsWith(value, "0b") || startsWith(value, "0B") ->
            UnsignedNumber(value.substring(2), 2)

        else -> UnsignedNumber(value, 10)
    }
}
