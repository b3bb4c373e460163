/*
 * Styleable attribute arrays and index constants from R, used to read custom attributes through
 * obtainStyledAttributes.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class Styleable {
    public static final int[] AppCompatSeekBar = R.styleable.AppCompatSeekBar;
    /**
     * These ints are positions inside the TypedArray obtained with the AppCompatSeekBar array, not
     * attribute ids; pass them to the TypedArray getters.
     */
    public static final int AppCompatSeekBar_android_thumb = R.styleable.AppCompatSeekBar_android_thumb;
    public static final int AppCompatSeekBar_tickMark = R.styleable.AppCompatSeekBar_tickMark;
    public static final int AppCompatSeekBar_tickMarkTint = R.styleable.AppCompatSeekBar_tickMarkTint;
    public static final int AppCompatSeekBar_tickMarkTintMode = R.styleable.AppCompatSeekBar_tickMarkTintMode;
    /**
     * Arrays without index constants here can still be obtained, but their indices must come from
     * R.styleable.
     */
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int[] FlowLayout_Layout = R.styleable.FlowLayout_Layout;
    public static final int[] GridView = R.styleable.GridView;
    public static final int[] PageSlidingIndicator = R.styleable.PageSlidingIndicator;
    public static final int[] SortAndScreenLayout = R.styleable.SortAndScreenLayout;
}
