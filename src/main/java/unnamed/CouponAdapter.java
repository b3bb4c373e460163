/*
 * Binds one coupon to a list row: its condition, title and date text, a status label with a
 * matching background, and a price whose first character is drawn at a fixed size. The text views
 * are reached through the helper and the ViewIds12 ids.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.fenlezo.zhe800.im.model.IMCouponInfo;

import java.util.List;

public class CouponAdapter extends BaseItemAdapter<IMCouponInfo, BaseViewHolder2> {

    public CouponAdapter(List<IMCouponInfo> data) {
        super(LayoutRes8.im_item_coupon, data);
    }

    @Override
    public void bindItem(BaseViewHolder2 helper, IMCouponInfo item) {
        // The item view's own context formats the date string, while the price below is formatted
        // through the inherited mContext.
        Context context = helper.getItemView().getContext();
        helper.setText(ViewIds12.tv_coupon_codition, item.getCondition());
        helper.setText(ViewIds12.tv_coupon_title, item.getTitle());
        helper.setText(ViewIds12.tv_coupon_time, context.getString(StringResources3.im_coupon_time_unit, item.getDate()));

        TextView statusTv = (TextView) helper.getView(ViewIds12.tv_coupon_status);
        // Status 0 and 1 share the going label and background. Statuses 2, 3 and 4 each have their
        // own label but share the done background. Any other value skips every branch, so the view
        // keeps the text and background it already had.
        if (item.getStatus() == 0 || item.getStatus() == 1) {
            statusTv.setText(StringResources3.im_coupon_going);
            statusTv.setBackgroundResource(ResourceIds9.im_shape_rect_coupon_going);
        } else if (item.getStatus() == 2) {
            statusTv.setText(StringResources3.im_coupon_none);
            statusTv.setBackgroundResource(ResourceIds9.im_shape_rect_coupon_done);
        } else if (item.getStatus() == 3) {
            statusTv.setText(StringResources3.im_coupon_finish);
            statusTv.setBackgroundResource(ResourceIds9.im_shape_rect_coupon_done);
        } else if (item.getStatus() == 4) {
            statusTv.setText(StringResources3.im_coupon_done);
            statusTv.setBackgroundResource(ResourceIds9.im_shape_rect_coupon_done);
        }

        String price = mContext.getString(StringResources3.im_unit_rmb, item.getPrice());
        SpannableString spanString = new SpannableString(price);
        // The second argument makes 17 a dip size rather than pixels.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(17,true);
        // The span covers only index 0 to 1 of the formatted price, so only its first character is
        // resized and the rest keeps the view's text size.
        spanString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(ViewIds12.tv_coupon_price, spanString);
    }
}
