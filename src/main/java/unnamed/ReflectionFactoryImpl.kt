/*
 * Supplies kotlin-reflect implementations for the ReflectionFactory hooks that function and
 * property references call. Each reference override reads the name and signature from the
 * reference, plus the bound receiver for the function and the zero- and one-receiver property
 * forms. It then builds the matching K*Impl over the container picked by getDeclarationContainer.
 * Classes come from wr1.a, each package call builds a new KPackageImpl, and lambdas are rendered
 * from their reflected form when one exists, otherwise by the base class.
 */
package unnamed

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.jvm.ReflectLambdaKt
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer

open class ReflectionFactoryImpl : ReflectionFactory() {
    companion object {
        @JvmStatic
        fun getDeclarationContainer(callableReference: CallableReference): KDeclarationContainerImpl = callableReference.owner.let {
            if (it is KDeclarationContainerImpl) it
            else tr1.d
        }
    }

    /**
     * Passes the bound receiver, so a reference taken on an object keeps that object.
     */
    override fun function(function: FunctionReference) = KFunctionImpl(getDeclarationContainer(function), function.name, function.getSignature(), function.getBoundReceiver())

    /**
     * Class lookup is delegated entirely to wr1.a.
     */
    override fun getOrCreateKotlinClass(jClass: Class<*>) = wr1.a(jClass)

    /**
     * Builds a new KPackageImpl on every call and passes internal through unchanged.
     */
    override fun getOrCreateKotlinPackage(jClass: Class<*>, internal: String) = KPackageImpl(jClass, internal)

    /**
     * The mutable forms mirror the read-only ones, including passing the bound receiver for zero
     * and one receivers.
     */
    override fun mutableProperty0(mutableProperty0: MutablePropertyReference0) = KMutableProperty0Impl<Any?>(getDeclarationContainer(mutableProperty0), mutableProperty0.name, mutableProperty0.getSignature(), mutableProperty0.getBoundReceiver())

    override fun mutableProperty1(mutableProperty1: MutablePropertyReference1) = KMutableProperty1Impl<Any?, Any?>(getDeclarationContainer(mutableProperty1), mutableProperty1.name, mutableProperty1.getSignature(), mutableProperty1.getBoundReceiver())

    override fun mutableProperty2(mutableProperty2: MutablePropertyReference2) = KMutableProperty2Impl<Any?, Any?, Any?>(getDeclarationContainer(mutableProperty2), mutableProperty2.name, mutableProperty2.getSignature())

    override fun property0(property0: PropertyReference0) = KProperty0Impl<Any?>(getDeclarationContainer(property0), property0.name, property0.getSignature(), property0.getBoundReceiver())

    override fun property1(property1: PropertyReference1) = KProperty1Impl<Any?, Any?>(getDeclarationContainer(property1), property1.name, property1.getSignature(), property1.getBoundReceiver())

    /**
     * As with mutableProperty2, no bound receiver is passed for two-receiver properties.
     */
    override fun property2(property2: PropertyReference2) = KProperty2Impl<Any?, Any?, Any?>(getDeclarationContainer(property2), property2.name, property2.getSignature())

    /**
     * Uses the reflect-based rendering only when ReflectLambdaKt.reflect and then hs1.b both
     * return non-null; if either gives null, it falls back to the base class rendering.
     */
    override fun renderLambdaToString(function: FunctionBase<*>): String {
        val reflected = ReflectLambdaKt.reflect(function)
        if (reflected != null) {
            val impl = hs1.b(reflected)
            if (impl != null) {
                return ReflectionObjectRenderer.renderLambda(impl.r())
            }
        }
        return super.renderLambdaToString(function)
    }

    /**
     * Lambdas are rendered through the same path as other functions.
     */
    override fun renderLambdaToString(lambda: Lambda<*>) = renderLambdaToString(lambda as FunctionBase<*>)
}
