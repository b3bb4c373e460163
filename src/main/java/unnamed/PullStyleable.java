/*
 * Re-exports custom-view styleable tables from R under one class. Each int[] lists the attributes
 * a view reads from its XML. Each Name_attr int beside it is that attribute's position in the
 * array of the same prefix, the index handed to TypedArray getters after obtainStyledAttributes.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class PullStyleable {
    /**
     * Attribute set of CirclePageIndicator; the seven ints below index into it. For example,
     * CirclePageIndicator_fillColor is the slot read for the fill colour from the TypedArray this
     * array produced.
     */
    public static final int[] CirclePageIndicator = R.styleable.CirclePageIndicator;
    public static final int CirclePageIndicator_centered = R.styleable.CirclePageIndicator_centered;
    public static final int CirclePageIndicator_fillColor = R.styleable.CirclePageIndicator_fillColor;
    public static final int CirclePageIndicator_orientation = R.styleable.CirclePageIndicator_orientation;
    public static final int CirclePageIndicator_pageColor = R.styleable.CirclePageIndicator_pageColor;
    public static final int CirclePageIndicator_radius = R.styleable.CirclePageIndicator_radius;
    public static final int CirclePageIndicator_shortsize = R.styleable.CirclePageIndicator_shortsize;
    public static final int CirclePageIndicator_snap = R.styleable.CirclePageIndicator_snap;
    /**
     * Attribute set of CommonSlipButton; imageOff and imageOn below index into it.
     */
    public static final int[] CommonSlipButton = R.styleable.CommonSlipButton;
    public static final int CommonSlipButton_imageOff = R.styleable.CommonSlipButton_imageOff;
    public static final int CommonSlipButton_imageOn = R.styleable.CommonSlipButton_imageOn;
    /**
     * Attribute set of HomeLoadingView; the thirteen ints that follow index into this array only,
     * not into any other view's set.
     */
    public static final int[] HomeLoadingView = R.styleable.HomeLoadingView;
    public static final int HomeLoadingView_dividerRadius = R.styleable.HomeLoadingView_dividerRadius;
    public static final int HomeLoadingView_horizontalDivider = R.styleable.HomeLoadingView_horizontalDivider;
    public static final int HomeLoadingView_loadingFirstColor = R.styleable.HomeLoadingView_loadingFirstColor;
    public static final int HomeLoadingView_loadingPercent = R.styleable.HomeLoadingView_loadingPercent;
    public static final int HomeLoadingView_loadingRadius = R.styleable.HomeLoadingView_loadingRadius;
    public static final int HomeLoadingView_loadingSecondColor = R.styleable.HomeLoadingView_loadingSecondColor;
    public static final int HomeLoadingView_loadingThirdColor = R.styleable.HomeLoadingView_loadingThirdColor;
    public static final int HomeLoadingView_staticTextColor = R.styleable.HomeLoadingView_staticTextColor;
    public static final int HomeLoadingView_staticTextLeft = R.styleable.HomeLoadingView_staticTextLeft;
    public static final int HomeLoadingView_staticTextMiddle = R.styleable.HomeLoadingView_staticTextMiddle;
    public static final int HomeLoadingView_staticTextRight = R.styleable.HomeLoadingView_staticTextRight;
    public static final int HomeLoadingView_staticTextSize = R.styleable.HomeLoadingView_staticTextSize;
    public static final int HomeLoadingView_verticalDivider = R.styleable.HomeLoadingView_verticalDivider;
    /**
     * Attribute set of IndicatorView; its six indices carry the vpi_ prefix as R names them.
     */
    public static final int[] IndicatorView = R.styleable.IndicatorView;
    public static final int IndicatorView_vpi_orientation = R.styleable.IndicatorView_vpi_orientation;
    public static final int IndicatorView_vpi_slide_mode = R.styleable.IndicatorView_vpi_slide_mode;
    public static final int IndicatorView_vpi_slider_checked_color = R.styleable.IndicatorView_vpi_slider_checked_color;
    public static final int IndicatorView_vpi_slider_normal_color = R.styleable.IndicatorView_vpi_slider_normal_color;
    public static final int IndicatorView_vpi_slider_radius = R.styleable.IndicatorView_vpi_slider_radius;
    public static final int IndicatorView_vpi_style = R.styleable.IndicatorView_vpi_style;
    /**
     * Attribute set of WebViewEditUserAgent, with the single index isNeedEditUserAgent.
     */
    public static final int[] WebViewEditUserAgent = R.styleable.WebViewEditUserAgent;
    public static final int WebViewEditUserAgent_isNeedEditUserAgent = R.styleable.WebViewEditUserAgent_isNeedEditUserAgent;
    /**
     * Attribute set spelled pullshowheader in lower case as R has it, with its single index
     * showheader.
     */
    public static final int[] pullshowheader = R.styleable.pullshowheader;
    public static final int pullshowheader_showheader = R.styleable.pullshowheader_showheader;
}
