/*
 * Mirrors R.styleable arrays with their index constants so view classes can read XML attributes
 * through one holder.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StyleableRes {
    /**
     * Each int[] pairs with the int fields named after it: obtainStyledAttributes(attrs,
     * ActionBar) returns a TypedArray in which ActionBar_height is the slot to read.
     */
    public static final int[] ActionBar = R.styleable.ActionBar;
    public static final int ActionBar_height = R.styleable.ActionBar_height;
    public static final int[] AppCompatImageView = R.styleable.AppCompatImageView;
    public static final int AppCompatImageView_srcCompat = R.styleable.AppCompatImageView_srcCompat;
    public static final int AppCompatImageView_tint = R.styleable.AppCompatImageView_tint;
    public static final int AppCompatImageView_tintMode = R.styleable.AppCompatImageView_tintMode;
    /**
     * An index is only meaningful against the TypedArray of its own array; against another array
     * it names a different attribute.
     */
    public static final int[] BrandViewPagerIndicator = R.styleable.BrandViewPagerIndicator;
    public static final int BrandViewPagerIndicator_default_text_color = R.styleable.BrandViewPagerIndicator_default_text_color;
    public static final int BrandViewPagerIndicator_select_color = R.styleable.BrandViewPagerIndicator_select_color;
    /**
     * The CirclePageIndicator array and its six indices all derive from R, so a change to its
     * attribute set reorders both the array and its indices together.
     */
    public static final int[] CirclePageIndicator = R.styleable.CirclePageIndicator;
    public static final int CirclePageIndicator_centered = R.styleable.CirclePageIndicator_centered;
    public static final int CirclePageIndicator_fillColor = R.styleable.CirclePageIndicator_fillColor;
    public static final int CirclePageIndicator_orientation = R.styleable.CirclePageIndicator_orientation;
    public static final int CirclePageIndicator_pageColor = R.styleable.CirclePageIndicator_pageColor;
    public static final int CirclePageIndicator_radius = R.styleable.CirclePageIndicator_radius;
    public static final int CirclePageIndicator_snap = R.styleable.CirclePageIndicator_snap;
    /**
     * ViewBackgroundHelper_android_background reads a framework attribute; the other two
     * ViewBackgroundHelper indices read app attributes.
     */
    public static final int[] ViewBackgroundHelper = R.styleable.ViewBackgroundHelper;
    public static final int ViewBackgroundHelper_android_background = R.styleable.ViewBackgroundHelper_android_background;
    public static final int ViewBackgroundHelper_backgroundTint = R.styleable.ViewBackgroundHelper_backgroundTint;
    public static final int ViewBackgroundHelper_backgroundTintMode = R.styleable.ViewBackgroundHelper_backgroundTintMode;
    /**
     * The lb_ indices, like the others, are read only against a TypedArray obtained with
     * lb_CategorySelector.
     */
    public static final int[] lb_CategorySelector = R.styleable.lb_CategorySelector;
    public static final int lb_CategorySelector_lb_headerShow = R.styleable.lb_CategorySelector_lb_headerShow;
    public static final int lb_CategorySelector_lb_isSelectLabelShow = R.styleable.lb_CategorySelector_lb_isSelectLabelShow;
}
