package unnamed;

/** One value parameter of a described function. */
public interface TypeParameterDescriptor2 extends DetailModel2 {
}
