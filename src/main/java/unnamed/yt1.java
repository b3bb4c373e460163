package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

/**
 * Redeclares getReturnType and getTypeParameters from its supertypes, returning gb2 and hv1.
 */
public interface yt1 extends ju1 {
   vt1 b();

   yt1 c(TypeSubstitutor substitutor);

   st1 x();

   @Override
   gb2 getReturnType();

   @Override
   List<hv1> getTypeParameters();

   boolean w();
}
