package unnamed;

import com.fenlezo.zhe800.common.statistic.FragmentStatistic;

/** Base of the app's fragments. */
public class BaseFragment2 extends FragmentStatistic {
}
