/*
 * Binds brand-recommendation entries into a list. Each row shows a logo, a title and discount
 * text, fills a nested grid with the entry's deals, and opens the brand when tapped. The
 * constructor computes the grid column width once from the screen width and hands it to each row's
 * deal adapter. A tap goes through a TrackedClickListener that reports "recommend" module data and
 * then calls openBrand. openBrand either follows the entry's web URL and records a click exposure,
 * or logs an event and opens the brand detail scheme by id.
 */
package unnamed;

import android.widget.AbsListView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandRecommendBeanV2;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.List;

public class BrandRecommendAdapter extends BaseRecyclerAdapter2<Object> {
    /**
     * Width in pixels for three columns with four 10dp gaps; for example, a 1080 px screen at 3x
     * density gives (1080 - 4 * 30) / 3 = 320.
     */
    public int itemWidth;

    public BrandRecommendAdapter(Context context, List<Object> list) {
        super(context, R.layout.module_brand_recommend_item_layout, list);
        // A width of 0 means ScreenUtil has not read the display yet; without this the formula
        // would give (0 - 120) / 3 = -40 on the example screen.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setContextDisplay(context);
        }
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 10.0F) * 4) / 3;
    }

    @Override
    public void convert(CommonViewHolder holder, Object brand, int position) {
        // A fresh deal adapter per bind, so recycled rows never share a deal list.
        BrandDealAdapter adapter = new BrandDealAdapter();
        // Items of any other type are ignored, and the row's views keep whatever they showed
        // before.
        if (!(brand instanceof BrandRecommendBeanV2)) return;
        final BrandRecommendBeanV2 brandRecommendBeanV2 = (BrandRecommendBeanV2) brand;
        adapter.setDeals(brandRecommendBeanV2.deals);
        adapter.setColumnWidth(itemWidth);
        // Type 1 loads imageUrl with no emptiness check. Other types load it only when it is
        // non-empty, and otherwise fall back to the built-in brand library logo.
        if (brandRecommendBeanV2.brandType == 1) {
            ImageLoadHelper.loadWithPlaceholderAndFailure(((ImageView) holder.findView(R.id.iv_recommend_logo)), brandRecommendBeanV2.imageUrl, R.drawable.default_deal_grid_img, R.drawable.default_deal_grid_img);
        } else if (!TextUtils.isEmpty(brandRecommendBeanV2.imageUrl)) {
            ImageLoadHelper.loadWithPlaceholderAndFailure(((ImageView) holder.findView(R.id.iv_recommend_logo)), brandRecommendBeanV2.imageUrl, R.drawable.default_deal_grid_img, R.drawable.default_deal_grid_img);
        } else {
            holder.setImageResource2(R.id.iv_recommend_logo, R.drawable.brand_library_logo_icon_v2);
        }

        holder.setText4(R.id.tv_brand_title, brandRecommendBeanV2.title);
        ((AbsListView) holder.findView(R.id.gv_recommend_deals)).setAdapter(adapter);
        holder.setText4(R.id.tv_brand_coupon, brandRecommendBeanV2.discountInfo);
        // The listener captures this bind's bean and position, so a recycled row reports the entry
        // it was last bound to.
        holder.setOnClickListener3(R.id.rl_brand_item, new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                openBrand(brandRecommendBeanV2, position);
            }

            @Override
            public String getModelName() {
                return "recommend";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getStaticKey() {
                return brandRecommendBeanV2.staticKey;
            }

            @Override
            public String getModelItemIndex() {
                // Reported indexes are 1-based: position 0 becomes "1".
                return (position + 1) + "";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }
        });
    }

    /**
     * Does nothing for a null bean. With a non-empty wapUrl it opens that URL and sends an
     * exposure; for example, id 57 at position 2 gives posValue "bdlst_57" and modelItemIndex "3".
     * Otherwise it logs a "brandlist" event and opens the detail scheme with brand_id and
     * source=recommend.
     */
    public final void openBrand(BrandRecommendBeanV2 brandRecommendBeanV2, int position) {
        if (brandRecommendBeanV2 != null) {
            if (!TextUtils.isEmpty(brandRecommendBeanV2.wapUrl)) {
                SchemeHelper.startFromAllScheme(context, brandRecommendBeanV2.wapUrl);
                ExposeBean tracker = new ExposeBean();
                tracker.posType = "bdlst";
                tracker.posValue = "bdlst" + "_" + brandRecommendBeanV2.id;
                tracker.modelname = "recommend";
                tracker.modelIndex = "";
                tracker.modelId = "" + brandRecommendBeanV2.id;
                tracker.modelItemIndex = "" + (position + 1);
                tracker.visit_type = "page_exchange";
                ExposeTracker2.trackClick(tracker);
            } else {
                EventLogger.log("brandlist", (position + 1) + "", brandRecommendBeanV2.id, "", "3");

                Intent intent = new Intent();
                String path = "shop://m.shop.example/deal/brand/detail?brand_id=" + brandRecommendBeanV2.id + "&source=" + "recommend";
                SchemeHelper.startFromAllScheme(context, path, intent);
            }
        }
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }
}
