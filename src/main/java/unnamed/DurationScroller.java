/*
 * Makes every scroll of this Scroller last one fixed time: both startScroll overloads hand
 * this.duration to the superclass, 1000 ms unless the three-argument constructor sets another
 * value.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

	public int duration = 1000;

	public DurationScroller(Context context, Interpolator interpolator,
			int duration) {
		// Runs the two-argument constructor first, because this() must be the first statement, and
		// then overwrites the default duration.
		this(context, interpolator);
		this.duration = duration;
	}

	// The requested duration is ignored in favour of the configured one.
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

}
