/*
 * Pairs an optional name with a Java annotation, which a() wraps in by1.
 */
package unnamed

import java.lang.annotation.Annotation

class AnnotationArgument(name: x42?, val annotation: Annotation) : cy1(name), h12
{
    override fun a(): f12 = by1(annotation)
}
