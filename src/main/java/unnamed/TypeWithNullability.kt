/*
 * Extends a22 with a nullable-mark flag and makeNullable, which returns an a22.
 */
package unnamed

interface TypeWithNullability : a22
{
    val isMarkedNullable: Boolean

    fun makeNullable(): a22
}
