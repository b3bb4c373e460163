package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StyleableAttrs {
    public static final int[] lb_CenteredPagerSlidingIndicator = R.styleable.lb_CenteredPagerSlidingIndicator;
    public static final int lb_CenteredPagerSlidingIndicator_lb_pstsEndsColor = R.styleable.lb_CenteredPagerSlidingIndicator_lb_pstsEndsColor;
    public static final int lb_CenteredPagerSlidingIndicator_lb_pstsIndicatorContentWidth = R.styleable.lb_CenteredPagerSlidingIndicator_lb_pstsIndicatorContentWidth;
    public static final int lb_CenteredPagerSlidingIndicator_lb_pstsIndicatorPaddingLeftRight = R.styleable.lb_CenteredPagerSlidingIndicator_lb_pstsIndicatorPaddingLeftRight;
    public static final int lb_CenteredPagerSlidingIndicator_lb_pstsTextAllCaps = R.styleable.lb_CenteredPagerSlidingIndicator_lb_pstsTextAllCaps;
}
