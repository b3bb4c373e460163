package unnamed;

/**
 * A view model: state kept for an owner across its re-creation, created by a {@link lc} factory
 * and held in a {@link mc} store under its key.
 */
public abstract class kc {
}
