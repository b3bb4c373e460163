package unnamed;

/**
 * Callback slot the account screen keeps for the face-UI loader.
 */
public interface FaceUiCallback {
}
