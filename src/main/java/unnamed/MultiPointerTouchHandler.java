/*
 * Tracks which pointer of a multi-touch gesture this handler follows, so that getActiveX and
 * getActiveY report that finger to the base handler.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
public class MultiPointerTouchHandler extends BaseTouchHandler {

	/**
	 * -1 means no active pointer; it is set after UP or CANCEL.
	 */
	public int activePointerId = -1;
	public int activePointerIndex = 0;

	public MultiPointerTouchHandler(Context context) {
		super(context);
	}

	@Override
	public float getActiveX(MotionEvent ev) {
		try {
			return ev.getX(activePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	public float getActiveY(MotionEvent ev) {
		try {
			return ev.getY(activePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			activePointerId = ev.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activePointerId = -1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int pointerIndex = ViewCompatUtil.getSecondByte(ev.getAction());
			final int pointerId = ev.getPointerId(pointerIndex);
			// When the followed finger lifts, the other of the first two pointers takes over, and
			// lastTouchX/Y move to its position.
			if (pointerId == activePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = ev.getPointerId(newPointerIndex);
				lastTouchX = ev.getX(newPointerIndex);
				lastTouchY = ev.getY(newPointerIndex);
			}
			break;
		}
		// Indexes shift as pointers come and go, so the index is recomputed from the id on every
		// event. An absent id gives -1, and getActiveX/Y then fall back to the first pointer.
		activePointerIndex = ev
				.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
		return super.onTouchEvent(ev);
	}
}
