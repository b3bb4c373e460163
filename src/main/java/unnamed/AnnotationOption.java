package unnamed;

/** An option that can be given as an annotation argument. */
public interface AnnotationOption {
}
