package unnamed;

/**
 * Marker for the values an indicator drawer is handed; each drawer draws only the value type it
 * knows (checked with instanceof) and ignores the others.
 */
public interface ColorProvider {
}
