/*
 * Declares a property descriptor that joins a callable member with a variable that has accessors.
 * It narrows getOriginal, getOverriddenDescriptors and substitute to return this same property
 * type. It also exposes the getter, setter, backing field, delegate field and type parameters of
 * the property.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FieldDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptorWithAccessors;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface KotlinPropertyDescriptor extends CallableMemberDescriptor, VariableDescriptorWithAccessors {
    KotlinPropertyDescriptor getOriginal();

    @Override
    Collection<? extends KotlinPropertyDescriptor> getOverriddenDescriptors();

    PropertyGetterDescriptor getGetter();

    PropertySetterDescriptor getSetter();

    /**
     * Typed to return a property descriptor, so code that substitutes types keeps access to the
     * property members without a cast.
     */
    KotlinPropertyDescriptor substitute(TypeSubstitutor substitutor);

    FieldDescriptor getBackingField();

    FieldDescriptor getDelegateField();

    List<TypeParameterDescriptor> getTypeParameters();
}
