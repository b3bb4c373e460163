/*
 * A type contract with refined and original forms and a generic visitor hook.
 */
package unnamed;

public interface KotlinType2 extends TypeContract, TypeContractExt {
    KotlinType2 getRefined();

    KotlinType2 getOriginal();

    <R, D> R accept(TypeVisitor<R, D> visitor, D data);
}
