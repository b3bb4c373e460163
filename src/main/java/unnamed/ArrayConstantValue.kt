/*
 * Exposes an array annotation argument whose elements are rebuilt from the stored values on each
 * call.
 */
package unnamed

class ArrayConstantValue(name: Name?, private val values: Array<Any?>) : ReflectJavaAnnotationArgument(name), JavaArrayAnnotationArgument {
    override fun getElements(): List<ReflectJavaAnnotationArgument> = values.map { ReflectJavaAnnotationArgument.create(it!!, null) }
}
