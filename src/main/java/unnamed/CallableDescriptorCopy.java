/*
 * Interface for a callable member descriptor that can copy itself, taking a receiver, a list of
 * value parameters, a return type and one key–value pair.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public interface CallableDescriptorCopy extends CallableMemberDescriptor {

    CallableDescriptorCopy copyWith(gb2 dispatchReceiverParameter, List<m02> newValueParameterDescriptors,
            gb2 newReturnType, Pair<pt1.a<?>, ?> userDataEntry);
}
