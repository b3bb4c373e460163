/*
 * Read-only view of a type parameter: its index, upper bounds, variance, reification, owning
 * declaration and the original descriptor it comes from.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public interface TypeParameterDescriptor extends ClassifierDescriptor, DeclarationDescriptor {
    boolean isReified();

    TypeParameterDescriptor getOriginal();

    TypeConstructor getTypeConstructor();

    int getIndex();

    List<KotlinType> getUpperBounds();

    @Override
    DataSource2 getContainingDeclaration();

    Variance getVariance();

    boolean isCapturedFromOuterDeclaration();
}
