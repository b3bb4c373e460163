/*
 * Holds one showcase row: a title, a "more" view and a horizontal list of deals backed by its own
 * adapter. bind collapses the row to zero height and zero margins when the showcase is null or has
 * fewer than three deals. Otherwise it restores wrap-content height with the precomputed margin
 * and fills the title, the "more" visibility and the deals. A tap on "more" reports the last bound
 * showcase to the listener, and setListener passes the same listener on to the inner adapter.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.model.LbShowCase;

public class ShowCaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public TextView titleView;
  public TextView moreView;
  public RecyclerView dealsList;
  public LimitedBuyShowcaseAdapter adapter;
  public LimitedBuyShowcaseAdapter.OnDealActionListener listener;
  public LbShowCase showCase;
  public int margin;

  public ShowCaseViewHolder(View itemView) {
    super(itemView);
    dealsList = itemView.findViewById(ViewIds6.recyclerView);
    titleView = itemView.findViewById(ViewIds6.shopTitleTv);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
        itemView.getContext(), RecyclerView.HORIZONTAL, false);
    dealsList.setLayoutManager(linearLayoutManager);
    LimitedBuyShowcaseAdapter.ItemSpaceDecoration decoration = new LimitedBuyShowcaseAdapter.ItemSpaceDecoration();
    dealsList.addItemDecoration(decoration);
    adapter = new LimitedBuyShowcaseAdapter(itemView.getContext());
    dealsList.setAdapter(adapter);
    moreView = itemView.findViewById(ViewIds6.shopMoreTv);
    moreView.setOnClickListener(this);
    // 10dp converted to pixels once, then used as the top and bottom margin in bind.
    margin = ScreenUtil.dip2px(itemView.getContext(), 10.0F);
  }

  public void bind(LbShowCase showCase) {
    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    // Two deals is enough to collapse the row; this path returns before showCase is assigned, so
    // the field keeps its earlier value.
    if (showCase == null || showCase.getDeals() == null
        || showCase.getDeals().size() < 3) {
      if (params != null) {
        params.height = 0;
        params.topMargin = 0;
        params.bottomMargin = 0;
        itemView.setLayoutParams(params);
      }
      return;
    }
    // Undoes a collapse from an earlier bind, since the holder may be reused for another showcase.
    if (params != null) {
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      params.topMargin = params.bottomMargin = margin;
      itemView.setLayoutParams(params);
    }
    this.showCase = showCase;
    titleView.setText(showCase.getName());
    moreView.setVisibility(
        TextUtils.isEmpty(showCase.getJump_url()) ? View.GONE : View.VISIBLE);
    // The constructor already creates the adapter, so this only runs if the field was set to null.
    if (adapter == null) {
      adapter = new LimitedBuyShowcaseAdapter(itemView.getContext());
    }
    adapter.setDeals(showCase.getDeals());
    dealsList.setAdapter(adapter);
  }

  public void setListener(LimitedBuyShowcaseAdapter.OnDealActionListener listener) {
    this.listener = listener;
    // The adapter receives the same listener, so deal taps and the "more" tap reach one handler.
    if (adapter != null) {
      adapter.setListener(listener);
    }
  }

  @Override
  public void onClick(View v) {
    // Nothing happens until a showcase has been bound and a listener set.
    if (showCase != null && listener != null) {
      listener.onShowCaseSelected(showCase);
    }
  }
}
