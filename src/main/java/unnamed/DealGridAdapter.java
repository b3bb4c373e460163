/*
 * Binds a list of deal objects into a RecyclerView grid of square cells, each a third of the
 * screen width after a 30dp margin. onBindViewHolder passes each position to bindDeal. bindDeal
 * sizes the image views and then handles the entry in one of two ways: a titled SimpleDeal gets
 * its title, image, status label, prices and a tracked click listener, and an untitled one gets
 * placeholder content. getDealStatus chooses the label from the deal's status flag and its begin
 * and expire times. The adapter subscribes to the default EventBus, so a ConfigChangedEvent2
 * recomputes itemWidth and rebinds every cell. Registration follows the adapter's attachment to a
 * RecyclerView and that view's attachment to the window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealGridAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Model name reported by the click listener. When it is empty, the listener reports
     * "brand_deal" instead.
     */
    public String modelName = "";
    public Context context;
    /**
     * Side length in pixels of each square image cell. computeItemWidth sets it, and it is
     * recomputed on every configuration event.
     */
    public int itemWidth;
    /**
     * May be null, which getItemCount treats as an empty grid. Entries that are not SimpleDeal
     * only get their cells sized.
     */
    public List<Object> deals;
    /**
     * Scheme opened on every cell tap. The same value is used whichever deal was tapped.
     */
    public String schemeUrl = "";

    /**
     * Ties bus registration to the window attachment of the RecyclerView this listener is added
     * to. The adapter gets no events while that view is detached and registers again when it
     * returns.
     */
    private final View.OnAttachStateChangeListener busAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // EventBus throws if a subscriber that is already registered registers again. The
            // constructor or onAttachedToRecyclerView may already have registered this adapter.
            if (!EventBus.getDefault().isRegistered(DealGridAdapter.this)) {
                EventBus.getDefault().register(DealGridAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            EventBus.getDefault().unregister(DealGridAdapter.this);
        }
    };

    /**
     * Registers with the bus at once and computes itemWidth from context. context must therefore
     * already suit computeItemWidth when this runs.
     */
    public DealGridAdapter(Context context, List<Object> deals) {
        EventBus.getDefault().register(this);
        this.context = context;
        this.deals = deals;
        this.itemWidth = computeItemWidth();
    }

    /**
     * These static accessors are read by the anonymous click listener in bindDeal at click time.
     * Later setSchemeUrl or setModelName calls therefore affect listeners that were already bound.
     */
    public static Context getContext(DealGridAdapter adapter) {
        return adapter.context;
    }

    public static String getSchemeUrl(DealGridAdapter adapter) {
        return adapter.schemeUrl;
    }

    public static String getModelName(DealGridAdapter adapter) {
        return adapter.modelName;
    }

    @Override
    public int getItemCount() {
        if (deals == null) {
            return 0;
        } else {
            return deals.size();
        }
    }

    /**
     * position is used only for the 1-based item index that the click listener reports.
     */
    public final void bindDeal(CommonViewHolder holder, Object dealObject, final int position) {
        long startTime = System.currentTimeMillis();

        // Sizing runs before the type check, so null and non-SimpleDeal entries still get square
        // cells. The picture is 0.5dp narrower and shorter than its container.
        holder.findView(ViewIds8.rlayout_deal_image).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        holder.findView(ViewIds8.iv_deal_pic).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth - ScreenUtil.dip2px(context, 0.5f), itemWidth - ScreenUtil.dip2px(context, 0.5f)));
        if (!(dealObject instanceof SimpleDeal))
            return;
        final SimpleDeal deal = (SimpleDeal) dealObject;
        if (holder == null || dealObject == null)
            return;
        // A null or empty title selects the placeholder branch at the end instead of real content.
        if (deal.title != null && !"".equals(deal.title)) {
            holder.findView(ViewIds8.rlayout_deal_image).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            holder.setText4(ViewIds8.tv_title, deal.title);
            holder.setImageUri(deal.image_url, ViewIds8.iv_deal_pic);
            int status = getDealStatus(deal);
            holder.setTextColor(ViewIds8.tv_curprice, Color.parseColor("#E60044"));
            holder.setTextColor(ViewIds8.tv_rmb_symbol, Color.parseColor("#E60044"));

            // Only statuses 1, 3 and 4 show the overlay label. Each branch sets text, size, color
            // and background together because a recycled holder keeps whatever the previous bind
            // set.
            if (status == 1) {
                holder.setText4(ViewIds8.tv_deal_status_other, PriceTimeFormatter.formatReadyToSell(deal.begin_time));
                holder.setVisibility(ViewIds8.tv_deal_status_other, View.VISIBLE);
                holder.setTextSize2(ViewIds8.tv_deal_status_other, ScreenUtil.dip2px(context, 11));
                holder.setTextColor(ViewIds8.tv_deal_status_other, Tao800Application.getAppContext().getResources().getColor(ColorRes3.white));
                holder.setBackgroundRes(ViewIds8.tv_deal_status_other, DrawableIds4.bg_deal_will_start);

            } else if (status == 3) {
                holder.setText4(ViewIds8.tv_deal_status_other, "已抢光");
                holder.setVisibility(ViewIds8.tv_deal_status_other, View.VISIBLE);
                holder.setTextSize2(ViewIds8.tv_deal_status_other, ScreenUtil.dip2px(context, 14));
                holder.setTextColor(ViewIds8.tv_deal_status_other, Tao800Application.getAppContext().getResources().getColor(ColorRes3.black));
                holder.setBackgroundRes(ViewIds8.tv_deal_status_other, DrawableIds4.bg_deal_finished);
            } else if (status == 4) {

                holder.setText4(ViewIds8.tv_deal_status_other, "已结束");
                holder.setVisibility(ViewIds8.tv_deal_status_other, View.VISIBLE);
                holder.setTextSize2(ViewIds8.tv_deal_status_other, ScreenUtil.dip2px(context, 14));
                holder.setTextColor(ViewIds8.tv_deal_status_other, Tao800Application.getAppContext().getResources().getColor(ColorRes3.black));
                holder.setBackgroundRes(ViewIds8.tv_deal_status_other, DrawableIds4.bg_deal_finished);
            } else if (status == 2) {
                // Status 2, on sale, hides the overlay label and goes on to bind prices.
                holder.setVisibility(ViewIds8.tv_deal_status_other, View.GONE);
            } else if (status == 5) {
                // Status 5 hides the label and returns before prices and the click listener are
                // set, so those views keep their earlier content.
                holder.setVisibility(ViewIds8.tv_deal_status_other, View.GONE);
                return;
            }
            // Without a nested deal, the price views are left as they were.
            if (deal.deal != null) {
                holder.setSpannableText(ViewIds8.tv_curprice, PriceSpanFactory.buildPriceSpannable(deal.deal.price));
                // A list price of zero or less hides the original price view.
                if (deal.deal.list_price > 0) {
                    holder.setVisibility(ViewIds8.tv_detail_original_price, View.VISIBLE);
                    // list_price is in hundredths and "0.##" drops trailing zeros. For example,
                    // 12990 gives "¥129.9" and 10000 gives "¥100".
                    String priceStr = "¥" + new DecimalFormat("0.##").format(deal.deal.list_price / 100.0d);
                    SpannableString spannableString = new SpannableString(priceStr);
                    StrikethroughSpan ss = new StrikethroughSpan();
                    // The strikethrough covers the whole string, currency sign included.
                    spannableString.setSpan(ss, 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setSpannableText(ViewIds8.tv_detail_original_price, spannableString);
                } else {
                    holder.setVisibility(ViewIds8.tv_detail_original_price, View.GONE);
                }
            }

            // The listener is replaced on each bind. On a tap, super.onClick runs first, and then
            // the adapter-wide schemeUrl is opened with the adapter's context.
            holder.setOnClickListener3(ViewIds8.ll_out_containter, new TrackedClickListener() {
                @Override
                public void onClick(View view) {
                    super.onClick(view);
                    SchemeHelper.startFromAllScheme(DealGridAdapter.getContext(DealGridAdapter.this), DealGridAdapter.getSchemeUrl(DealGridAdapter.this));
                }

                @Override
                public String getStaticKey() {
                    // Built from the id of the deal captured at bind time, so the key belongs to
                    // the item that was bound with this listener.
                    return StatisticContext.buildStaticKey(((SimpleDeal) dealObject).id);
                }

                @Override
                public String getModelName() {
                    // TextUtils.isEmpty treats null and "" the same way, so either one falls back
                    // to "brand_deal".
                    return TextUtils.isEmpty(DealGridAdapter.getModelName(DealGridAdapter.this)) ? "brand_deal" : DealGridAdapter.getModelName(DealGridAdapter.this);
                }

                @Override
                public String getModelItemIndex() {
                    // Reports a 1-based index, so position 0 gives "1".
                    return (position + 1) + "";
                }

                @Override
                public String getModelIndex() {
                    return "";
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }
            });
        }else{
            // Placeholder cell with a loading title, the default image, a price from
            // formatPrice(0.0f) and an original price of "¥0.0". Concatenating the double 0.0
            // prints one decimal place.
            holder.findView(ViewIds8.rlayout_deal_image).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            holder.setText4(ViewIds8.tv_title, "正在努力加载中...");
            holder.setImageResource2(ViewIds8.iv_deal_pic, DrawableIds4.default_deal_grid_img);
            holder.setSpannableText(ViewIds8.tv_curprice, PriceTimeFormatter.formatPrice(0.0f));
            holder.setVisibility(ViewIds8.tv_detail_original_price, View.VISIBLE);
            String priceStr = "¥" + 0.0;
            holder.setText4(ViewIds8.tv_detail_original_price, priceStr);
        }
    }

    // 1: not started yet, 2: on sale, 3: sold out, 4: ended, 5: no begin time
    public int getDealStatus(SimpleDeal deal) {
        // With status flag 1, the time between begin and expire maps to 3. With any other flag it
        // maps to 2. In both cases, isAfterNow on begin_time gives 1, and otherwise a failed
        // isAfterNow on expire_time gives 4. A null begin_time yields 5 only when the flag is not
        // 1.
        if (deal.status == 1) {
            if (DateUtil.isAfterNow(deal.begin_time)) {
                return 1;
            } else if (DateUtil.isAfterNow(deal.expire_time)) {
                return 3;
            } else {
                return 4;
            }
        } else {
            if (deal.begin_time == null) {
                return 5;
            }
            if (DateUtil.isAfterNow(deal.begin_time)) {
                return 1;
            } else if (DateUtil.isAfterNow(deal.expire_time)) {
                return 2;
            } else {
                return 4;
            }
        }
    }

    public final int computeItemWidth() {
        // A zero width makes ScreenUtil load the display from context. context must then be an
        // Activity, or the cast throws ClassCastException.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay((Activity) context);
        }
        int leftAndRightMargin = ScreenUtil.dip2px(context, 30);
        // Integer division truncates. For example, a 1080px width with a 90px margin gives (1080 -
        // 90) / 3 = 330.
        return (ScreenUtil.getWidth() - leftAndRightMargin) / 3;
    }

    public final void refreshItemWidth() {
        // Reloads display metrics first, because computeItemWidth reloads only when the width is
        // zero. notifyDataSetChanged then rebinds every cell at the new size.
        ScreenUtil.setContextDisplay(context);
        itemWidth = computeItemWidth();
        notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, where notifyDataSetChanged has to be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        refreshItemWidth();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // A null list or a position past its end passes null. bindDeal sizes that cell and leaves
        // the rest unfilled.
        Object deal = deals != null && position < deals.size() ? deals.get(position) : null;
        bindDeal(holder, deal, position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every cell uses the same layout.
        return CommonViewHolder.create(context, parent, LayoutRes6.brand_list_goods_item_layout);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener lets the window attach and detach events toggle registration. The check
        // stops a second registration after the constructor's.
        recyclerView.addOnAttachStateChangeListener(busAttachListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(busAttachListener);
        // Unregisters without a check, so no configuration events arrive until the adapter is
        // attached again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * k is not read, and every call rebinds all cells.
     */
    public void refresh(String k) {
        notifyDataSetChanged();
    }

    public void setShowLoading(boolean l) {

    }

    public void setColumnCount(int columnCount) {
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }
}
