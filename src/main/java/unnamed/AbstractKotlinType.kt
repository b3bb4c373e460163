/*
 * Declares the copy operations every concrete type must provide for changed nullability or
 * annotations, plus a debug rendering built from its annotations, constructor name, arguments and
 * nullability mark.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

abstract class AbstractKotlinType : KotlinTypeBase(null) , Annotated, TypeHolder2 {
    abstract fun withNullability(nullable: Boolean): AbstractKotlinType
    abstract fun withAnnotations(newAnnotations: AnnotationList): AbstractKotlinType

    override fun toString(): String {
        val sb = StringBuilder()
        for (an in annotations) {
            appendAll(sb, "[", DescriptorRenderer.DEBUG_TEXT.renderAnnotation(an), "] ")
        }
        sb.append(constructorName)
        // Skipping empty arguments yields a bare name such as Foo rather than Foo<>.
        if (!arguments.isEmpty()) {
            arguments.joinTo(buffer = sb, separator = ", ", prefix = "<", postfix = ">")
        }
        if (isMarkedNullable) {
            sb.append("?")
        }
        return sb.toString()
    }
}
