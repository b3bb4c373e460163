/*
 * Wraps a delegate type. A change of annotations wraps this object in an AnnotatedDelegatingType,
 * and a change of nullability rebuilds the type from the delegate.
 */
package unnamed

abstract class DelegatingSimpleType(@JvmField val delegate: AbstractKotlinType) : DelegatingTypeBase() {
    override fun delegateType(): AbstractKotlinType {
        return this.delegate
    }

    override fun replaceAnnotations(newAnnotations: AnnotationList): DelegatingSimpleType {
        // Compares by identity, so passing the same annotation list returns this instead of
        // allocating a wrapper.
        return if (newAnnotations !== this.annotations) AnnotatedDelegatingType(this, newAnnotations) else this
    }

    override fun makeNullable(nullable: Boolean): KotlinTypeBase {
        return withNullability(nullable)
    }

    override fun withNullability(nullable: Boolean): AbstractKotlinType {
        if (nullable == isMarkedNullable()) return this
        // Nullability is changed on the delegate, then the current annotations are put back so
        // they are not dropped.
        return delegateType().withNullability(nullable).withAnnotations(this.annotations)
    }

    override fun withAnnotations(newAnnotations: AnnotationList): AbstractKotlinType {
        return replaceAnnotations(newAnnotations)
    }
}
