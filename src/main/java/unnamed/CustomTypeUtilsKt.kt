/*
 * Two extension properties that unwrap a CustomType and test whether it is a CustomTypeVariable
 * whose isTypeVariable() is true. One returns that variable or null, and the other returns only
 * the boolean.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.CustomTypeVariable
import kotlin.reflect.jvm.internal.impl.types.KotlinType as CustomType

val CustomType.customTypeVariable: CustomTypeVariable?
    get() {
        val unwrapped = unwrap()
        val variable = unwrapped as? CustomTypeVariable
        return if (variable != null && variable.isTypeVariable()) variable else null
       }

val CustomType.isCustomTypeVariable: Boolean
    get() {
        val unwrapped = unwrap()
        val variable = unwrapped as? CustomTypeVariable
        return variable != null && variable.isTypeVariable()
       }
