package com.fenlezo.tao800.search.components.redpackets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The red packet's header card: its first child is the front and its second the back. A flip
 * turns the card over, showing the other face; with fewer than two children the card still turns.
 */
public class FlipLayout extends FrameLayout {

    private static final long HALF_TURN_MS = 200L;

    private boolean showingBack = false;

    private boolean swapPending = false;

    public FlipLayout(Context context) {
        super(context);
    }

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void flip() {
        flipWithAnimation();
    }

    /** Turns the card over in two half turns, swapping the faces at the edge-on point. */
    public void flipWithAnimation() {
        animate().cancel();
        if (swapPending) {
            swapFaces();
        }
        swapPending = true;
        animate().rotationY(90f).setDuration(HALF_TURN_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                swapPending = false;
                swapFaces();
                setRotationY(-90f);
                animate().rotationY(0f).setDuration(HALF_TURN_MS).start();
            }
        }).start();
    }

    public void flipImmediately() {
        animate().cancel();
        if (swapPending) {
            swapFaces();
        }
        swapPending = false;
        setRotationY(0f);
        swapFaces();
    }

    private void swapFaces() {
        showingBack = !showingBack;
        if (getChildCount() >= 2) {
            getChildAt(0).setVisibility(showingBack ? View.GONE : View.VISIBLE);
            getChildAt(1).setVisibility(showingBack ? View.VISIBLE : View.GONE);
        }
    }
}
