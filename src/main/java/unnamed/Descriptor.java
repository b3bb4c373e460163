package unnamed;

/** A named element of a described model, such as a callable. */
public interface Descriptor extends DetailModel2 {
}
