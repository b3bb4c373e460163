/*
 * Holds four values as one immutable record: a name resolver, a class proto from Kotlin metadata,
 * a metadata version and a source element. It compares, hashes and prints by value, and it can be
 * destructured in that order.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class ClassData(
    val nameResolver: z32,
    val classProto: ProtoBuf.Class,
    val metadataVersion: x32,
    val sourceElement: cv1
) {
    operator fun component1() = nameResolver
    operator fun component2() = classProto
    operator fun component3() = metadataVersion
    operator fun component4() = sourceElement

    /**
     * Equal only to another ClassData whose four fields are all pairwise equal by their own
     * equals, with a fast path for the same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ClassData) {
                if (nameResolver == other.nameResolver && classProto == other.classProto
                    && metadataVersion == other.metadataVersion && sourceElement == other.sourceElement
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Combines the four field hashes in declaration order with multiplier 31, so equal records
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = nameResolver.hashCode()
        result = result * 31 + classProto.hashCode()
        result = result * 31 + metadataVersion.hashCode()
        result = result * 31 + sourceElement.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClassData(nameResolver=" + nameResolver + ", classProto=" + classProto +
                ", metadataVersion=" + metadataVersion + ", sourceElement=" + sourceElement + ")"
    }
}
