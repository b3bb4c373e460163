/*
 * RecyclerView adapter for a brand list. Positions are split into headerCount empty header rows
 * (type 100), one row per BrandListItem (type 102) and footerCount footer rows (type 101), which
 * show loading, failure or no-more-data state from hasMore and loadFailed. Each brand row binds
 * its name, count text and logo, and builds a nested BrandChildAdapter for the item's children.
 * That child list expands or collapses through the item's own selected flag. The collect button
 * reports an id, a place type and the item id to the ResultCallback6 listener. displayList is a
 * separate list returned by getList, refreshed only by rebuildDisplayList or onDataChanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter<ItemViewHolder3> implements ListProvider {
    public final Context context;
    /**
     * With the defaults of no header and one footer, five items give getItemCount 6, and position
     * 5 is the footer.
     */
    public int headerCount = 0;
    public int footerCount = 1;
    public ResultCallback6 listener;
    public List<BrandListItem> items = new ArrayList<>();
    public boolean hasMore = true;
    public boolean loadFailed = false;
    public List<DealInfo> displayList = new ArrayList<>();

    /**
     * Counts only brand rows, and a null list counts as zero.
     */
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemCount() {
        return items.size() + headerCount + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with headerCount 0 and three items: positions 0 to 2 return 102, and position 3
        // returns 101.
        if (position < headerCount) {
            return 100;
        }
        if (position >= items.size() + headerCount) {
            return 101;
        }
        return 102;
    }

    public BrandListAdapter(Context context, List<BrandListItem> list) {
        this.context = context;
        // Keeps the caller's list reference, replacing the initial empty list, so later changes to
        // that list show up here.
        items = list;
    }

    @Override
    public ItemViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder3 itemViewHolder;
        if (viewType == 101) {
            View view = LayoutInflater.from(context).inflate(R.layout.favorite_brand_list_bottom_more_layout, null);
            // Inflated without a parent, the footer gets no layout params from its XML root, so
            // full width and wrap-content height are set here.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemViewHolder = new FooterViewHolder2(view);
        } else if (viewType == 100) {
            // Header rows are a bare empty View with nothing to bind.
            View view = new View(context);
            itemViewHolder = new ItemViewHolder3(view);
        } else {
            View view = View.inflate(context, R.layout.favorite_brand_item, null);
            itemViewHolder = new CategoryViewHolder(view);
        }
        return itemViewHolder;
    }

    @Override
    public List getList() {
        return displayList;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder3 holder, final int position) {
        BrandListItem item = null;

        int dataPosition = position - headerCount;
        // Positions outside the data range, such as the footer, leave item null.
        if (dataPosition >= 0 && dataPosition < items.size()) {
            item = items.get(dataPosition);
        }
        // A final copy is needed because the click listeners below capture it.
        final BrandListItem clickedItem = item;

        int type = getItemViewType(position);
        if (type == 101) {
            if (!(holder instanceof FooterViewHolder2)) {
                return;
            }
            FooterViewHolder2 footerViewHolder = (FooterViewHolder2) holder;
            // hasMore with no failure shows the spinner and loading text. hasMore with a failure
            // hides the spinner and shows a retry text. When hasMore is false, only the
            // no-more-data view is visible.
            if (hasMore) {
                footerViewHolder.noMoreDataView.setVisibility(View.GONE);
                footerViewHolder.loadingMoreView.setVisibility(View.VISIBLE);
                if (loadFailed) {
                    footerViewHolder.emptyTipView.setText("加载失败，请上滑列表重试加载...");
                    footerViewHolder.progressFooter.setVisibility(View.GONE);
                } else {
                    footerViewHolder.emptyTipView.setText("努力加载中...");
                    footerViewHolder.progressFooter.setVisibility(View.VISIBLE);
                }
            } else {
                footerViewHolder.noMoreDataView.setVisibility(View.VISIBLE);
                footerViewHolder.loadingMoreView.setVisibility(View.GONE);
            }
        } else if (type == 102) {
            if (!(holder instanceof CategoryViewHolder) || item == null) {
                return;
            }
            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            categoryHolder.tvName.setText(item.itemName);

            // The count text is filled only when the brand has children, and cleared otherwise.
            if (item.children != null && item.children.size() > 0) {
                // The number shown comes from item.depth, not from the size of children.
                String total = "共" + item.depth + "个专场";
                categoryHolder.tvBrandCountText.setText(total);
            } else {
                categoryHolder.tvBrandCountText.setText("");
            }
            // The built-in logo is used only for itemType 1 with an empty iconUrl; every other
            // case goes through ImageLoader2, even with an empty URL.
            boolean isDefaultBrand = item.itemType == 1 && TextUtils.isEmpty(item.iconUrl);
            if (isDefaultBrand) {
                categoryHolder.ivLogo.setImageResource(R.drawable.brand_library_logo_icon_v2);
            } else {
                ImageLoader2.setImageUrl(categoryHolder.ivLogo, item.iconUrl);
            }
            // A fresh child adapter and layout manager are created on every bind of this row.
            final BrandChildAdapter childAdapter = new BrandChildAdapter(context, item.children);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Only itemType 0 shows the extra child content. For it, the expand control is hidden
            // when there is exactly one child; every other type hides the control.
            if (item.itemType == 0) {
                childAdapter.showExtra = true;
                if (item.children.size() == 1) {
                    categoryHolder.rlExpandedLayout.setVisibility(View.GONE);
                } else {
                    categoryHolder.rlExpandedLayout.setVisibility(View.VISIBLE);
                }
            } else {
                childAdapter.showExtra = false;
                categoryHolder.rlExpandedLayout.setVisibility(View.GONE);
            }
            // Expansion state is read from the item's selected flag, so it survives the row being
            // recycled and rebound.
            childAdapter.setExpanded(item.selected);
            String text = item.selected ? "收起专场" : "更多专场";
            categoryHolder.tvExpendedText.setText(text);
            int res = item.selected ? R.drawable.iv_arrowup : R.drawable.iv_arrowdown;
            categoryHolder.ivUpArrow.setImageResource(res);
            categoryHolder.rvChildItems.setAdapter(childAdapter);
            categoryHolder.rvChildItems.setLayoutManager(layoutManager);

            categoryHolder.tvCollect.setOnClickListener(new TrackedClickListener() {
                @Override
                public String getModelName() {
                    return "brand_fav";
                }

                @Override
                public String getModelIndex() {
                    return "2";
                }

                @Override
                public String getModelItemIndex() {
                    // The index is 1-based and includes the header offset, because it uses the
                    // adapter position captured at bind time.
                    return (position + 1) + "";
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public String getStaticKey() {
                    return clickedItem.staticKey;
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (listener != null) {
                        // For itemType 0, the first child supplies both id and placeId; with no
                        // children, id stays empty and placeId stays 0. For any other type, id is
                        // itemId and placeId is the itemType.
                        String id = "";
                        int placeId = clickedItem.itemType;
                        if (clickedItem.itemType == 0) {
                            if (clickedItem.children != null && clickedItem.children.size() > 0) {
                                id = clickedItem.children.get(0).id;
                                placeId = clickedItem.children.get(0).type;
                            }
                        } else {
                            id = clickedItem.itemId;
                        }
                        listener.callBack(id, placeId, clickedItem.itemId);
                    }
                }
            });
            categoryHolder.rlClickableRegin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = clickedItem.children.size();
                    // A single-child brand never toggles, which matches its hidden expand control.
                    if (count == 1) {
                        return;
                    }
                    if (childAdapter != null) {
                        // Flips the flag on the item itself, then updates the child adapter, label
                        // and arrow in place without rebinding the whole row.
                        clickedItem.selected = !clickedItem.selected;
                        childAdapter.setExpanded(clickedItem.selected);
                        childAdapter.notifyDataSetChanged();

                        if (categoryHolder != null) {
                            String text = clickedItem.selected ? "收起专场" : "更多专场";
                            categoryHolder.tvExpendedText.setText(text);
                            int res = clickedItem.selected ? R.drawable.iv_arrowup : R.drawable.iv_arrowdown;
                            categoryHolder.ivUpArrow.setImageResource(res);
                        }
                    }
                }
            });
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * The argument is ignored; the display list is rebuilt from items.
     */
    public void onDataChanged(List originalList) {
        this.rebuildDisplayList();
    }

    public void setLoadFailed(boolean b) {
        loadFailed = b;
        if (items != null && items.size() > 0) {
            // items.size() is the footer's position while headerCount is 0. An empty list triggers
            // no notification.
            notifyItemChanged(items.size());
        }
    }

    public void setListener(ResultCallback6 listener) {
        this.listener = listener;
    }

    public final void rebuildDisplayList() {
        // Cleared first so that repeated calls do not duplicate entries. Only BrandListItem
        // elements are copied.
        displayList.clear();
        if (items != null) {
            for (Object o : items) {
                if (o instanceof BrandListItem) {
                    BrandListItem dealInfo = (BrandListItem) o;
                    displayList.add(dealInfo);
                }
            }
        }
    }
}
