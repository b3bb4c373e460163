/*
 * Builds one row of a browsing-history dialog from a SimpleDeal: the constructor inflates the row
 * layout and binds the image, title, current price and struck-through list price. Both prices pass
 * through PriceFormatter and then formatPrice, which prefixes a small yuan sign and enlarges the
 * integer part. A click on the touch area acts only when the dialog's ItemListener reports this
 * row's position; it then notifies the listener and opens the deal detail through a scheme URL.
 * The tracking getters label that click with this row's position.
 */
package com.fenlezo.zhe800.detail.component.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import unnamed.FootPrintDialog;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes2;
import unnamed.PriceFormatter;
import unnamed.TrackedClickListener;
import unnamed.ViewIds3;

@SuppressLint({ "SetTextI18n", "ViewConstructor" }) public class DetailFootPrintDialogItem
        extends RelativeLayout {

    // Read at click time rather than captured by the click handler, so replacing this field later
    // changes which listener a click consults.
    public FootPrintDialog.ItemListener listener;

    public DetailFootPrintDialogItem(final Activity context, final SimpleDeal deal,
            final int position, FootPrintDialog.ItemListener listener) {
        super(context);
        bindView(context, deal, position, listener);
    }

    //item 格式化item里面的商品价格信息
    public final SpannableStringBuilder formatPrice(String price) {
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        // Example: "12.50" splits into "12" and "50", so len is 2 and only "12" gets the 16dp span
        // while ".50" keeps the TextView's own size. Without a dot the whole string is 16dp. The
        // "¥" prefix is 12dp in both branches.
        if (price.contains(".")) {
            String prestr[] = price.split("\\.");
            int len = prestr[0].length();
            SpannableString spanString1 = new SpannableString("¥");
            spanString1.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, 18);
            SpannableString spanString2 = new SpannableString(price);
            spanString2.setSpan(new AbsoluteSizeSpan(16, true), 0, len, 18);
            spanString.append(spanString1).append(spanString2);
        } else {
            SpannableString spanString1 = new SpannableString("¥");
            spanString1.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, 18);
            SpannableString spanString2 = new SpannableString(price);
            spanString2.setSpan(new AbsoluteSizeSpan(16, true), 0, price.length(), 18);
            spanString.append(spanString1).append(spanString2);
        }
        return spanString;
    }

    /**
     * 绑定商品信息
     */
    public final void bindView(Activity context, final SimpleDeal deal, final int position, FootPrintDialog.ItemListener listener) {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_footprint_item, this);
        ImageView img = (ImageView) findViewById(ViewIds3.img_browsehistory_item);
        TextView titleTV = (TextView) findViewById(ViewIds3.tv_browsehistory_item);
        TextView priceTV = (TextView) findViewById(ViewIds3.tv_browsehistory_item_price);
        TextView listPriceTV = (TextView) findViewById(ViewIds3.tv_browsehistory_item_list_price);
        LinearLayout mItemViewTouchWidth = (LinearLayout) findViewById(
                ViewIds3.detail_browsehistory_item_view_width);
        this.listener = listener;
        ImageLoadHelper.setImageUrl(img, deal.image_url);
        titleTV.setText(deal.title);
        String listPrice = PriceFormatter.INSTANCE.format(deal.deal.list_price);
        // Concatenating with "" turns the builder into a plain String, so this list price shows
        // the "¥" but not the size spans.
        listPriceTV.setText("" + formatPrice(listPrice));
        listPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//给价格添加删除线
        String price = PriceFormatter.INSTANCE.format(deal.deal.price);
        priceTV.setText(formatPrice(price));
        mItemViewTouchWidth.setOnClickListener(new TrackedClickListener() {
            @Override public void onClick(View v) {
                super.onClick(v);
                // Only the row whose position matches the listener's current position responds.
                // For example, a row built at position 3 ignores clicks while the listener reports
                // 2.
                if (DetailFootPrintDialogItem.this.listener.getPosition() != position) {
                    return;
                }
                // The listener is told before navigation starts.
                DetailFootPrintDialogItem.this.listener.onItemClick();
                //点击item项
                StringBuilder sb = new StringBuilder();
                // The detail URL carries zid and dealid from the deal, plus goods_type and
                // source_type from its nested deal object, each appended as is.
                sb.append("shopapp://m.shop.example/deal/detail?").append("zid=").append(deal.zid)
                        .append("&").append("dealid").append("=").append(deal.id).append("&")
                        .append("goods_type").append("=").append(deal.deal.goods_type).append("&")
                        .append("source_type").append("=").append(deal.deal.type);
                SchemeHelper.startFromAllScheme(DetailFootPrintDialogItem.this.getContext(), sb.toString());
            }

            // Tracking values for this click: the deal's own static key, the fixed module index
            // "1" and name "pull", this row's position as the item index, and the visit type
            // "page_exchange".
            @Override public String getStaticKey() {
                return deal.getStaticKey();
            }

            @Override public String getModelIndex() {
                return "1";
            }

            @Override public String getModelName() {
                return "pull";
            }

            @Override public String getModelItemIndex() {
                return position + "";
            }

            @Override public String getVisitType() {
                return "page_exchange";
            }
        });
    }
}
