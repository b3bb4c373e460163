package unnamed;

/**
 * Listener a home list item keeps for its delete overlay.
 */
public interface OnDeletedViewListener {
}
