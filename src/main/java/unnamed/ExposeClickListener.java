package unnamed;

/**
 * A click listener that also tells the click statistic which module, item and static key it
 * belongs to (as TrackedClickListener).
 */
public abstract class ExposeClickListener extends TrackedClickListener {
}
