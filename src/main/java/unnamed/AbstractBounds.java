package unnamed;

/** Common base of the bounds values handed to the indicator drawers. */
public abstract class AbstractBounds {
}
