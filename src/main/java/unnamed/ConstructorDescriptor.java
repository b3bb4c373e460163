/*
 * Function descriptor for constructors that narrows the containing declaration, return type, type
 * parameters and substitution result, and reports whether it is primary.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface ConstructorDescriptor extends FunctionDescriptor {
   vt1 getContainingDeclaration();

   ConstructorDescriptor substitute(TypeSubstitutor substitutor);

   st1 getConstructedClass();

   @Override
   gb2 getReturnType();

   @Override
   List<hv1> getTypeParameters();

   boolean isPrimary();
}
