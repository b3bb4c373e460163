package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;

import java.util.List;

/**
 * Scroll listener of the encore list: knows the rows and how many header rows stand above them,
 * so a subclass can map list positions to rows.
 */
public class EncoreScrollListener extends RecyclerView.OnScrollListener {
    protected final List<LbDealBanner> deals;
    protected final int headerCount;
    protected RecyclerView recyclerView;

    public EncoreScrollListener(List<LbDealBanner> deals, int headerCount) {
        this.deals = deals;
        this.headerCount = headerCount;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
