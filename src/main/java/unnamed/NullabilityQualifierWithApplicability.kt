/*
 * Pairs a nullability qualifier with the collection of places it applies to, as a value object.
 * equals, hashCode and toString use both fields.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifierWithMigrationStatus

class NullabilityQualifierWithApplicability(
    val nullabilityQualifier: NullabilityQualifierWithMigrationStatus,
    val qualifierApplicabilityTypes: Collection<AnnotationQualifierApplicabilityType>
) {
    override fun equals(other: Any?): Boolean =
        this === other || other is NullabilityQualifierWithApplicability && nullabilityQualifier == other.nullabilityQualifier && qualifierApplicabilityTypes == other.qualifierApplicabilityTypes

    /**
     * The hash is the qualifier hash times 31 plus the collection hash, so two instances whose
     * fields are equal also hash alike. Equality of the collections follows their own equals.
     */
    override fun hashCode(): Int = nullabilityQualifier.hashCode() * 31 + qualifierApplicabilityTypes.hashCode()

    override fun toString(): String = "NullabilityQualifierWithApplicability(nullabilityQualifier=$nullabilityQualifier, qualifierApplicabilityTypes=$qualifierApplicabilityTypes)"
}
