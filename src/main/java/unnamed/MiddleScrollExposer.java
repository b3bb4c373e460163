package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.limitedbuy.model.MiddleModel;

/**
 * The middle page's scroll listener: tells the page the first visible position and each step, asks
 * the presenter for the next page near the end of the list, and keeps the status text that
 * exposure records carry.
 */
public class MiddleScrollExposer extends RecyclerView.OnScrollListener implements ScrollListener {
    private final MiddleView view;
    private final MiddlePresenter presenter;
    private final MiddleModel model;
    private RecyclerView recyclerView;
    private String statusText;

    public MiddleScrollExposer(MiddleView view, MiddlePresenter presenter, MiddleModel model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStatusText() {
        return statusText;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        GridLayoutManager lm = model.getLayoutManager();
        if (lm == null) {
            return;
        }
        int first = lm.findFirstVisibleItemPosition();
        view.onScrollListener(first, dy, dx);
        if (dy > 0 && model.isHasNext() && !model.isLoadingData()
                && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2) {
            presenter.reload();
        }
    }

    @Override
    public void onScrollListener(int scrollY, int dy) {
        view.onScrollListener(scrollY, dy, 0);
    }
}
