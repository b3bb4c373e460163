package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Base for plain callbacks that are handed around as an ImCallback. ImCallback is also a
 * described function; a plain callback describes itself as a resolved function with no
 * parameters, receivers, overrides or source, standing for itself and named after its class.
 * Subclasses only implement onSelected.
 */
public abstract class ImCallbackAdapter implements ImCallback {

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public DetailModel2 getModel() {
        return this;
    }

    @Override
    public FunctionDescriptor2 getOriginal() {
        return this;
    }

    @Override
    public SourceElement getSourceElement() {
        return null;
    }

    @Override
    public gb2 getType() {
        return null;
    }

    @Override
    public KotlinType getReturnType() {
        return null;
    }

    @Override
    public List<TypeParameterDescriptor> getParameters() {
        return Collections.emptyList();
    }

    @Override
    public List<TypeParameterDescriptor> getTypeParameters() {
        return Collections.emptyList();
    }

    @Override
    public List<TypeParameterDescriptor2> getValueParameters() {
        return Collections.emptyList();
    }

    @Override
    public Collection<KotlinType> getItems() {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends FunctionDescriptor2> getOverriddenDescriptors() {
        return Collections.emptyList();
    }

    @Override
    public SubstitutableDescriptor getDispatchReceiverParameter() {
        return null;
    }

    @Override
    public SubstitutableDescriptor getExtensionReceiverParameter() {
        return null;
    }

    @Override
    public boolean isSuspend() {
        return false;
    }

    @Override
    public boolean isResolved() {
        return true;
    }

    @Override
    public CallableDescriptor withMeta(ContextInfo contextInfo) {
        return this;
    }

    @Override
    public <V> V accept(Visitor<V> visitor) {
        return null;
    }
}
