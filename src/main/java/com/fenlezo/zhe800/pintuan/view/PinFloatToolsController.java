/*
 * A floating tool strip laid over a RecyclerView list, holding a back/page-number button and a
 * grid/list toggle. The list owner sends scroll positions through updateScrollState. The strip
 * fades in once the position reaches 10 and fades out below that, and the clamped position and
 * total go to the BackAndNumView. Tapping the back button, when getBackOrNum returns true, scrolls
 * the attached list to the top and notifies the BackToTopListener. Tapping the toggle flips
 * gridMode, swaps its icon and reports the new mode to the same listener. Without setTotalCounts,
 * updateScrollState does nothing, and without setRecyclerView, scrollToTop returns at once.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.pintuan.compat.BackAndNumView;

import unnamed.DrawableResources;
import unnamed.LayoutRes;
import unnamed.ViewIdResources;

public class PinFloatToolsController extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public BackAndNumView backNumView;
    public ImageView switchGridView;
    /**
     * -9999 marks "no total yet"; updateScrollState ignores every call until setTotalCounts
     * replaces it.
     */
    public int totalCounts = -9999;
    public RecyclerView recyclerView;
    /**
     * Created on the constructing thread; only used to post the delayed jump in scrollToTop.
     */
    public Handler handler = new Handler();
    /**
     * True while the fade-out runs, so further hide calls return instead of restarting it; the
     * animation's end action clears it.
     */
    public boolean hiding = false;
    public boolean gridMode;
    /**
     * The last fade started by show or hide; each cancels it before starting its own, so two fades
     * never run on the alpha at once.
     */
    public ViewPropertyAnimator animator;
    public BackToTopListener backToTopListener;

    public void scrollToTop() {
        final RecyclerView list = recyclerView;
        if (list == null) {
            return;
        }
        // The smooth scroll is followed 250 ms later by an instant jump to position 0, so the list
        // still ends at the top if the smooth scroll has not arrived by then.
        list.smoothScrollToPosition(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.scrollToPosition(0);
            }
        }, 250);
    }

    public PinFloatToolsController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinFloatToolsController(Context context) {
        super(context);
        init(context);
    }

    public void setTotalCounts(int totalCounts) {
        this.totalCounts = totalCounts;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Example with totalCounts 30: pos 45 shows the strip, is clamped to 30 and sent as
     * setPageNum(30, 30), and dy 0 then sets the back-top state. pos 5 only hides the strip.
     */
    public void updateScrollState(int pos, int dy) {
        // A total of 0 or the unset sentinel leaves the strip in whatever state it already has.
        if (backNumView == null || totalCounts == -9999 || totalCounts == 0) {
            return;
        }
        if (pos >= 10) {
            show();
        } else {
            hide();
        }

        if (pos < 10) {
            return;
        }
        pos = totalCounts <= pos ? totalCounts : pos;
        backNumView.setPageNum(totalCounts, pos);
        // A delta of 0 means the list has stopped, which puts the button in back-top state; any
        // movement switches it back.
        if (dy == 0) {
            backNumView.setBackTop(true);
        } else {
            backNumView.setBackTop(false);
        }
    }

    /**
     * Fades alpha to 0 over 100 ms and only then sets GONE, so getVisibility still reports VISIBLE
     * during the fade.
     */
    public final void hide() {
        if (getVisibility() != VISIBLE || hiding) {
            return;
        }
        hiding = true;
        if (animator != null) {
            animator.cancel();
        }
        animator = animate()
                .alpha(0)
                .setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                        hiding = false;
                    }
                });
        animator.start();
    }

    /**
     * Inflates the layout into this view, wires both children to onClick and starts GONE, so
     * nothing shows until a position of 10 or more arrives.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater
                .from(context)
                .inflate(LayoutRes.pintuan_float_tool_switcher, this);
        backNumView = (BackAndNumView) findViewById(ViewIdResources.back_num);
        switchGridView = (ImageView) findViewById(ViewIdResources.switch_grid);

        backNumView.setOnClickListener(this);
        switchGridView.setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * Alpha is reset to 0 before the 300 ms fade-in so the fade always starts from transparent,
     * even after a cancelled hide.
     */
    public final void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        this.setAlpha(0);
        animator = this.animate()
                .alpha(1.0f)
                .setDuration(300);
        animator.start();
        this.setVisibility(VISIBLE);
        backNumView.setBackTop(true);
    }

    public void setHeaderSize(int headerSize) {
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
    }

    public void setShowToggleGrid(boolean showToggleGrid) {
        // Only shows or removes the toggle icon; gridMode is not changed.
        switchGridView.setVisibility(showToggleGrid ? VISIBLE : GONE);
    }

    public final void updateGridState() {
        if (gridMode) {
        } else {
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIdResources.back_num) {
            // A tap on the back button does nothing unless getBackOrNum returns true.
            if (backNumView.getBackOrNum()) {
                scrollToTop();
                if (backToTopListener != null) {
                    backToTopListener.onBackToTop();
                }
            }
        } else if (v.getId() == ViewIdResources.switch_grid) {
            // With no listener set, taps on the toggle are ignored and gridMode stays as it is.
            if (backToTopListener != null) {
                gridMode = !gridMode;
                switchGridView.setImageResource(gridMode ? DrawableResources.pintuan_switch_list : DrawableResources.pintuan_switch_grid);
                updateGridState();
                backToTopListener.onGridModeChanged(gridMode);
            }
        }
    }

    /**
     * Sets the mode and icon like a tap does, but does not call onGridModeChanged.
     */
    public void setGridMode(boolean b) {
        gridMode = b;
        switchGridView.setImageResource(gridMode ? DrawableResources.pintuan_switch_list : DrawableResources.pintuan_switch_grid);
        updateGridState();
    }

    public void setBackToTopListener(BackToTopListener backToTopListener) {
        this.backToTopListener = backToTopListener;
    }

    /**
     * Receives back-to-top taps and grid/list toggles from this strip.
     */
    public interface BackToTopListener {
        void onBackToTop();

        void onGridModeChanged(boolean gridMode);
    }
}
