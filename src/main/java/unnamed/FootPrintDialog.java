package unnamed;

/**
 * The detail page's footprint (recently viewed deals) dialog, as its rows see it: each row asks
 * the dialog which row is current and tells it when that row was tapped.
 */
public class FootPrintDialog {

    public interface ItemListener {
        /** The row the dialog shows as current; taps on other rows are ignored. */
        int getPosition();

        /** The current row was tapped; the dialog closes before the deal opens. */
        void onItemClick();
    }
}
