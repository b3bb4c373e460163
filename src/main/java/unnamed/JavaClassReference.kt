/*
 * Wraps a Java class as a target class provider. Equality and hash come from the class alone, and
 * moduleName is not stored.
 */
package unnamed

class JavaClassReference(private val jClass: Class<*>, moduleName: String) : TargetClassProvider {
    override val targetClass get() = jClass

    override fun equals(other: Any?): Boolean = other is JavaClassReference &&  targetClass == other.targetClass

    override fun hashCode(): Int = targetClass.hashCode()

    override fun toString() = "$targetClass (Kotlin reflection is not available)"
}
