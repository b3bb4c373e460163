/*
 * Holder carrying one untyped, nullable payload, exposed to Java as a field.
 */
package unnamed

class PayloadHolder: Holder
{
    @JvmField
    var payload: Any? = null
}
