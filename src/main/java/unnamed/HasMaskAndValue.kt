/*
 * Pairs a read-only integer mask with a read-only integer value.
 */
package unnamed

interface HasMaskAndValue {
    val mask : Int
    val value : Int
}
