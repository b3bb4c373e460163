package unnamed;

/** A click listener that reports the click statistic of its module; see TrackedClickListener. */
public abstract class StatClickListener extends TrackedClickListener {
}
