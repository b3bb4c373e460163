/*
 * Wraps a `Byte` as an unsigned value. Masking with 0xFF makes comparison and text use the range 0
 * to 255.
 */
package unnamed

public inline class UByte
internal constructor(private val data: Byte) : Comparable<UByte> {
    override operator fun compareTo(other: UByte): Int = (data.toInt() and 0xFF).compareTo(other.data.toInt() and 0xFF)

    override fun toString(): String = (data.toInt() and 0xFF).toString()
}
