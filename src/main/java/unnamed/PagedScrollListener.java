package unnamed;

import java.util.List;

/**
 * Scroll listener of a paged flash-sale list: reports the rows seen; subclasses ask for the next
 * page near the end.
 */
public class PagedScrollListener extends LoadMoreScrollListener {

    public PagedScrollListener(List<? extends BannerItem> items, int offset) {
        super(items, offset);
    }
}
