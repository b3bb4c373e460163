package unnamed;

/**
 * Called when a deal of the home list is clicked.
 */
public interface OnDealListClickListener {
    void onClick();
}
