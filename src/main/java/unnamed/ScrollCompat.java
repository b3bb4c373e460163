package unnamed;

import androidx.core.view.ViewCompat;

/** The view helpers of {@link ViewCompat} (all inherited statics). */
public class ScrollCompat extends ViewCompat {
}
