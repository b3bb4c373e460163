/*
 * Declares read-only access to an underlying type, an expanded type and a containing class.
 */
package unnamed

interface ClassDescriptorHolder : vt1 {
    val underlyingType: SimpleType
    val expandedType: SimpleType
    val containingClass: ClassDescriptor
}
