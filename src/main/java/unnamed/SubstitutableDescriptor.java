/*
 * Contract for a descriptor that exposes a DescriptorValue and returns a SubstitutableDescriptor
 * for a given TypeSubstitutor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface SubstitutableDescriptor extends ImCallback {
    DescriptorValue getValue();

    SubstitutableDescriptor substitute(TypeSubstitutor substitutor);
}
