package unnamed;

/** A type as the described model writes it; it can stand as a return type. */
public interface KotlinType extends ReturnTypeDescriptor {
}
