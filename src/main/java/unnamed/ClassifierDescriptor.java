package unnamed;

/** A declaration that classifies values: a class or a type parameter. */
public interface ClassifierDescriptor extends DeclarationDescriptor {
}
