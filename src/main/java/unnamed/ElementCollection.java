package unnamed;

/** Common supertype of the element lists; it declares no members. */
public interface ElementCollection {
}
