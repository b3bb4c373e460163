/*
 * Stacks a fixed-height header (background image, spinner, label) above the view the subclass
 * makes, and hides the header by giving the container a top padding of minus the header's height.
 * onInterceptTouchEvent watches each gesture and claims it once the finger passes the touch slop
 * in a direction the mode allows and the subclass says its view is at that edge. onTouchEvent then
 * moves the header and steps the state field through the pull, release and red-packet states. On
 * release it starts a refresh, opens the red packet or resets, and a refresh holds until
 * onRefreshComplete (which every completion alias calls) or the posted time limit.
 */
package com.fenlezo.zhe800.common.pullrefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;

/**
 * A vertical container that adds pull-to-refresh to the view the subclass creates. Pulling down
 * past the header's height at the top and releasing starts a refresh (listener.onRefresh); the
 * list owner ends it with onRefreshComplete, or it ends by itself after REFRESH_LIMIT_MS. With
 * no listener the header goes back on release. Pulling up at the bottom is reported to an
 * OnPullListener (onPullUp while dragging, onPullUpRelease on release). Modes: 1 pull down,
 * 2 pull up, 3 both. With red packets on, a deeper pull opens the red packet instead.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Modes are bit flags tested with mode & flag, so MODE_BOTH (1 | 2) allows each direction.
     */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    public static final int MODE_PULL_UP_TO_REFRESH = 2;
    public static final int MODE_BOTH = 3;

    /**
     * Only STATE_REFRESHING stops new gestures; the others just choose the label and what a
     * release does.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_RELEASE_TO_RED_PACKET = 4;
    /** How long a pull's refresh waits for onRefreshComplete before the header goes back by itself. */
    private static final long REFRESH_LIMIT_MS = 3000;

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Also told about the pull gestures themselves. */
    public interface OnPullListener extends OnRefreshListener {
        void onPullDown();

        void onPullUp(float distance);

        void onPullUpRelease(float distance);
    }

    /**
     * Neither adds a method; as OnPullListener subtypes they receive the pull callbacks when set
     * as the refresh listener.
     */
    public interface OnPullRefreshListener extends OnPullListener {
    }

    public interface PullRefreshCallbacks extends OnPullListener {
    }

    public interface c extends OnRefreshListener {
    }

    public interface g extends OnPullListener {
    }

    /**
     * A refresh listener of this type also becomes the red-packet listener in
     * setOnRefreshListener.
     */
    public interface RedPacketRefreshListener extends OnPullListener {
        void onRefreshRedPacket();
    }

    protected T refreshableView;
    private final FrameLayout header;
    private final ImageView headerImage;
    private final ProgressBar headerProgress;
    private final TextView headerLabel;
    private String pullLabel = "下拉刷新";
    private String releaseLabel = "松开刷新";
    private String refreshingLabel = "正在刷新...";
    private String redPacketLabel = "松开领红包";
    private boolean redPacketSupported;
    private final int headerHeight;
    private final int touchSlop;

    private OnRefreshListener listener;
    private RedPacketRefreshListener redPacketListener;
    private int mode = MODE_BOTH;
    private boolean pullToRefreshEnabled = true;
    private int state = STATE_RESET;
    /**
     * Posted when a pull starts a refresh and removed by onRefreshComplete, so a refresh that
     * completes in time leaves no reset pending.
     */
    private final Runnable refreshLimit = this::onRefreshComplete;

    /**
     * Y of the gesture's ACTION_DOWN; both touch methods measure the finger's travel from it.
     */
    private float downY;
    private boolean pullingDown;
    private boolean pullingUp;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp rounded to whole pixels; at density 3 that is 180.5, so 180 px.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        header = new FrameLayout(context);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(headerImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerProgress = new ProgressBar(context);
        headerProgress.setIndeterminate(true);
        // The spinner is a third of the header: 60 px for a 180 px header.
        int size = headerHeight / 3;
        header.addView(headerProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        headerLabel = new TextView(context);
        headerLabel.setGravity(Gravity.CENTER);
        header.addView(headerLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        // Called from this constructor, so a subclass's own field initializers have not run yet
        // when it builds its view.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the view fill all the space below the header.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setHeaderOffset(0);
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullDown();

    public abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Whether a list shows its first row from the top (or is empty): where a pull down may start. */
    public static boolean isListAtTop(AbsListView list) {
        // An empty list counts as at the top; otherwise row 0 must be the first visible one and
        // its top must not sit above the top padding.
        if (list.getCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
    }

    /** Whether a list shows its last row to the bottom (or is empty): where a pull up may start. */
    public static boolean isListAtBottom(AbsListView list) {
        int count = list.getCount();
        if (count == 0) {
            return true;
        }
        // The last child is the last visible row; it must be the adapter's last row and end within
        // the bottom padding.
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        // Any other listener type leaves an earlier red-packet listener in place.
        if (listener instanceof RedPacketRefreshListener) {
            redPacketListener = (RedPacketRefreshListener) listener;
        }
    }

    public void setRedPacketRefreshListener(RedPacketRefreshListener listener) {
        redPacketListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    /** Shows the picture behind the refresh indicator and colours the indicator. */
    public void setImgAndLoadingColor(String imgUrl, boolean isSuper, int loadingColor) {
        // A null or empty URL leaves the current header image.
        if (imgUrl != null && imgUrl.length() > 0) {
            Image13lLoader.getInstance().loadImage(imgUrl, headerImage);
        }
        // 0 keeps the spinner's colour; tint lists need API 21 or later, so older systems keep it
        // too.
        if (loadingColor != 0 && android.os.Build.VERSION.SDK_INT >= 21) {
            headerProgress.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        }
    }

    public void setPullLabel(String label) {
        // Null labels are ignored by these setters, keeping the last label.
        if (label != null) {
            pullLabel = label;
        }
    }

    public void setReleaseLabel(String label) {
        if (label != null) {
            releaseLabel = label;
        }
    }

    public void setRefreshingLabel(String label) {
        if (label != null) {
            refreshingLabel = label;
        }
    }

    /** The label shown when the pull is deep enough to open the red packet. */
    public void setPullRefreshRedPacket(String label) {
        if (label != null) {
            redPacketLabel = label;
        }
    }

    /**
     * With red packets on, pulling down twice the header's height and releasing calls
     * RedPacketRefreshListener.onRefreshRedPacket instead of refreshing.
     */
    public void setIsSupportedRedPacket(boolean supported) {
        redPacketSupported = supported;
    }

    public void resetRedPacketState() {
        // Only the red-packet state is cleared; a running refresh or a pull is left alone.
        if (state == STATE_RELEASE_TO_RED_PACKET) {
            state = STATE_RESET;
            setHeaderOffset(0);
        }
    }

    /** Shows the header refreshing (true) without calling the listener, or hides it (false). */
    public void setHeadRefresh(boolean refreshing) {
        // No time limit is posted here, so the header stays until onRefreshComplete.
        if (refreshing) {
            state = STATE_REFRESHING;
            headerLabel.setText(refreshingLabel);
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
        // Drops the pending time-limit reset, so it cannot fire after a later refresh begins.
        removeCallbacks(refreshLimit);
        state = STATE_RESET;
        // Resets the label so the next pull starts from the pull text.
        headerLabel.setText(pullLabel);
        setHeaderOffset(0);
    }

    /**
     * This and the methods below only call onRefreshComplete.
     */
    public void refreshComplete() {
        onRefreshComplete();
    }

    public void finishRefresh() {
        onRefreshComplete();
    }

    public void stopRefreshing() {
        onRefreshComplete();
    }

    public void onLoadFinished() {
        onRefreshComplete();
    }

    public void completeRefresh() {
        onRefreshComplete();
    }

    public void hideRefresh() {
        onRefreshComplete();
    }

    /** How far the header is pulled in: 0 hidden, headerHeight fully shown. */
    private void setHeaderOffset(int offset) {
        // Top padding is offset minus headerHeight: with a 180 px header, offset 0 gives -180 and
        // hides it, 90 gives -90 and shows its lower half, 180 shows it whole, and larger offsets
        // add space above it.
        setPadding(getPaddingLeft(), offset - headerHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing the container never intercepts, so the child gets the whole
        // gesture.
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Flags are cleared on each down so a new gesture starts unclaimed.
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Positive dy is a downward move; pull down is tried first, and each direction
                // needs its mode bit and the subclass's readiness.
                if (dy > touchSlop && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
                    pullingDown = true;
                    if (listener instanceof OnPullListener) {
                        ((OnPullListener) listener).onPullDown();
                    }
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                if (-dy > touchSlop && (mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
                    pullingUp = true;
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
        // Without a claimed pull, touches get LinearLayout's normal handling.
        if (!pullingDown && !pullingUp) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullingDown) {
                    // The header moves at half the finger's travel, clamped to 0..3 header
                    // heights. With a 180 px header, dy 500 gives 250 (release to refresh), dy 800
                    // gives 400 (release to red packet if on), and dy 1200 is capped at 540.
                    int offset = (int) Math.max(0, Math.min(dy / 2, headerHeight * 3));
                    setHeaderOffset(offset);
                    // The red-packet test comes first so the deeper threshold wins.
                    if (redPacketSupported && offset >= headerHeight * 2) {
                        state = STATE_RELEASE_TO_RED_PACKET;
                        headerLabel.setText(redPacketLabel);
                    } else if (offset >= headerHeight) {
                        state = STATE_RELEASE_TO_REFRESH;
                        headerLabel.setText(releaseLabel);
                    } else {
                        state = STATE_PULL_TO_REFRESH;
                        headerLabel.setText(pullLabel);
                    }
                } else if (listener instanceof OnPullListener) {
                    ((OnPullListener) listener).onPullUp(-dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a release, so it too can start a refresh.
            case MotionEvent.ACTION_CANCEL:
                if (pullingDown) {
                    // Without a red-packet listener, a red-packet-depth pull falls through and
                    // refreshes like a normal one.
                    if (state == STATE_RELEASE_TO_RED_PACKET && redPacketListener != null) {
                        state = STATE_RESET;
                        setHeaderOffset(0);
                        redPacketListener.onRefreshRedPacket();
                    } else if (listener != null && (state == STATE_RELEASE_TO_REFRESH || state == STATE_RELEASE_TO_RED_PACKET)) {
                        state = STATE_REFRESHING;
                        headerLabel.setText(refreshingLabel);
                        setHeaderOffset(headerHeight);
                        // Posted before calling the listener, so an onRefreshComplete made inside
                        // onRefresh removes it at once.
                        postDelayed(refreshLimit, REFRESH_LIMIT_MS);
                        listener.onRefresh();
                    } else {
                        // Too short a pull, or no listener, sends the header back.
                        state = STATE_RESET;
                        setHeaderOffset(0);
                    }
                } else if (listener instanceof OnPullListener) {
                    ((OnPullListener) listener).onPullUpRelease(-dy);
                }
                // Cleared so later events go to super until the next claimed pull.
                pullingDown = false;
                pullingUp = false;
                return true;
            default:
                // Other actions in a claimed pull, such as a second finger, are consumed.
                return true;
        }
    }
}
