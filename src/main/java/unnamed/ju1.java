package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

/**
 * Extends CallableMemberDescriptor; e() narrows the overridden collection to ju1 elements.
 */
public interface ju1 extends CallableMemberDescriptor {
    boolean M();

    ju1 a_5();

    ju1 a0();

    @Override
    zt1 b_4();

    ju1 c_5(TypeSubstitutor p0);

    @Override
    Collection<? extends ju1> e();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    ju1.a<? extends ju1> r();

    boolean s0();

    boolean w0();

    /**
     * Builder whose methods return ju1.a<D> so calls chain until build() yields a D.
     */
    interface a<D extends ju1> {
        ju1.a<D> a();

        ju1.a<D> b(List<jv1> p0);

        D build();

        ju1.a<D> c(Modality p0);

        ju1.a<D> d(av1 p0);

        ju1.a<D> e();

        ju1.a<D> f(gb2 p0);

        ju1.a<D> g(CallableMemberDescriptor p0);

        ju1.a<D> h();

        ju1.a<D> i(boolean p0);

        ju1.a<D> j(av1 p0);

        ju1.a<D> k(ac2 p0);

        ju1.a<D> l(List<hv1> p0);

        ju1.a<D> m(hu1 p0);

        ju1.a<D> n(zt1 p0);

        ju1.a<D> o();

        ju1.a<D> p(CallableMemberDescriptor.Kind p0);

        ju1.a<D> q(sv1 p0);

        ju1.a<D> r(x42 p0);

        ju1.a<D> s();
    }
}
