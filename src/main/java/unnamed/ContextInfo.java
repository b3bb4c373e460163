package unnamed;

/** Extra information attached to a callable by withMeta. */
public interface ContextInfo {
}
