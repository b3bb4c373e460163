/*
 * Binds brand entries into rows, each with a logo, a name, a collected label, one discount line
 * and a nested three-column grid of the brand's deals. Title width limits are computed once in the
 * constructor from the screen width. For each BrandV2 row the discount line is chosen in order: a
 * non-empty banner discount rule wins, then the coupon text, then the minimum-discount text. A
 * footer click opens the brand's scheme URL and is tracked with the row's one-based position;
 * items of any other type are left unbound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter3 extends RecyclerView.Adapter implements ListProvider {
    public Context context;
    /**
     * Row data; it may hold objects other than BrandV2, which onBindViewHolder skips.
     */
    public List<Object> items;
    /**
     * Separate list returned by getList; it starts empty and is independent of items.
     */
    public List<DealInfo> listItems;
    /**
     * Maximum width of the brand name without the collected label; the next field is the narrower
     * limit used when the label shows.
     */
    public int titleMaxWidth;
    public int titleMaxWidthCollected;
    
    public BrandListAdapter3(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        this.listItems = new ArrayList<DealInfo>();
        // Screen width is initialised from the context while it is still zero, so the context must
        // be an Activity here or the cast fails.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay((Activity) this.context);
        }
        // E.g. with width 1080 and dip2px returning 300 for 100 dp and 390 for 130 dp, the limits
        // are 780 and 690.
        this.titleMaxWidth = ScreenUtil.getWidth() - ScreenUtil.dip2px(this.context, 100.0f);
        this.titleMaxWidthCollected = ScreenUtil.getWidth() - ScreenUtil.dip2px(this.context, 130.0f);

        ScreenUtil.getWidth();
    }
    
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
    
    @Override
    public List getList() {
        return listItems;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null list or a position past the end binds nothing.
        if (items == null || position >= items.size()) {
            return;
        }
        // Every holder comes from onCreateViewHolder, so this cast holds.
        ModuleViewHolder holder2 = (ModuleViewHolder) holder;
        Object obj = items.get(position);
        
        if (obj instanceof BrandV2) {
            final BrandV2 item = (BrandV2)obj;
            boolean showPlaceholder = false;
            // Placeholder icon only for brand_type 1 with an empty or null logo; other types
            // without a logo still go to the image loader.
            if (item.brand_type == 1 && TextUtils.isEmpty(item.logo)) {
                showPlaceholder = true;
            }
            if (showPlaceholder) {
                holder2.icon.setImageResource(DrawableIds4.brand_library_logo_icon_v2);
            } else {
                ImageLoader2.loadImage(holder2.icon, item.logo);
            }
            
            // A new listener on each bind captures this row's item and position.
            holder2.footer.setOnClickListener(new TrackedClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    Intent intent = new Intent();
                    intent.putExtra("source", "brand_");
                    SchemeHelper.startFromAllScheme(BrandListAdapter3.this.context, item.brand_url, intent);

                }
                @Override
                public String getStaticKey() {
                    return StatisticContext.brandStaticKey(item.brandId);
                }

                @Override
                public String getModelItemIndex() {
                    // One-based: position 0 is reported as "1".
                    return position + 1 + "";
                }

                @Override
                public String getModelIndex() {
                    return "";
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public String getModelName() {
                    return "recommend";
                }
            });
            if (holder2.moreText != null) {
                holder2.moreText.setText(item.name);
            }
            
            String brandId = item.brandId;
            int type = item.brand_type;
            
            // Collected brands show a label and leave less room for the title
            if (CollectManager.getInstance().isCollected(brandId)) {
                holder2.subtitleText.setText("已收藏");
                holder2.subtitleText.setVisibility(View.VISIBLE);
                holder2.moreText.setMaxWidth(titleMaxWidthCollected);
            } else {
                holder2.subtitleText.setText("");
                holder2.subtitleText.setVisibility(View.GONE);
                holder2.moreText.setMaxWidth(titleMaxWidth);
            }
            boolean showedCoupon = false;

            // coupon_amount is divided by 100 with integer division, so 1550 shows 15 and the
            // remainder is dropped.
            if (item.coupon == 1) {
                holder2.container.setVisibility(View.VISIBLE);
                holder2.arrowIcon.setVisibility(View.VISIBLE);
                showedCoupon = true;
                String text = "领券减" + item.coupon_amount / 100 + "元";
                holder2.titleText.setText(text);
                holder2.titleText.setVisibility(View.VISIBLE);
            } else {
                holder2.arrowIcon.setVisibility(View.GONE);
                showedCoupon = false;
                holder2.titleText.setText("");
            }
            
            boolean showedRealtime = false;

            // A non-empty rule overwrites the title text even when coupon text was just set; e.g.
            // coupon 1 plus a rule shows the rule with the arrow still visible.
            if (!StringUtil.isEmptyString(item.banner_discount_rule)) {
                showedRealtime = true;
                holder2.image.setVisibility(View.GONE);
                holder2.titleText.setText(item.banner_discount_rule);
                holder2.titleText.setVisibility(View.VISIBLE);
            } else {
                // Without a rule the coupon text is set again; with neither, the discount line is
                // hidden.
                if (showedCoupon) {
                    holder2.container.setVisibility(View.VISIBLE);
                    holder2.arrowIcon.setVisibility(View.VISIBLE);
                    String text = "领券减" + (item.coupon_amount / 100) + "元";
                    holder2.titleText.setText(text);
                    holder2.titleText.setVisibility(View.VISIBLE);
                    holder2.image.setVisibility(View.GONE);

                } else {
                    holder2.titleText.setVisibility(View.GONE);
                    holder2.image.setVisibility(View.GONE);
                }
            }

            // Fall back to the minimum discount when neither coupon nor rule is shown
            if (!showedCoupon && !showedRealtime && !TextUtils.isEmpty(item.min_discount)) {
                holder2.container.setVisibility(View.VISIBLE);
                // E.g. min_discount "3.5" is placed between the two fixed strings.
                String text = "全场" + item.min_discount + "折起";
                holder2.image.setVisibility(View.GONE);
                holder2.arrowIcon.setVisibility(View.GONE);
                holder2.titleText.setText(text);
                holder2.titleText.setVisibility(View.VISIBLE);
            } else {
                // The container ends visible on every path.
                holder2.container.setVisibility(View.VISIBLE);
            }

            
            holder2.recyclerView.setVisibility(View.VISIBLE);
            
            // The nested deal grid has three columns and no horizontal scrolling; a new layout
            // manager and adapter are made on every bind.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            DealGridAdapter adapter = new DealGridAdapter(context, item.deals);
            adapter.setColumnCount(0);
            adapter.setModelName("rec_deal");
            adapter.refresh(item.begin_time);
            adapter.setSchemeUrl(item.brand_url);
            // The loading state shows while DateUtil reports the begin time as upcoming.
            adapter.setShowLoading(DateUtil.isUpcoming(item.begin_time));
            holder2.recyclerView.setLayoutManager(layoutManager);
            holder2.recyclerView.setAdapter(adapter);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        View itemView = LayoutInflater.from(context).inflate(LayoutRes6.rec_brand_item_v2_layout, null);
        ModuleViewHolder holder = new ModuleViewHolder(itemView);
        holder.icon = (ImageView) itemView.findViewById(ViewIds8.image);
        holder.image = (ImageView) itemView.findViewById(ViewIds8.iv_hui_label);
        holder.titleText = (TextView) itemView.findViewById(ViewIds8.tv_brand_discount_info);
        holder.moreText = (TextView) itemView.findViewById(ViewIds8.tv_title);
        RelativeLayout image_containter = (RelativeLayout) itemView.findViewById(ViewIds8.image_containter);
        holder.subtitleText = (TextView) itemView.findViewById(ViewIds8.tv_collect_label);
        holder.arrowIcon = (ImageView) itemView.findViewById(ViewIds8.tv_discount_label);
        holder.container = (LinearLayout) itemView.findViewById(ViewIds8.ll_discount_layout);
        holder.footer = (LinearLayout) itemView.findViewById(ViewIds8.ll_container);
        View divider = itemView.findViewById(ViewIds8.divider_view);
        holder.divider = itemView.findViewById(ViewIds8.top_divider_view);
        holder.recyclerView = (RecyclerView) itemView.findViewById(ViewIds8.rv_deal_list);
        return holder;
    }
}
