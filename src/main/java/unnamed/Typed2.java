/*
 * Extends TypedItem with a type reference and three declaration flags.
 */
package unnamed;

public interface Typed2 extends TypedItem {
   TypeRef<?> getTypeRef();

   boolean isStatic();

   boolean isConst();

   boolean isDeclaredOnly();
}
