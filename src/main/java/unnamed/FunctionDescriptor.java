/*
 * Describes a function member in Kotlin's reflection descriptor model: it adds function flags
 * (infix, inline, operator, suspend), type substitution that yields another FunctionDescriptor,
 * and a copy builder. Callers make a changed copy by calling newCopyBuilder(), chaining setter
 * calls that each return the builder, and ending with build(), which returns the builder's type
 * parameter D.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

/**
 * Extends CallableMemberDescriptor; getOverriddenDescriptors() narrows the overridden collection to FunctionDescriptor elements.
 */
public interface FunctionDescriptor extends CallableMemberDescriptor {
    boolean M();

    FunctionDescriptor a_5();

    FunctionDescriptor a0();

    /**
     * Narrows the return type of the inherited declaration.
     */
    @Override
    zt1 getContainingDeclaration();

    FunctionDescriptor substitute(TypeSubstitutor p0);

    @Override
    Collection<? extends FunctionDescriptor> getOverriddenDescriptors();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    /**
     * The wildcard bound lets an implementation return a builder for its own subtype, whose
     * build() then yields that subtype without a cast.
     */
    FunctionDescriptor.CopyBuilder<? extends FunctionDescriptor> newCopyBuilder();

    boolean s0();

    boolean w0();

    /**
     * Builder whose methods return FunctionDescriptor.CopyBuilder<D> so calls chain until build() yields a D.
     */
    interface CopyBuilder<D extends FunctionDescriptor> {
        FunctionDescriptor.CopyBuilder<D> a();

        FunctionDescriptor.CopyBuilder<D> setValueParameters(List<jv1> p0);

        /**
         * Ends a chain: every other builder method returns the builder itself as CopyBuilder<D>,
         * so build() is the only call here that yields a descriptor.
         */
        D build();

        FunctionDescriptor.CopyBuilder<D> setModality(Modality p0);

        FunctionDescriptor.CopyBuilder<D> d(av1 p0);

        FunctionDescriptor.CopyBuilder<D> e();

        FunctionDescriptor.CopyBuilder<D> setReturnType(gb2 p0);

        FunctionDescriptor.CopyBuilder<D> setOriginal(CallableMemberDescriptor p0);

        FunctionDescriptor.CopyBuilder<D> h();

        FunctionDescriptor.CopyBuilder<D> setCopyOverrides(boolean p0);

        FunctionDescriptor.CopyBuilder<D> j(av1 p0);

        FunctionDescriptor.CopyBuilder<D> k(ac2 p0);

        FunctionDescriptor.CopyBuilder<D> setTypeParameters(List<hv1> p0);

        FunctionDescriptor.CopyBuilder<D> m(hu1 p0);

        FunctionDescriptor.CopyBuilder<D> setOwner(zt1 p0);

        FunctionDescriptor.CopyBuilder<D> o();

        FunctionDescriptor.CopyBuilder<D> setKind(CallableMemberDescriptor.Kind p0);

        FunctionDescriptor.CopyBuilder<D> q(sv1 p0);

        FunctionDescriptor.CopyBuilder<D> r(x42 p0);

        FunctionDescriptor.CopyBuilder<D> s();
    }
}
