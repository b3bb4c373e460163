/*
 * Feeds a RecyclerView from a list of TMailDeal items, choosing one of five view types per item
 * and building the matching item view and holder. Every item view except the empty-slot one is
 * given the ExposeData held in itemConfig, which is built lazily from the page info and the
 * source, channel and tag strings. setItems also rebuilds groupItems, the DealInfo entries of the
 * list, which getList returns.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailBigImgItem;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailDealItem;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailGuessLikeItem;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailNullItem;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailShopGroupItem;

import java.util.ArrayList;
import java.util.List;

public class TMailAdapter extends RecyclerView.Adapter<BaseViewHolder> implements ListProvider {
    public ExposePageInfo exposePageInfo;
    /**
     * Filtered view of items holding only DealInfo instances; rebuilt in place by
     * collectGroupItems, so a reference handed out by getList stays current.
     */
    public List<DealInfo> groupItems = new ArrayList();
    public List items;
    public ExposeData itemConfig;
    public String dealSource = "";
    public String dealChannel = "";
    public String dealTag = "";

    /**
     * Builds itemConfig only on first use; later changes to exposePageInfo or the deal strings do
     * not reach it once built.
     */
    public void ensureItemConfig() {
        if (this.itemConfig == null) {
            createItemConfig();
        }
    }

    @Override
    public List getList() {
        return this.groupItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: a null entry gives 5, brand_type 2 gives 3 even with a grid image, a
        // non-empty grid_image gives 2, a non-empty guess-like title gives 4, and anything else
        // gives 1. For example, a deal with brand_type 1, an empty grid_image and title "x" gives
        // 4.
        TMailDeal tMailDeal = (TMailDeal) this.items.get(position);
        if (tMailDeal == null) {
            return 5;
        }
        if (2 == tMailDeal.brand_type) {
            return 3;
        }
        if (!TextUtils.isEmpty(tMailDeal.grid_image)) {
            return 2;
        }
        return !TextUtils.isEmpty(tMailDeal.guessLike.title) ? 4 : 1;
    }

    public void setEmptyVisible(boolean visible) {
    }

    /**
     * A null argument is replaced by a new ExposePageInfo, so a page info set here never reaches
     * createItemConfig as null.
     */
    public void setExposePageInfo(ExposePageInfo info) {
        if (info == null) {
            info = new ExposePageInfo();
        }
        this.exposePageInfo = info;
    }

    public void setDividerEnabled(boolean enabled) {
    }

    public TMailAdapter(Context context) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ensureItemConfig();
        BaseViewHolder baseViewHolder;
        if (viewType == 1) {
            TMailDealItem tMailDealItem = new TMailDealItem(viewGroup.getContext());
            tMailDealItem.holder = this.itemConfig;
            baseViewHolder = new DealViewHolder(tMailDealItem);
        } else if (viewType == 2) {
            TMailBigImgItem tMailBigImgItem = new TMailBigImgItem(viewGroup.getContext());
            tMailBigImgItem.holder = this.itemConfig;
            baseViewHolder = new TMailBigImgViewHolder(tMailBigImgItem);
        } else if (viewType == 3) {
            TMailShopGroupItem tMailShopGroupItem = new TMailShopGroupItem(viewGroup.getContext());
            tMailShopGroupItem.holder = this.itemConfig;
            baseViewHolder = new TMailShopGroupViewHolder(tMailShopGroupItem);
        } else if (viewType != 4) {
            baseViewHolder = new NullViewHolder(new TMailNullItem(viewGroup.getContext()));
        } else {
            TMailGuessLikeItem tMailGuessLikeItem = new TMailGuessLikeItem(viewGroup.getContext());
            tMailGuessLikeItem.holder = this.itemConfig;
            baseViewHolder = new GuessLikeViewHolder(tMailGuessLikeItem);
        }
        return baseViewHolder;
    }

    public final void createItemConfig() {
        ExposeData exposeData = new ExposeData();
        this.itemConfig = exposeData;
        exposeData.exposePageInfo = this.exposePageInfo;
        exposeData.pageId = this.dealSource;
        exposeData.tabId = this.dealChannel;
        exposeData.modelName = this.dealTag;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Raw cast: an entry that is not a TMailDeal throws ClassCastException here, and null
        // entries reach the holder as null.
        baseViewHolder.bind((TMailDeal) this.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Null items count as zero rows rather than failing.
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void setItems(List list) {
        this.items = list;
        collectGroupItems();
    }

    public final void collectGroupItems() {
        this.groupItems.clear();
        List list = this.items;
        if (list != null) {
            for (Object next : list) {
                if (next instanceof DealInfo) {
                    this.groupItems.add((DealInfo) next);
                }
            }
        }
    }

    public void checkSource(String source) {
        if (ToastUtil.isEmptyOrNull(source)) {
        }
    }
}
