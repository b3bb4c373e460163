package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

/** The cart list's scroll listener for its recommendation exposures. */
public class CartScrollListener extends RecyclerView.OnScrollListener {
    public CartScrollListener(RecyclerView.LayoutManager layoutManager, CartAdapter adapter,
                              ExposePageInfo youlike, ExposePageInfo emptyLike, ExposePageInfo recommendLike) {
    }
}
