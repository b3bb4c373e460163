package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenlezo.framework.image.image13.Image13lLoader;

/**
 * A vertical container that adds pull-to-refresh to the view the subclass creates. Pulling down
 * past the header's height at the top and releasing starts a refresh (listener.onRefresh); the
 * list owner ends it with onRefreshComplete. With no listener the header goes back on release.
 * Loading more at the bottom is left to the list owner (isReadyForPullUp tells whether the end
 * is reached). Modes: 1 pull down, 2 pull up, 3 both, 4 off.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    public static final int MODE_PULL_UP_TO_REFRESH = 2;
    public static final int MODE_BOTH = 3;
    public static final int MODE_DISABLED = 4;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    public interface OnRefreshListener {
        void onRefresh();
    }

    protected T refreshableView;
    private final FrameLayout header;
    private final ImageView headerImage;
    private final ProgressBar headerProgress;
    private final int headerHeight;
    private final int touchSlop;

    private OnRefreshListener listener;
    private int mode = MODE_BOTH;
    /** Set by lists whose first row sits under a header margin. */
    public boolean isMargeTop;
    private int state = STATE_RESET;

    private float downY;
    private boolean pullingDown;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, int mode) {
        this(context, (AttributeSet) null);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        header = new FrameLayout(context);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(headerImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerProgress = new ProgressBar(context);
        headerProgress.setIndeterminate(true);
        int size = headerHeight / 2;
        header.addView(headerProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        refreshableView = createRefreshableView(context, attrs);
        wrapRefreshableView(context, refreshableView);
        setHeaderOffset(0);
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    /** Puts the refreshable view under the header, filling the rest. */
    protected void wrapRefreshableView(Context context, T refreshableView) {
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public int getMode() {
        return mode;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** When set, the refreshable view does not scroll while a refresh runs. */
    private boolean disableScrollingWhileRefreshing;

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    /** Shows the picture behind the refresh indicator. */
    public void setPullImage(String imgUrl) {
        if (imgUrl != null && imgUrl.length() > 0) {
            Image13lLoader.getInstance().loadImage(imgUrl, headerImage);
        }
    }

    /** Shows the header refreshing (true) without calling the listener, or hides it (false). */
    public void setHeadRefresh(boolean refreshing) {
        if (refreshing) {
            state = STATE_REFRESHING;
            setHeaderOffset(headerHeight);
        } else {
            onRefreshComplete();
        }
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Ends the refresh and hides the header. */
    public void onRefreshComplete() {
        state = STATE_RESET;
        setHeaderOffset(0);
    }

    /** How far the header is pulled in: 0 hidden, headerHeight fully shown. */
    private void setHeaderOffset(int offset) {
        setPadding(getPaddingLeft(), offset - headerHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        if (mode == MODE_DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
                    pullingDown = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullingDown) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) Math.max(0, Math.min(dy / 2, headerHeight * 2));
                setHeaderOffset(offset);
                state = offset >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_RELEASE_TO_REFRESH && listener != null) {
                    state = STATE_REFRESHING;
                    setHeaderOffset(headerHeight);
                    listener.onRefresh();
                } else {
                    state = STATE_RESET;
                    setHeaderOffset(0);
                }
                pullingDown = false;
                return true;
            default:
                return true;
        }
    }
}
