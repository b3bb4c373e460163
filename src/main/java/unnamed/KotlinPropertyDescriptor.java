package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface KotlinPropertyDescriptor extends CallableMemberDescriptor, lv1 {
    KotlinPropertyDescriptor getOriginal();

    @Override
    Collection<? extends KotlinPropertyDescriptor> e();

    yu1 getGetter();

     zu1 getSetter();

    KotlinPropertyDescriptor substitute(TypeSubstitutor substitutor);

    iu1 getBackingField();

    iu1 getDelegateField();

    List<wu1> getTypeParameters();
}
