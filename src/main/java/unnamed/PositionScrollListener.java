package unnamed;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;

/**
 * An exposure scroll listener bound to one list from the start, so header and footer counts are
 * known when visible positions are turned into list indices.
 */
public abstract class PositionScrollListener extends ExposureScrollListener {

    public PositionScrollListener(BaseRecyclerView recyclerView) {
        setRecyclerView(recyclerView);
    }
}
