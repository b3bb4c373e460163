/*
 * Supplies a member scope for a class whose only declared function is an open `clone` that returns
 * `Any`. `computeDeclaredFunctions` builds that descriptor in two steps. It first creates it,
 * bound to the containing class with no annotations and no source. It then initializes the
 * receiver, parameters, return type and modality.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.builtIns
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope

class CloneFunctionScope(storageManager: StorageManager, containingClass: ClassDescriptor) : GivenFunctionsMemberScope(
    storageManager,
    containingClass
) {
    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        val clonDescriptor = SimpleFunctionDescriptorImpl.create(
            this.containingClass, Annotations.EMPTY, cloneName,
            CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE
        )
        // `initialize` must follow `create`. It passes a null extension receiver, the class as
        // dispatch receiver, no type parameters and no value parameters.
        clonDescriptor.initialize(
            null,
            this.containingClass.thisAsReceiverParameter, emptyList(),
            emptyList(),
            this.containingClass.builtIns.anyType,
            Modality.OPEN, gu1.c_3
        )
        return listOf(clonDescriptor)
    }

    companion object {
        val cloneName =Name.identifier("clone")
    }
}
