package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The lists' item animator ({@link DefaultItemAnimator}). */
public class DefaultRecyclerAnimator extends DefaultItemAnimator {
}
