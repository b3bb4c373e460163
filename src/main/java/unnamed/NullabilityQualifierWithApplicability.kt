package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationTypeQualifierResolver

class NullabilityQualifierWithApplicability(
    val nullabilityQualifier: l22,
    val qualifierApplicabilityTypes: Collection<AnnotationTypeQualifierResolver.QualifierApplicabilityType>
) {
    /**
     * Value equality over both fields; hashCode combines the same two fields, so equal instances
     * hash alike.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is NullabilityQualifierWithApplicability && nullabilityQualifier == other.nullabilityQualifier && qualifierApplicabilityTypes == other.qualifierApplicabilityTypes

    override fun hashCode(): Int = nullabilityQualifier.hashCode() * 31 + qualifierApplicabilityTypes.hashCode()

    override fun toString(): String = "NullabilityQualifierWithApplicability(nullabilityQualifier=$nullabilityQualifier, qualifierApplicabilityTypes=$qualifierApplicabilityTypes)"
}
