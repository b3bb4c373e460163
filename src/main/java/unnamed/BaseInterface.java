package unnamed;

/** Common base type of the extension interfaces; it declares no members. */
public interface BaseInterface {
}
