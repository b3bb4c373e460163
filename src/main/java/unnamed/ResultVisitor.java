/*
 * Maps each descriptor kind onto one of three fallbacks. Getters, setters and constructors go to
 * visitFunction; value parameters go to visitVariable and then visitDescriptor; classes, packages,
 * type parameters, modules, scripts, type aliases and receivers go straight to visitDescriptor. A
 * subclass must implement visitFunction, and it can override visitVariable or visitDescriptor to
 * change the result for a whole group at once. Overriding one specific visit method bypasses its
 * chain. For example, visitValueParameter returns visitVariable's result, which by default is
 * visitDescriptor's.
 */
package unnamed;

/**
 * Visitor that forwards each descriptor kind to a more general visit method; the most general
 * one returns null.
 */
public abstract class ResultVisitor<R, D> implements TypeVisitor<R, D> {
    @Override
    public R visitClass(ClassDescriptor descriptor, D data) {
        return visitDescriptor(descriptor, data);
    }

    @Override
    public R visitGetter(GetterDescriptor descriptor, D data) {
        return visitFunction(descriptor, data);
    }

    @Override
    public R visitPackage(PackageDescriptor descriptor, D data) {
        return visitDescriptor(descriptor, data);
    }

    @Override
    public R visitTypeParameter(TypeParameterDescriptor descriptor, D data) {
        return visitDescriptor(descriptor, data);
    }

    @Override
    public R visitModule(ModuleDescriptor descriptor, D data) {
        return visitDescriptor(descriptor, data);
    }

    @Override
    public abstract R visitFunction(FunctionDescriptor descriptor, D data);

    @Override
    public R visitConstructor(ConstructorDescriptor descriptor, D data) {
        return visitFunction(descriptor, data);
    }

    @Override
    public R visitSetter(SetterDescriptor descriptor, D data) {
        return visitFunction(descriptor, data);
    }

    @Override
    public R visitScript(ScriptDescriptor descriptor, D data) {
        return visitDescriptor(descriptor, data);
    }

    @Override
    public R visitValueParameter(ValueParameterDescriptor descriptor, D data) {
        return visitVariable(descriptor, data);
    }

    @Override
    public R visitTypeAlias(TypeAliasDescriptor descriptor, D data) {
        return visitDescriptor(descriptor, data);
    }

    @Override
    public R visitReceiver(ReceiverDescriptor descriptor, D data) {
        return visitDescriptor(descriptor, data);
    }

    public R visitDescriptor(Descriptor model, D data) {
        return null;
    }

    public R visitVariable(VariableDescriptor typed, D data) {
        return visitDescriptor(typed, data);
    }
}
