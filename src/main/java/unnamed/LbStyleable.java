package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LbStyleable {
    public static final int[] lb_BackAndNumView = R.styleable.lb_BackAndNumView;
    public static final int lb_BackAndNumView_lb_backAndNumColor = R.styleable.lb_BackAndNumView_lb_backAndNumColor;
    public static final int lb_BackAndNumView_lb_demoNumSize = R.styleable.lb_BackAndNumView_lb_demoNumSize;
    public static final int lb_BackAndNumView_lb_numerNum = R.styleable.lb_BackAndNumView_lb_numerNum;
    public static final int lb_BackAndNumView_lb_viewThickness = R.styleable.lb_BackAndNumView_lb_viewThickness;
}
