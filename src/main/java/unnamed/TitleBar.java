/*
 * Builds a 48 dp high horizontal bar in code: a back image, a weighted title that fills the space
 * left over, and favourite and share images that stay hidden until shown. When the context is an
 * activity, the back button finishes it by default; the listener constructors replace that click
 * handler. attach and its aliases add the bar to a container once. The setters change the child
 * views' icons, visibility and click handlers afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar built in code: back button, title, and share and favourite buttons on
 * the right. It is placed into the screen's title container with {@link #attach}.
 */
public class TitleBar {

    public interface OnBackListener {
        void onBack();
    }

    public interface OnShareListener {
        void onShare();
    }

    private final Context context;
    private final LinearLayout root;
    private final ImageView back;
    private final TextView title;
    private final ImageView share;
    private final ImageView favorite;

    public TitleBar(Context context) {
        this.context = context;
        // 48 dp in pixels (144 px at density 3). It is the width and height of each button and the
        // height of the title.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        back = new ImageView(context);
        back.setScaleType(ImageView.ScaleType.CENTER);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        share = new ImageView(context);
        share.setScaleType(ImageView.ScaleType.CENTER);
        favorite = new ImageView(context);
        favorite.setScaleType(ImageView.ScaleType.CENTER);
        share.setVisibility(View.GONE);
        favorite.setVisibility(View.GONE);
        root.addView(back, new LinearLayout.LayoutParams(size, size));
        // Zero width with weight 1 lets the title take whatever width the buttons leave.
        root.addView(title, new LinearLayout.LayoutParams(0, size, 1f));
        // Favourite is added before share, so when both are visible, share is the rightmost
        // button.
        root.addView(favorite, new LinearLayout.LayoutParams(size, size));
        root.addView(share, new LinearLayout.LayoutParams(size, size));
        // With a non-activity context, the back button gets no click handler unless a listener
        // constructor sets one.
        if (context instanceof Activity) {
            back.setOnClickListener(v -> ((Activity) context).finish());
        }
    }

    public TitleBar(Context context, final OnBackListener listener) {
        this(context);
        // Replaces the finish handler set by this(context). listener must be non-null, or the tap
        // throws a NullPointerException.
        back.setOnClickListener(v -> listener.onBack());
    }

    public TitleBar(Context context, final TitleBarListener listener) {
        this(context);
        back.setOnClickListener(v -> listener.onBackClick());
    }

    public View getView() {
        return root;
    }

    /** Puts the bar into the activity's container with the given id. */
    public void attach(Activity activity, int containerId) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        // The parent check stops the bar from being added twice. A bar that already has a parent
        // stays where it is, and a missing container makes the call do nothing.
        if (container != null && root.getParent() == null) {
            container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void attachTo(Activity activity, int containerId) { attach(activity, containerId); }
    /**
     * Despite its name, this overload only attaches the bar and leaves the title text as it is.
     */
    public void setTitle(Activity activity, int containerId) { attach(activity, containerId); }

    /** Puts the bar into the container and makes a tap on it go to the listener. */
    public void setClickListener(int containerId, View.OnClickListener listener) {
        // The bar is attached only for an activity context, but the title gets the listener either
        // way. Only the title view takes the click, not the whole bar.
        if (context instanceof Activity) {
            attach((Activity) context, containerId);
        }
        title.setOnClickListener(listener);
    }

    public void setTitle(String text) { title.setText(text); }

    public void setBackIcon(int resId) { back.setImageResource(resId); }
    public void setLeftIcon(int resId) { back.setImageResource(resId); }

    public void setFavoriteIcon(int resId) { favorite.setImageResource(resId); }
    public void showFavorite() { favorite.setVisibility(View.VISIBLE); }

    public void setOnFavoriteClick(final ListItemCallback callback) {
        // The callback gets a one-element array holding the tapped favourite view.
        favorite.setOnClickListener(v -> callback.onCallback(new Object[]{v}));
    }

    public void setOnShareListener(final OnShareListener listener) {
        share.setOnClickListener(v -> listener.onShare());
    }

    /**
     * The icon is set before the button is made visible, so share never shows without an image.
     */
    public void showShare(int resId) {
        share.setImageResource(resId);
        share.setVisibility(View.VISIBLE);
    }

    public void hideShare() { share.setVisibility(View.GONE); }
    public void setShareEnabled(boolean enabled) { share.setEnabled(enabled); }

    /**
     * Hides both right-hand buttons; their click handlers stay set.
     */
    public void hideRightButton() {
        share.setVisibility(View.GONE);
        favorite.setVisibility(View.GONE);
    }

    /** White bar, black centred title. */
    public void applyDefaultStyle() {
        root.setBackgroundColor(Color.WHITE);
        title.setTextColor(Color.BLACK);
    }
}
