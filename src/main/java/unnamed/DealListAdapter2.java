/*
 * Binds SimpleDeal items into RecyclerView rows, each showing a ListDealItemV2 in non-grid mode,
 * and makes each row open its deal when clicked. The items, showImage, sourcePage and context come
 * from BaseListAdapter. This class stores the expose-page info and hands it to both the row view
 * and the jump helper. Every row uses the same layout and holder, whatever its view type.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.list.items.ListDealItemV2;

import java.util.List;

public class DealListAdapter2 extends BaseListAdapter {
    /**
     * Null until setExposePageInfo is called; after that it is never null, because a null argument
     * is replaced by a new ExposePageInfo.
     */
    public ExposePageInfo exposePageInfo4;

    public DealListAdapter2(Context context) {
        super(context);
    }

    @Override
    public boolean isShowImage() {
        return this.showImage;
    }

    @Override
    public void setExposePageInfo(ExposePageInfo exposePageInfo) {
        if (exposePageInfo != null) {
            this.exposePageInfo4 = exposePageInfo;
        } else {
            this.exposePageInfo4 = new ExposePageInfo();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SimilarDealViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layer_deal_simple_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The item is cast before the holder type is checked, so an item that is not a SimpleDeal
        // throws ClassCastException.
        final SimpleDeal simpleDeal = (SimpleDeal) this.items.get(i);
        if (viewHolder instanceof SimilarDealViewHolder) {
            SimilarDealViewHolder similarDealViewHolder = (SimilarDealViewHolder) viewHolder;
            similarDealViewHolder.similarItem.setIsGrid(false);
            similarDealViewHolder.similarItem.setSimpleDeal(simpleDeal);
            similarDealViewHolder.similarItem.setModuleName(this.sourcePage);
            similarDealViewHolder.similarItem.setmExposePageInfo(this.exposePageInfo4);
            similarDealViewHolder.similarItem.setView(i);
            // A new listener is made on every bind and captures this position and deal. The
            // reported item index counts from 1, so position 0 reports "1".
            similarDealViewHolder.rootView.setOnClickListener(new TrackedClickListener() {
                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getModelItemIndex() {
                    return (i + 1) + "";
                }

                @Override
                public String getModelName() {
                    return "deallist";
                }

                @Override
                public String getStaticKey() {
                    return simpleDeal.getStaticKey();
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public void onClick(View view) {
                    super.onClick(view);
                    // DealJumpHelper is a shared instance, so position, context, deal and expose
                    // info must all be set before jumpToDeal reads them. The mode passed is "grid"
                    // when showImage is true and "list" otherwise.
                    DealJumpHelper dealJumpHelper = DealJumpHelper.getInstance();
                    dealJumpHelper.setPosition(i);
                    dealJumpHelper.setContext(DealListAdapter2.this.context);
                    dealJumpHelper.setDeal(simpleDeal);
                    dealJumpHelper.setExposeInfo(DealListAdapter2.this.exposePageInfo4);
                    dealJumpHelper.jumpToDeal(DealListAdapter2.this.sourcePage, DealListAdapter2.this.showImage ? "grid" : "list");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class SimilarDealViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ListDealItemV2 similarItem;

        public SimilarDealViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.similarItem = (ListDealItemV2) view.findViewById(R.id.list_similar_item);
        }
    }

    @Override
    public List getList() {
        return this.items;
    }

    @Override
    public void setList(List list) {
        this.items = list;
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
