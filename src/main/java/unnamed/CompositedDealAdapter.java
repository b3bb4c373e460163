/*
 * RecyclerView adapter for a brand deal list that maps integer view types to views: deal grid
 * cards, big-image and brand cards, hot-category rows, tag and blank placeholders, group labels, a
 * header and footer host, a load-more row and empty or error views. onCreateViewHolder builds the
 * view for each type, and bindViewHolder fills it by casting the item to the class that type
 * expects. onAttachedToRecyclerView gives the structural rows the full grid width. Header and
 * footer content is gathered into two LinearLayouts made in the constructor and placed into their
 * rows on bind. simpleDeals holds only the SimpleDeal entries of items and is refreshed through
 * rebuildDealList.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupPlaceholderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPlaceHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandSpecialEmptyItemDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandDefaultPlaceHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.views.BrandDefaultDealItemView;
import com.fenlezo.zhe800.brand.brandDetailModule.widgets.BrandRecommendTagsView;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.list.components.HotCategoryView;
import com.fenlezo.zhe800.list.items.AbsBrandItem;
import com.fenlezo.zhe800.list.items.BigImgItem;
import com.fenlezo.zhe800.list.items.GridDealItemV2;

import java.util.ArrayList;
import java.util.List;

public class CompositedDealAdapter extends BaseListAdapter3<Object> implements ListProvider {


    /**
     * Card width in pixels: half of the screen width less an 8dp margin, set once in the
     * constructor and passed to the recommend-tags view.
     */
    public int itemWidth;
    /**
     * Set as a side effect of computeItemWidth and used as the height of the no-data row (type
     * 517).
     */
    public int halfScreenHeight;
    public String sourceType = "";
    /**
     * Holds every view passed to addToHeader, in call order, and is placed into the type 513 row
     * on its first bind.
     */
    public LinearLayout headerView;
    public LinearLayout footerView;
    /**
     * Set after headerView is added to a holder, so later binds of type 513 do not add it again.
     */
    public boolean headerAttached;
    /**
     * When true, the footer row bind leaves footerView where it is.
     */
    public boolean footerAttached;
    /**
     * Filtered view of items containing only SimpleDeal entries; it is rebuilt by rebuildDealList
     * and not by changes to items.
     */
    public List<DealInfo> simpleDeals = new ArrayList<DealInfo>();

    /**
     * Returns the adapter's own list rather than a copy, so callers see every later rebuild.
     */
    @Override
    public List getList() {
        return simpleDeals;
    }

    /**
     * computeItemWidth runs here and also sets halfScreenHeight, so both are ready before any view
     * holder is created.
     */
    public CompositedDealAdapter(final Context context, List<Object> items,
                                 final ItemController supplier) {
        super(context, items, supplier);
        // Stable ids are enabled, and getItemId supplies the adapter position as the id.
        this.setHasStableIds(true);
        itemWidth = computeItemWidth();
        headerView = new LinearLayout(this.context);
        // FrameLayout params are used because bindViewHolder adds headerView and footerView into
        // FrameLayout containers.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        footerView = new LinearLayout(this.context);
        FrameLayout.LayoutParams footerlayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(footerlayoutParams);

    }

    /**
     * Invoked with the argument 1 when the error image of the no-data row is tapped.
     */
    public Callback3 callback;

    /**
     * A View can have only one parent, so the view is first removed from its current one; a null
     * view is ignored.
     */
    public void addToHeader(View view) {
        if (view == null) return;
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        if (headerView != null)
            headerView.addView(view);
    }

    /**
     * The passed list is not read; simpleDeals is rebuilt from the adapter's current items.
     */
    public void refreshSimpleDeals(List dealList) {
        rebuildDealList();
    }

    public void dispatchPosition(int pos) {
        if (typeSupplier != null) {
            typeSupplier.selectTab(pos);
        }
    }


    /**
     * Starts true, so the load-more row shows its loading state until setLoading(false) is called.
     */
    public boolean showLoading = true;
    public boolean loadFailed = false;

    /**
     * Neither this nor setLoading notifies the adapter; the load-more row shows the new state the
     * next time it is bound.
     */
    public void setLoadFailed(boolean f) {
        this.loadFailed = f;
    }

    /**
     * Each branch casts the item to the class its view type expects, so an item of another class
     * throws ClassCastException; only types 514 and 517 test the item's class first.
     */
    @Override
    public void bindViewHolder(CommonViewHolder vh, Object item, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 261) {
            SimpleDeal deal = (SimpleDeal) item;

            // The adapter position minus the header rows is the item index, and
            // countDisplayedItems turns it into a slot count. For items [deal, group label, deal,
            // deal] at index 3 that gives 1 + 2 + 1 = 4.
            int tempPosition = position - getHeaderCount();
            int perfectPosition = countDisplayedItems(tempPosition);
            GridDealItemV2 dealGridItem = (GridDealItemV2) vh.itemView;
            dealGridItem.setSimpleDeal(deal);
            dealGridItem.setPageType(11);
            dealGridItem.setIsGrid(true);
            dealGridItem.setModuleName("deallist");
            dealGridItem.setNewSourcetype(sourceType);
            dealGridItem.bindClickListener();
            dealGridItem.setView(perfectPosition);
            dealGridItem.setNewSourcetype(sourceType);

        } else if (viewType == 516) {
            if (vh != null) {
                if (showLoading) {
                    vh.setVisibility(ViewIds8.ll_container, View.VISIBLE);
                    vh.setVisibility(ViewIds8.ll_loading_more_view, View.VISIBLE);
                    if (loadFailed) {
                        vh.setText4(ViewIds8.tv_empty_tip, "加载失败，请上滑列表重试加载...");
                        vh.setVisibility(ViewIds8.progress_bar, View.GONE);
                    } else {
                        vh.setText4(ViewIds8.tv_empty_tip, "努力加载中...");
                        vh.setVisibility(ViewIds8.progress_bar, View.VISIBLE);
                    }
                } else {
                    vh.setVisibility(ViewIds8.ll_loading_more_view, View.GONE);
                    vh.setVisibility(ViewIds8.ll_container, View.GONE);
                }
            }

        } else if (viewType == 258) {
            //透明占位
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCardHeight(context));
            // The tag placeholder is sized like a grid card, half the screen width by the card
            // height, so it lines up with the deals beside it.
            vh.findView(ViewIds8.fl_container).setLayoutParams(rlLayoutParams);
            BrandRecommendTagsView tagsView = (BrandRecommendTagsView) vh.findView(ViewIds8.brt_recommendTagView);
            tagsView.setItemViewWidth(itemWidth);
            tagsView.setVisibility(View.VISIBLE);
            tagsView.setTagsAndNotified(((BrandPlaceHolderDeal) item).mTagsList);
            tagsView.setClickable(true);
        } else if (viewType == 257) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCardHeight(context));
            // The blank placeholder uses the same half-width, card-height size and binds nothing
            // else.
            vh.findView(ViewIds8.rl_container).setLayoutParams(params);
        } else if (viewType == 263) {
            SimpleDeal deal = (SimpleDeal) item;
            BigImgItem bigImgItem = (BigImgItem) vh.itemView;
            bigImgItem.setIsGrid(true);
            bigImgItem.setSimpleDeal(deal);
            // Unlike type 261, big-image and brand cards receive the raw item index rather than
            // the slot count from countDisplayedItems.
            bigImgItem.setView(position - getHeaderCount());
            bigImgItem.bindClickListener();
        } else if (viewType == 264) {
            SimpleDeal deal = (SimpleDeal) item;
            AbsBrandItem absItem = (AbsBrandItem) vh.itemView;
            absItem.setIsGrid(true);
            absItem.setSimpleDeal(deal);
            absItem.setView(position - getHeaderCount());
            absItem.bindClickListener();
        } else if (viewType == 262) {
            SimpleDeal deal = (SimpleDeal) item;
            HotCategoryView categoryView = (HotCategoryView) vh.itemView;
            categoryView.setIsGrid(true);
            // A null deal passes null categories to the view instead of dereferencing the deal.
            categoryView.setCategories(deal != null ? deal.getHotCategoryDeal().getObjects() : null);
        } else if (viewType == 259) {
            //分组label占位
            vh.setText4(ViewIds8.tv_label_name, ((BrandGroupPlaceholderDeal) item).categoryName);
        } else if (viewType == 513) {
            //list header view
            if (headerAttached == false) {
                // Without the headerAttached guard, a second bind would add headerView again while
                // it still has a parent, which throws.
                FrameLayout frameLayout = (FrameLayout) vh.findView(ViewIds8.fl_header_container);
                frameLayout.addView(headerView);
                headerAttached = true;
            }
        } else if (viewType == 512) {
            if (footerAttached == false) {
                // Logs the footer's measured height and layout-param width before it is attached.
                Log.i("CompositedDealAdapter", "BRAND_FOOTER_VIEW_TYPE" + "::mFooterView——" + footerView.getMeasuredHeight() + "##" + "mFooterView" + "..getLayoutParams().width::" + footerView.getLayoutParams().width);
                // The footer is detached from any earlier container first, so each bind that
                // reaches here moves it into the current footer holder.
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                FrameLayout frameLayout = (FrameLayout) vh.findView(ViewIds8.rl_footer_container);
                frameLayout.addView(footerView);
            }
        } else if (viewType == 514) {
            //默认展示 空白
            if (!(item instanceof BrandDefaultPlaceHolderDeal)) return;
            if (item == null) return;
            BrandDefaultDealItemView defaultView = (BrandDefaultDealItemView) vh.itemView;
            defaultView.setTitle(((BrandDefaultPlaceHolderDeal) item).title);
        } else if (viewType == 515) {
            // The empty-on-sale image gets full width and a fixed height of 160dp converted to
            // pixels.
            vh.findView(ViewIds8.img_empty_view).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 160)));
        } else if (viewType == 517) {
            // The brand empty icon is shown unless the item is a BrandSpecialEmptyItemDeal marked
            // isDirtyData, which shows the server-error image instead.
            boolean hasnet = true;
            if (!(item instanceof BrandSpecialEmptyItemDeal)) {
                hasnet = true;
            } else if (((BrandSpecialEmptyItemDeal) item).isDirtyData) {
                hasnet = false;
            }
            if(hasnet){
                ((ImageView) vh.findView(ViewIds8.iv_error_img)).setImageResource(DrawableIds4.brand_empty_icon_v2);
            }else{
                ((ImageView) vh.findView(ViewIds8.iv_error_img)).setImageResource(DrawableIds4.app_server_error);
            }
            // A new listener is set on every bind and replaces the previous one, so it always
            // reads the current callback field.
            vh.findView(ViewIds8.iv_error_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.callBack(1);
                    }
                }
            });
        }
    }

    public void setLoading(boolean loading) {
        showLoading = loading;
    }

    /**
     * Views are inflated with a null parent, so the XML root layout params are dropped; types 516
     * and 517 set theirs explicitly. Type 265 and any unknown type get a plain empty View.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CommonViewHolder holder = null;
        if (viewType == 261) {
            holder = new CommonViewHolder(context, createGridDealItem());
        } else if (viewType == 263) {
            holder = new CommonViewHolder(context, createBigImgItem());
        } else if (viewType == 264) {
            holder = new CommonViewHolder(context, createAbsBrandItem());
        } else if (viewType == 262) {
            holder = new CommonViewHolder(context, createHotCategoryView());
        } else if (viewType == 265) {
            holder = new CommonViewHolder(context, createEmptyView());
        } else if (viewType == 259) {
            View vw = LayoutInflater.from(context).inflate(LayoutRes6.brand_cus_group_label_layout, null);
            holder = new CommonViewHolder(context, vw);
        } else if (viewType == 257) {
            View vw = LayoutInflater.from(context).inflate(LayoutRes6.brand_null_deal_placehodler_layout, null);
            holder = new CommonViewHolder(context, vw);
        } else if (viewType == 258) {
            View vw = LayoutInflater.from(context).inflate(LayoutRes6.brand_rectags_deal_placeholder_layout, null);
            holder = new CommonViewHolder(context, vw);
        } else if (viewType == 513) {
            View vw = LayoutInflater.from(context).inflate(LayoutRes6.brand_deal_list_header_layout, null);
            holder = new CommonViewHolder(context, vw);
        } else if (viewType == 512) {
            View vw = LayoutInflater.from(context).inflate(LayoutRes6.brand_deal_list_footer_layout, null);
            holder = new CommonViewHolder(context, vw);
        } else if (viewType == 514) {
            View vw = createDefaultDealItem();
            holder = new CommonViewHolder(context, vw);
        } else if (viewType == 515) {
            View vw = LayoutInflater.from(context).inflate(LayoutRes6.brand_onsaled_empty_layout, null);
            holder = new CommonViewHolder(context, vw);
        } else if (viewType == 516) {
            View vw = LayoutInflater.from(context).inflate(LayoutRes6.brand_detail_list_bottom_more_layout, null);
            vw.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new CommonViewHolder(context, vw);
        } else if (viewType == 517) {
            View vw = LayoutInflater.from(context).inflate(LayoutRes6.brand_detail_no_data_layout, null);
            // The no-data row is full width and half the screen height tall.
            vw.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, halfScreenHeight));
            holder = new CommonViewHolder(context, vw);
        } else {
            holder = new CommonViewHolder(context, new View(context));
        }
        return holder;
    }

    /**
     * The list is cleared first, so when items is null simpleDeals ends up empty.
     */
    public final void rebuildDealList() {
        simpleDeals.clear();
        if (items == null) return;
        for (Object obj : items) {
            if (obj instanceof SimpleDeal) {
                SimpleDeal deal = (SimpleDeal) obj;
                simpleDeals.add(deal);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Span sizes are set only for a GridLayoutManager; any other layout manager keeps its
        // defaults.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) manager;
        // headers, footers, group labels and empty views take the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                // Every other view type takes one span. With a span count of 2, deal cards and
                // placeholders sit two to a row.
                if (viewType == 513 || viewType == 512
                        || viewType == 516
                ) return ((GridLayoutManager) manager).getSpanCount();
                else if (viewType == 259 || viewType == 515
                        || viewType == 517) return ((GridLayoutManager) manager).getSpanCount();
                else return 1;
            }
        });

    }

    public final View createBigImgItem() {
        return new BigImgItem(context);
    }

    public final View createAbsBrandItem() {
        return new AbsBrandItem(context);
    }

    public final View createGridDealItem() {
        return new GridDealItemV2(context);
    }

    public final View createDefaultDealItem() {
        return new BrandDefaultDealItemView(context);
    }

    public final View createHotCategoryView() {
        return new HotCategoryView(context);
    }

    public final View createEmptyView() {
        return new View(context);
    }

    /**
     * The id is the position, so an item's id changes when items above it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts the grid slots used by the items before position: deals and tag placeholders add 1
     * and group labels add 2. When position is not below items.size(), every step is skipped and
     * the result is 0.
     */
    public final int countDisplayedItems(int position) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (items == null || position >= items.size())
                continue;
            if (items.get(i) instanceof SimpleDeal || items.get(i) instanceof BrandPlaceHolderDeal) {
                count++;
            } else if (items.get(i) instanceof BrandGroupPlaceholderDeal) {
                count = count + 2;
            }

        }
        return count;
    }


    /**
     * Returns 0 when items is null.
     */
    public int getDataCount() {
        if (items == null) return 0;
        return items.size();
    }

    /**
     * If ScreenUtil has no width yet, it is initialized from the context, which must then be an
     * Activity or the cast throws. For a 1080px screen where 8dp is 24px, the width is (1080 - 24)
     * / 2 = 528.
     */
    public final int computeItemWidth() {
        if (ScreenUtil.getWidth() == 0)
            ScreenUtil.setDisplay((Activity) context);
        halfScreenHeight = ScreenUtil.HEIGHT / 2;
        int margin = ScreenUtil.dip2px(context, 8);
        return (ScreenUtil.getWidth() - margin) / 2;
    }

    /**
     * Unlike addToHeader, this replaces the view's layout params with match-parent width and
     * wrap-content height before adding it.
     */
    public void addToFooter(View view) {
        if (view == null) return;
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (footerView != null)
            footerView.addView(view);
    }

}
