package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a popup that takes touch events forwarded from the popup's anchor: the row under the
 * pointer is shown pressed while it moves, and lifting the pointer over a row clicks it.
 */
public class ForwardingAnchorView extends ListView {
    public View pressedView;

    public ForwardingAnchorView(Context context) {
        super(context);
    }

    /**
     * Handles one forwarded event, already in this list's coordinates. Returns whether the list
     * still takes the stream; false after UP or CANCEL, or when the pointer is gone.
     */
    public boolean onForwardedEvent(MotionEvent event, int activePointerId) {
        boolean handled = true;
        boolean clearPressed = false;
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                handled = false;
                break;
            case MotionEvent.ACTION_UP:
                handled = false;
                // Falls through to find the row the pointer was lifted over.
            case MotionEvent.ACTION_MOVE: {
                final int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    handled = false;
                    break;
                }
                final int position = pointToPosition((int) event.getX(index), (int) event.getY(index));
                if (position == INVALID_POSITION) {
                    clearPressed = true;
                    break;
                }
                final View child = getChildAt(position - getFirstVisiblePosition());
                setPressedRow(child, position);
                handled = action != MotionEvent.ACTION_UP;
                if (action == MotionEvent.ACTION_UP && child != null) {
                    performItemClick(child, position, getItemIdAtPosition(position));
                }
                break;
            }
            default:
                break;
        }
        if (!handled || clearPressed) {
            clearPressedRow();
        }
        return handled;
    }

    private void setPressedRow(View child, int position) {
        if (pressedView != null && pressedView != child) {
            pressedView.setPressed(false);
        }
        pressedView = child;
        if (child != null) {
            child.setPressed(true);
        }
        setSelection(position);
    }

    private void clearPressedRow() {
        if (pressedView != null) {
            pressedView.setPressed(false);
            pressedView = null;
        }
        setPressed(false);
    }
}
