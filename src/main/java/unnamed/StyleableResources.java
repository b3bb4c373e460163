/*
 * Copies the styleable attribute sets of four custom views out of R. Each int[] is an attribute
 * set for obtainStyledAttributes, and the ints that follow are indices into the typed array built
 * from it. BackAndNumView and ListGridSwitchView duplicate the fields of the other holders and
 * carry identical values.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StyleableResources {
    public static final int[] BackAndNumView = R.styleable.BackAndNumView;
    public static final int BackAndNumView_backAndNumColor = R.styleable.BackAndNumView_backAndNumColor;
    public static final int BackAndNumView_demoNumSize = R.styleable.BackAndNumView_demoNumSize;
    public static final int BackAndNumView_numerNum = R.styleable.BackAndNumView_numerNum;
    public static final int BackAndNumView_viewThickness = R.styleable.BackAndNumView_viewThickness;
    /**
     * Six indices follow, one per indicator attribute; each is valid only against a typed array
     * obtained with this set.
     */
    public static final int[] CirclePageIndicator = R.styleable.CirclePageIndicator;
    public static final int CirclePageIndicator_centered = R.styleable.CirclePageIndicator_centered;
    public static final int CirclePageIndicator_fillColor = R.styleable.CirclePageIndicator_fillColor;
    public static final int CirclePageIndicator_orientation = R.styleable.CirclePageIndicator_orientation;
    public static final int CirclePageIndicator_pageColor = R.styleable.CirclePageIndicator_pageColor;
    public static final int CirclePageIndicator_radius = R.styleable.CirclePageIndicator_radius;
    public static final int CirclePageIndicator_snap = R.styleable.CirclePageIndicator_snap;
    /**
     * Paired with two indices below; reading them from another set's typed array would return
     * wrong or default values.
     */
    public static final int[] DetailV2RecommendHorizontalScrollView = R.styleable.DetailV2RecommendHorizontalScrollView;
    public static final int DetailV2RecommendHorizontalScrollView_isShowBottomLine = R.styleable.DetailV2RecommendHorizontalScrollView_isShowBottomLine;
    public static final int DetailV2RecommendHorizontalScrollView_isShowTitle = R.styleable.DetailV2RecommendHorizontalScrollView_isShowTitle;
    /**
     * Repeated in every holder with the same R values, so the holder a view uses makes no
     * difference.
     */
    public static final int[] ListGridSwitchView = R.styleable.ListGridSwitchView;
    public static final int ListGridSwitchView_thick = R.styleable.ListGridSwitchView_thick;
    public static final int ListGridSwitchView_viewColor = R.styleable.ListGridSwitchView_viewColor;
}
