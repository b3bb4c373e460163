/*
 * Feeds a RecyclerView with a mixed list of brand entries and deals, framed by one header row and
 * one footer row. Adapter positions are offset by headerCount, so data index i sits at position
 * i+1 and the footer sits at size+1. getItemViewType maps a position to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. A grid span lookup
 * makes header, footer and brand rows full width. Setters change the data and the footer state,
 * and an EventBus subscription rebinds everything after a configuration event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandV2;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.list.items.GridDealItemV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// View types: 532 header, 531 footer, 529 deal, 528 brand, 533 placeholder
public class BrandListAdapter2 extends RecyclerView.Adapter implements ListProvider {
    /**
     * Optional. When set, a deal tap goes to it with code 1 instead of the deal item's own click
     * handling.
     */
    public Callback3 callback;
    public Context context;
    /**
     * One header row and one footer row always surround the data, and the position arithmetic
     * throughout depends on these counts.
     */
    public int headerCount = 1;
    public int footerCount = 1;
    public List<Object> dataList;
    /**
     * Footer state, read when the footer binds. hasMore chooses between the loading and no-more
     * layouts, and loadFailed chooses the error text while loading.
     */
    public boolean hasMore = true;
    public boolean loadFailed = false;
    /**
     * Brands and deals copied from dataList by rebuildItems and returned by getList. It stays
     * empty until setDataList runs, because the constructor does not rebuild it.
     */
    public List<DealInfo> displayItems = new ArrayList<>();
    public String moduleName = "";
    /**
     * When set, the brand row at position 1 gets a white divider and later brand rows a light grey
     * one; otherwise every divider is white.
     */
    public boolean alternateBackground = false;
    /**
     * Set once the shared headerContainer has been placed in a header holder, since a view can
     * have only one parent.
     */
    public boolean headerAdded;
    public LinearLayout headerContainer;
    /**
     * Pixel width limits for brand titles, recomputed by refreshLayout. The collected variant
     * subtracts 130 dp instead of 100 dp, leaving 30 dp more room for the collected label.
     */
    public int maxTitleWidth;
    public int maxTitleWidthCollected;
    // Keeps the event bus registration tied to the list's window attachment.
    private final View.OnAttachStateChangeListener busAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (!EventBus.getDefault().isRegistered(BrandListAdapter2.this)) {
                EventBus.getDefault().register(BrandListAdapter2.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (EventBus.getDefault().isRegistered(BrandListAdapter2.this)) {
                EventBus.getDefault().unregister(BrandListAdapter2.this);
            }
        }
    };

    /**
     * Registers with EventBus at once, so a configuration event can reach the adapter even before
     * it is attached. The attach callbacks check isRegistered first, which avoids a double
     * registration.
     */
    public BrandListAdapter2(Context context, List list){
        EventBus.getDefault().register(this);
        this.context = context;
        this.dataList = list;
        // When the screen width is not yet known it is taken from the context. In that case the
        // context must be an Activity, or the cast throws.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay((Activity) context);
        }
        maxTitleWidth = ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 100);
        maxTitleWidthCollected = ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 130);
        headerContainer = new LinearLayout(context);
        headerContainer.setFocusable(true);
        new LinearLayout(context);
    }

    /**
     * Counts grid rows: one per brand, plus deals paired two per row by integer division, so an
     * odd last deal adds nothing. For example, 3 deals and 2 brands give 2 + 3/2 = 3. Objects of
     * any other type are not counted.
     */
    public int countRows() {
        if (this.dataList == null) {
            return 0;
        }
        int itemCount = 0;
        int rowCount = 0;
        for (int index = 0; index < this.dataList.size(); index++) {
            if (this.dataList.get(index) instanceof SimpleDeal) {
                itemCount += 1;
            } else if (this.dataList.get(index) instanceof BrandV2) {
                rowCount += 1;
            }
        }
        return rowCount + itemCount / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RelativeViewHolder viewHolder;
        // Brand row. It is inflated without a parent, so layout_ attributes on the layout's root
        // are not applied, and the holder keeps references to its child views for binding.
        if (type == 528) {
            View brandlistItemView = LayoutInflater.from(context).inflate(LayoutResourceIds.brand_item_v2_layout, null);
            final ModuleViewHolder moudleViewHolder = new ModuleViewHolder(brandlistItemView);

            moudleViewHolder.icon = (ImageView) brandlistItemView.findViewById(IdResourceIds.image);
            moudleViewHolder.image = (ImageView) brandlistItemView.findViewById(IdResourceIds.iv_hui_label);
            moudleViewHolder.titleText = (TextView) brandlistItemView.findViewById(IdResourceIds.tv_brand_discount_info);
            moudleViewHolder.moreText = (TextView) brandlistItemView.findViewById(IdResourceIds.tv_title);
            RelativeLayout imageContainer = (RelativeLayout) brandlistItemView.findViewById(IdResourceIds.image_containter);
            moudleViewHolder.subtitleText = (TextView) brandlistItemView.findViewById(IdResourceIds.tv_collect_label);
            moudleViewHolder.arrowIcon = (ImageView) brandlistItemView.findViewById(IdResourceIds.tv_discount_label);
            moudleViewHolder.container = (LinearLayout) brandlistItemView.findViewById(IdResourceIds.ll_discount_layout);
            moudleViewHolder.footer = (LinearLayout) brandlistItemView.findViewById(IdResourceIds.ll_container);
            moudleViewHolder.divider = brandlistItemView.findViewById(IdResourceIds.top_divider_view);
            moudleViewHolder.recyclerView = (RecyclerView) brandlistItemView.findViewById(IdResourceIds.rv_deal_list);
            return moudleViewHolder;
        } else if (type == 529){
            // Deal cell. The GridDealItemV2 is wrapped in a RelativeLayout, and binding later
            // casts the holder's child back to GridDealItemV2.
            View dealView = createDealItemView();
            RelativeLayout dealContainer = new RelativeLayout(context);
            dealContainer.addView(dealView);
            viewHolder = new RelativeViewHolder(context, dealContainer);
            return viewHolder;
        }else if (type == 532){
            View brandlistHeaderView = LayoutInflater.from(context).inflate(LayoutResourceIds.brand_list_header_layout, null);
            // Because there was no parent at inflation, full width (-1, match parent) and wrapped
            // height (-2, wrap content) are set here explicitly.
            brandlistHeaderView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(brandlistHeaderView);

            return headerViewHolder;
        } else if (type == 531){
            View brandlistFooterView = LayoutInflater.from(context).inflate(LayoutResourceIds.brand_list_bottom_more_layout, null);
            brandlistFooterView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            FooterViewHolder footerViewHolder = new FooterViewHolder(brandlistFooterView);

            return footerViewHolder;
        }
        else {
            // Type 533 and any other unknown type get a bare colored view in a FooterViewHolder
            // whose looked-up views are all null. Binding never touches those fields, because only
            // type 531 reads them.
            View brandItemView = new View(context);
            brandItemView.setBackgroundColor(Color.parseColor("#00ffaa"));
            FooterViewHolder footerViewHolder = new FooterViewHolder(brandItemView);
            return footerViewHolder;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The listener is added to the list view itself, so a window detach and reattach can drop
        // and restore the subscription while the adapter stays set.
        recyclerView.addOnAttachStateChangeListener(busAttachListener);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridmanager = (GridLayoutManager) layoutManager;
            // Header, footer and brand rows span every column. Deal cells and the placeholder take
            // one column each, so consecutive deals fill a row side by side.
            gridmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == 532
                            || viewType == 531
                            || viewType == 528) {
                        return gridmanager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Undoes both registrations made in onAttachedToRecyclerView.
        recyclerView.removeOnAttachStateChangeListener(busAttachListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 items, position 0 is the header, 1 to 4 are data, and 5 is the footer. With an
        // empty list getItemCount gives 2, and position 1 fails the footer test because 1 is not
        // greater than headerCount. It falls through to the 533 placeholder, so an empty list
        // shows a placeholder in place of the footer.
        int count = dataList == null ? 0 : dataList.size();
        if(position < headerCount){
            return 532;
        }
        if(position > count && position > headerCount){
            return 531;
        }
        if (dataList == null || position - headerCount < 0 || (position - headerCount) >= dataList.size()) {
            return 533;
        }

        // Any non-deal object, not only a BrandV2, is typed as a brand row. Binding then skips it
        // unless it really is a BrandV2.
        if (dataList.get(position - headerCount) instanceof SimpleDeal) {
            return 529;
        }else{
            return 528;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        if (dataList == null) {
            return;
        }

        // Null for header, footer and placeholder positions, which is why each case checks before
        // casting.
        final Object itemView = (pos - headerCount < dataList.size() && pos >= headerCount) ? dataList.get(pos - headerCount) : null;
        switch (getItemViewType(pos)) {
            case 528:
                if (itemView != null && itemView instanceof BrandV2) {
                    BrandV2 dataInfo = (BrandV2) itemView;
                    // Store brands of type 1 that have no logo get a built-in drawable instead of
                    // a network image load.
                    boolean storeBrandUrl = dataInfo.brand_type == 1 && TextUtils.isEmpty(dataInfo.logo);
                    if (storeBrandUrl) {
                        ((ModuleViewHolder) holder).icon.setImageResource(DrawableResourceIds.brand_library_logo_icon_v2);
                    } else {
                        ImageLoader2.loadImage(((ModuleViewHolder) holder).icon, dataInfo.logo);
                    }
                    if (alternateBackground) {
                        if (pos == 1) {
                            ((ModuleViewHolder) holder).divider.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            ((ModuleViewHolder) holder).divider.setBackgroundColor(Color.parseColor("#f6f6f6"));
                        }
                    } else {
                        ((ModuleViewHolder) holder).divider.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    // A tracked click on the whole brand row opens the brand's scheme URL with
                    // source brand_. The reported item index is pos+1, so the first brand below
                    // the header, at pos 1, reports 2.
                    BrandV2 finalDataInfo = dataInfo;
                    ((ModuleViewHolder) holder).footer.setOnClickListener(new TrackedClickListener() {
                        @Override
                        public String getStaticKey() {
                            return StatisticContext.getBrandStaticKey(finalDataInfo.brandId);
                        }

                        @Override
                        public String getModelName() {
                            return "brandlist";
                        }

                        @Override
                        public String getModelIndex() {
                            return "2";
                        }

                        @Override
                        public String getModelItemIndex() {
                            return "" + (1 + pos);
                        }

                        @Override
                        public String getVisitType() {
                            return "page_exchange";
                        }

                        @Override
                        public void onClick(View view) {
                            super.onClick(view);
                            Intent intent = new Intent();
                            intent.putExtra("source", "brand_");
                            SchemeHelper.startFromAllScheme(BrandListAdapter2.this.context, finalDataInfo.brand_url, intent);
                        }
                    });
                    if (((ModuleViewHolder) holder).moreText != null) {
                        ((ModuleViewHolder) holder).moreText.setText(dataInfo.name);
                    }

                    final String brandId = dataInfo.brandId;
                    final int brandType = dataInfo.brand_type;
                    // A collected brand shows the collected label and therefore uses the narrower
                    // title width.
                    if (CollectManager.getInstance().isCollected(brandId)) {
                        ((ModuleViewHolder) holder).subtitleText.setText("已收藏");
                        ((ModuleViewHolder) holder).subtitleText.setVisibility(View.VISIBLE);
                        ((ModuleViewHolder) holder).moreText.setMaxWidth(maxTitleWidthCollected);
                    } else {
                        ((ModuleViewHolder) holder).subtitleText.setText("");
                        ((ModuleViewHolder) holder).subtitleText.setVisibility(View.GONE);
                        ((ModuleViewHolder) holder).moreText.setMaxWidth(maxTitleWidth);
                    }

                    boolean couponFlag = false;
                    // Integer division drops the remainder, so a coupon_amount of 1550 shows the
                    // number 15 in the label.
                    if (dataInfo.coupon == 1) {
                        couponFlag = true;
                        (((ModuleViewHolder) holder).container).setVisibility(View.VISIBLE);
                        ((ModuleViewHolder) holder).arrowIcon.setVisibility(View.VISIBLE);
                        ((ModuleViewHolder) holder).titleText
                                .setText("领券减" + (dataInfo.coupon_amount / 100) + "元");
                        ((ModuleViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                    } else {
                        ((ModuleViewHolder) holder).arrowIcon.setVisibility(View.GONE);
                        ((ModuleViewHolder) holder).titleText.setText(("").toString());
                    }

                    boolean ruleFlag = false;
                    // A non-empty banner_discount_rule replaces the coupon text set above, so the
                    // rule wins when both exist. Without a rule, the coupon text is set again if
                    // there is a coupon, and otherwise the text is hidden.
                    if (!StringUtil.isEmptyString(dataInfo.banner_discount_rule)) {
                        ruleFlag = true;
                        ((ModuleViewHolder) holder).image.setVisibility(View.GONE);
                        ((ModuleViewHolder) holder).titleText.setText(dataInfo.banner_discount_rule);
                        ((ModuleViewHolder) holder).titleText.setVisibility(View.VISIBLE);

                    } else {
                        if (couponFlag) {
                            (((ModuleViewHolder) holder).container).setVisibility(View.VISIBLE);
                            ((ModuleViewHolder) holder).arrowIcon.setVisibility(View.VISIBLE);
                            ((ModuleViewHolder) holder).titleText
                                    .setText("领券减" + (dataInfo.coupon_amount / 100) + "元");
                            ((ModuleViewHolder) holder).titleText.setVisibility(View.VISIBLE);

                            ((ModuleViewHolder) holder).image.setVisibility(View.GONE);
                        } else{
                            ((ModuleViewHolder) holder).titleText.setVisibility(View.GONE);
                            ((ModuleViewHolder) holder).image.setVisibility(View.GONE);
                        }
                    }

                    // The container ends up visible in every branch. With neither a coupon nor a
                    // rule, the text falls back to a discount line built from min_discount.
                    if (couponFlag || ruleFlag) {
                        ((ModuleViewHolder) holder).container.setVisibility(View.VISIBLE);
                    } else {
                        ((ModuleViewHolder) holder).container.setVisibility(View.VISIBLE);
                        ((ModuleViewHolder) holder).image.setVisibility(View.GONE);
                        ((ModuleViewHolder) holder).arrowIcon.setVisibility(View.GONE);
                        ((ModuleViewHolder) holder).titleText.setText(("全场" + dataInfo.min_discount + "折起").toString());
                        ((ModuleViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                    }

                    (((ModuleViewHolder) holder).recyclerView).setVisibility(View.VISIBLE);
                    // Each bind builds a fresh three-column grid and a new DealGridAdapter for the
                    // brand's deals, with horizontal scrolling turned off for the nested list. A
                    // recycled holder therefore never keeps the previous brand's adapter.
                    final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 3) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    };
                    DealGridAdapter dealGridAdapter = new DealGridAdapter(context, dataInfo.deals);
                    dealGridAdapter.setColumnCount(0);
                    dealGridAdapter.setModelName("brand_deal");
                    dealGridAdapter.refresh(dataInfo.begin_time);
                    dealGridAdapter.setSchemeUrl(dataInfo.brand_url);
                    dealGridAdapter.setShowLoading(DateUtil.checkTime(dataInfo.begin_time));
                    ((ModuleViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
                    ((ModuleViewHolder) holder).recyclerView.setAdapter(dealGridAdapter);
                }
                break;
            case 529:
                if (itemView != null) {
                    final SimpleDeal deal = (SimpleDeal) itemView;
                    // Converts the adapter position to a data index, then counts only the deals
                    // before it, so brand rows do not shift a deal's display index.
                    int position = pos - getHeaderCount();
                    int displayPosition = countDealsBefore(position);
                    GridDealItemV2 dealItem = (GridDealItemV2) ((RelativeViewHolder) holder).child;
                    dealItem.setSimpleDeal(deal);
                    dealItem.setIsGrid(true);
                    dealItem.setView(displayPosition);
                    // Uses the deallist module name while moduleName is empty.
                    dealItem.setModuleName(TextUtils.isEmpty(this.moduleName) ? "deallist" : this.moduleName);
                    // With a callback, the tracked listener replaces the item's own click binding;
                    // without one, the item binds its own handler.
                    if (callback != null) {
                        ((RelativeViewHolder) holder).child.setOnClickListener(new TrackedClickListener() {
                            @Override
                            public String getStaticKey() {
                                return deal.getStaticKey();
                            }

                            @Override
                            public String getModelIndex() {
                                return null;
                            }

                            @Override
                            public String getModelItemIndex() {
                                return null;
                            }

                            @Override
                            public String getModelName() {
                                return "brand_deal";
                            }

                            @Override
                            public String getVisitType() {
                                return "page_exchange";
                            }

                            @Override
                            public void onClick(View view) {
                                super.onClick(view);
                                callback.callBack(1);
                            }
                        });
                    } else {
                        dealItem.bindClickListener();
                    }
                }
                break;
            case 532:
                // Adds the shared container only once, because adding it again would fail while it
                // already has a parent. Any header holder created later stays empty.
                if (!headerAdded && (holder instanceof HeaderViewHolder)) {
                    ((HeaderViewHolder) holder).container.addView(headerContainer);
                    headerAdded = true;
                }

                break;
            case 531:
                if (holder != null && holder instanceof FooterViewHolder) {
                    // While more data may come, the loading layout shows either the retry text or
                    // the spinner; otherwise only the no-more layout shows.
                    if (hasMore) {
                        ((FooterViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                        ((FooterViewHolder) holder).noMoreLayout.setVisibility(View.GONE);
                        if (loadFailed) {
                            ((FooterViewHolder) holder).loadingText.setText("加载失败，请上滑列表重试加载...");
                            ((FooterViewHolder) holder).loadingView.setVisibility(View.GONE);
                        } else {
                            ((FooterViewHolder) holder).loadingText.setText("努力加载中...");
                            ((FooterViewHolder) holder).loadingView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((FooterViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                        ((FooterViewHolder) holder).noMoreLayout.setVisibility(View.VISIBLE);
                    }
                }

            default:
                break;
        }
    }

    @Override
    public List getList() {
        // Returns the live list, not a copy. It reflects the last setDataList call, not later
        // in-place changes to dataList.
        return displayItems;
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        // Header and footer rows are counted even for an empty list, but a null list shows
        // nothing, not even the header.
        return this.dataList.size() + headerCount + footerCount;
    }

    public final int getHeaderCount() {
        return headerCount;
    }

    public void setAlternateBackground(boolean alternateBackground) {
        this.alternateBackground = alternateBackground;
    }

    /**
     * Keeps the caller's list by reference and rebuilds displayItems, but does not notify the
     * RecyclerView, so callers must do that themselves.
     */
    public void setDataList(List list) {
        this.dataList = list;
        rebuildItems();
    }

    /**
     * Does not notify; the footer shows the new value the next time it binds.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
        // Refreshes only the footer, at position size + headerCount; with 10 items that is
        // position 11. It is skipped for an empty or null list, where no footer row exists.
        if (this.dataList != null && this.dataList.size() > 0) {
            this.notifyItemChanged(this.dataList.size() + headerCount);
        }
    }

    /**
     * Counts deals at data indexes below end. With data [brand, deal, deal, brand, deal] and end
     * 4, the result is 2. When end is not below the list size, the test fails on every pass and
     * the result is 0.
     */
    public final int countDealsBefore(int end) {
        int count = 0;
        for (int i = 0; i < end; i++) {
            if (dataList != null && end < dataList.size() && dataList.get(i) instanceof SimpleDeal) {
                count++;
            }
        }
        return count;
    }

    /**
     * Keeps only brands and deals, in list order, and casts both to DealInfo, which requires each
     * of them to implement it.
     */
    public final void rebuildItems() {
        displayItems.clear();
        if (this.dataList != null) {
            Iterator<Object> itr = dataList.iterator();
            while (itr.hasNext()) {
                Object item = itr.next();
                if (item instanceof BrandV2 || item instanceof SimpleDeal) {
                    displayItems.add((DealInfo) item);
                }
            }
        }
    }

    public final View createDealItemView() {
        return new GridDealItemV2(context);
    }

    /**
     * Detaches the view from any previous parent first, since a view can have only one parent. The
     * view then goes into headerContainer at full width and wrapped height, and appears once the
     * header row binds.
     */
    public void addHeaderView(View v) {
        if (headerContainer != null && v != null) {
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }

            v.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

            this.headerContainer.addView(v);
        }
    }

    /**
     * Recomputes the screen size and the title width limits, then rebinds every row so titles pick
     * up the new limits.
     */
    public final void refreshLayout() {
        ScreenUtil.setContextDisplay(context);
        maxTitleWidth = ScreenUtil.getWidth() - ScreenUtil.dip2px(context,100);
        maxTitleWidthCollected = ScreenUtil.getWidth() - ScreenUtil.dip2px(context,130);
        notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, which the view updates in refreshLayout need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        refreshLayout();
    }

    /** The header row: the adapter's header container goes into it. */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        /**
         * The header row's root view is itself the container.
         */
        public HeaderViewHolder(View view) {
            super(view);
            container = (ViewGroup) view;
        }
    }

    /** The last row: "loading more" with its spinner and text, or "no more". */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public View loadingLayout;
        public View noMoreLayout;
        public TextView loadingText;
        public View loadingView;

        /**
         * For the placeholder view these lookups find nothing, so the fields stay null.
         */
        public FooterViewHolder(View view) {
            super(view);
            loadingLayout = view.findViewById(R.id.ll_loading_more_view);
            noMoreLayout = view.findViewById(R.id.no_more_data_view);
            loadingText = (TextView) view.findViewById(R.id.tv_empty_tip);
            loadingView = view.findViewById(R.id.progress_bar);
        }
    }
}
