/*
 * Copies the styleable attribute sets of three custom views out of R. Each int[] is an attribute
 * set, as passed to obtainStyledAttributes. Each int after it is an index into the typed array
 * that set produces, named as the set, an underscore, then the attribute.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StyleableRes2 {
    /**
     * The four indices below are positions in this array, so any value read with them must come
     * from a typed array built from this same set.
     */
    public static final int[] BackAndNumView = R.styleable.BackAndNumView;
    public static final int BackAndNumView_backAndNumColor = R.styleable.BackAndNumView_backAndNumColor;
    public static final int BackAndNumView_demoNumSize = R.styleable.BackAndNumView_demoNumSize;
    public static final int BackAndNumView_numerNum = R.styleable.BackAndNumView_numerNum;
    public static final int BackAndNumView_viewThickness = R.styleable.BackAndNumView_viewThickness;
    public static final int[] BrandCategorySelector = R.styleable.BrandCategorySelector;
    public static final int BrandCategorySelector_headlineheight = R.styleable.BrandCategorySelector_headlineheight;
    public static final int BrandCategorySelector_isMoreShow = R.styleable.BrandCategorySelector_isMoreShow;
    public static final int BrandCategorySelector_isSelectLabelShow = R.styleable.BrandCategorySelector_isSelectLabelShow;
    public static final int BrandCategorySelector_isSelectedCategoryShow = R.styleable.BrandCategorySelector_isSelectedCategoryShow;
    /**
     * BackAndNumView and this set hold the same R values in every holder, so reading them through
     * any holder gives identical indices.
     */
    public static final int[] ListGridSwitchView = R.styleable.ListGridSwitchView;
    public static final int ListGridSwitchView_thick = R.styleable.ListGridSwitchView_thick;
    public static final int ListGridSwitchView_viewColor = R.styleable.ListGridSwitchView_viewColor;
}
