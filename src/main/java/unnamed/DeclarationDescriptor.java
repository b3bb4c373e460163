package unnamed;

/** A declared element of the described model, placed inside a containing declaration. */
public interface DeclarationDescriptor extends DetailModel2 {
    DetailModel2 getContainingDeclaration();
}
