/*
 * Feeds a grid with recommended brand deals, one cell per entry. Callers supply the deal list
 * through setDeals and the cell width through setColumnWidth, and each setter redraws the whole
 * adapter. For every cell, getView sizes the image to a columnWidth square and fills in the image,
 * current price, title and struck-through list price. It also installs a tracked click handler
 * that opens the deal's detail link.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandRecommendBeanV2;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import java.text.DecimalFormat;
import java.util.List;

public class BrandDealAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports zero and getItem returns null, so nothing is drawn until
     * setDeals supplies a list.
     */
    public List<BrandRecommendBeanV2.BrandRecommendDeal> deals;

    public void setDeals(List<BrandRecommendBeanV2.BrandRecommendDeal> deals) {
        this.deals = deals;
        notifyDataSetChanged();
    }

    /**
     * Width in pixels of one column. getView uses it as both the width and the height of the deal
     * image, so a value of 0 collapses the image.
     */
    public int columnWidth;

    public void setColumnWidth(int width) {
        columnWidth = width;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deals == null ? 0 : deals.size();
    }

    @Override
    public Object getItem(int position) {
        return deals == null ? null : deals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot and not a particular deal once
        // setDeals swaps the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A cell handed back by the list is reused as is. No holder is cached, so the view lookups
        // below run again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes6.module_brand_recommend_deal_item, null);
        }
        final TextView tv_original_price = (TextView) convertView.findViewById(ViewIds8.tv_original_price);
        final SimpleDraweeView dv_recommend_deal = (SimpleDraweeView) convertView.findViewById(ViewIds8.dv_recommend_deal);
        TextView tv_deal_title = (TextView) convertView.findViewById(ViewIds8.tv_deal_title);
        TextView tv_deal_price = (TextView) convertView.findViewById(ViewIds8.tv_deal_price);
        LinearLayout ll_deal_item = (LinearLayout) convertView.findViewById(ViewIds8.ll_deal_item);
        if (dv_recommend_deal != null)
            dv_recommend_deal.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
        if (deals != null) {
            final BrandRecommendBeanV2.BrandRecommendDeal deal = deals.get(position);
            // A null entry leaves a reused cell showing whatever the previous deal put into it,
            // including that deal's click handler.
            if (deal != null) {
                ImageLoadHelper.loadWithPlaceholderAndFailure(dv_recommend_deal, deal.imageUrl,
                        DrawableIds4.default_deal_grid_img, DrawableIds4.default_deal_grid_img);
                tv_deal_price.setText(CommonUtils2.centsToString(deal.price));
                tv_deal_title.setText(deal.title);

                // listPrice is divided by 100 and "0.##" drops trailing zeros: 12990 gives "129.9"
                // and 10000 gives "100". The strikethrough covers the whole string, including the
                // currency sign.
                String priceText = new DecimalFormat("0.##").format(deal.listPrice / 100.0);
                String s = "¥" + priceText;
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new StrikethroughSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_original_price.setText(spannableString);
                // A new listener replaces the old one on every bind, so a reused cell always opens
                // the deal it currently shows.
                ll_deal_item.setOnClickListener(new TrackedClickListener() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        SchemeHelper.startFromAllScheme(parent.getContext(), deal.detailUrl);
                    }

                    @Override
                    public String getModelItemIndex() {
                        // Reports a one-based index: position 0 is sent as "1" and position 4 as
                        // "5".
                        return position + 1 + "";
                    }

                    @Override
                    public String getStaticKey() {
                        return deal.static_key;
                    }

                    @Override
                    public String getModelIndex() {
                        return "";
                    }

                    @Override
                    public String getModelName() {
                        return "rec_deal";
                    }

                    @Override
                    public String getVisitType() {
                        return "page_exchange";
                    }
                });
            }
        }
        return convertView;
    }
}
