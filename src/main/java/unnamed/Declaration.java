package unnamed;

/** One declaration handed to a {@link DeclarationsHolder}. */
public interface Declaration {
}
