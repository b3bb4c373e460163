/*
 * Describes a function declaration through getters for its type parameters, receivers, value
 * parameters, return type, suspend flag, original and overridden functions, plus an accept hook
 * taking a Visitor that declares no methods here.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface FunctionDescriptor2 extends CallableDescriptor, DetailModelProvider, CopyableDescriptor<FunctionDescriptor2> {

    interface Visitor<V> {
    }

    List<TypeParameterDescriptor> getTypeParameters();


    boolean isSuspend();

    FunctionDescriptor2 getOriginal();

    SubstitutableDescriptor getDispatchReceiverParameter();



    SubstitutableDescriptor getExtensionReceiverParameter();

    List<TypeParameterDescriptor2> getValueParameters();

    KotlinType getReturnType();

    <V> V accept(Visitor<V> visitor);

    Collection<? extends FunctionDescriptor2> getOverriddenDescriptors();
}
