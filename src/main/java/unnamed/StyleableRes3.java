/*
 * Copies the styleable attribute sets of four custom views out of R. Each int[] is an attribute
 * set for obtainStyledAttributes, and the ints after it are indices into the typed array that set
 * yields. BackAndNumView and ListGridSwitchView repeat what the other holders carry and point at
 * the same R values.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StyleableRes3 {
    public static final int[] BackAndNumView = R.styleable.BackAndNumView;
    public static final int BackAndNumView_backAndNumColor = R.styleable.BackAndNumView_backAndNumColor;
    public static final int BackAndNumView_demoNumSize = R.styleable.BackAndNumView_demoNumSize;
    public static final int BackAndNumView_numerNum = R.styleable.BackAndNumView_numerNum;
    public static final int BackAndNumView_viewThickness = R.styleable.BackAndNumView_viewThickness;
    /**
     * A set with a single attribute; its one index follows.
     */
    public static final int[] DeleteAndFavorView = R.styleable.DeleteAndFavorView;
    public static final int DeleteAndFavorView_isVertical = R.styleable.DeleteAndFavorView_isVertical;
    /**
     * The largest set in this holder: the eight HotCategoryView_ indices below all address a typed
     * array obtained with this array, never with another set's.
     */
    public static final int[] HotCategoryView = R.styleable.HotCategoryView;
    public static final int HotCategoryView_girdItemHeight = R.styleable.HotCategoryView_girdItemHeight;
    public static final int HotCategoryView_girdMarginTop = R.styleable.HotCategoryView_girdMarginTop;
    public static final int HotCategoryView_gridColumns = R.styleable.HotCategoryView_gridColumns;
    public static final int HotCategoryView_gridHorizontalSpacing = R.styleable.HotCategoryView_gridHorizontalSpacing;
    public static final int HotCategoryView_gridVerticalSpacing = R.styleable.HotCategoryView_gridVerticalSpacing;
    public static final int HotCategoryView_isSupportedSetHeight = R.styleable.HotCategoryView_isSupportedSetHeight;
    public static final int HotCategoryView_titleHeight = R.styleable.HotCategoryView_titleHeight;
    public static final int HotCategoryView_titleLeftRightWidth = R.styleable.HotCategoryView_titleLeftRightWidth;
    /**
     * Same R values as the ListGridSwitchView fields of the other holders, so they can be mixed
     * freely.
     */
    public static final int[] ListGridSwitchView = R.styleable.ListGridSwitchView;
    public static final int ListGridSwitchView_thick = R.styleable.ListGridSwitchView_thick;
    public static final int ListGridSwitchView_viewColor = R.styleable.ListGridSwitchView_viewColor;
}
