/*
 * Converts the type to a simple type and runs KotlinTypeChecker.checkSupertypes on it, with a new
 * checker context and a fixed strategy from AbstractTypeCheckerContext.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.AbstractTypeCheckerContext

object TypeSubtypeChecker {
    fun isSubtypeOfDefaultType(type: KotlinTypeBase): Boolean {
        return KotlinTypeChecker.INSTANCE.checkSupertypes(DefaultTypeSystem.INSTANCE.newCheckerContext(false, true), TypeConversions.toSimpleType(type), AbstractTypeCheckerContext.a.b.a)
    }
}
