/*
 * Describes a callable with type parameters, a return type, items and a resolved flag; withMeta
 * yields a descriptor for a given ContextInfo.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor extends Descriptor {

    List<TypeParameterDescriptor> getParameters();

    ReturnTypeDescriptor getReturnType();

    ServiceProvider getType();

    Collection<KotlinType> getItems();

    boolean isResolved();

    CallableDescriptor withMeta(ContextInfo contextInfo);
}
