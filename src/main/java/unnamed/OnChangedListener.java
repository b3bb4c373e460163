package unnamed;

/**
 * Told when a slip switch is flipped.
 */
public interface OnChangedListener {
    void onChanged(boolean checkState);
}
