/*
 * Holds the views of one product cell in a RecyclerView grid and fills them from a Product in
 * bind. The constructor looks up every view once and makes the whole cell clickable, passing the
 * adapter position to the OnItemClickListener. bind sets the image, corner icon, sale-state label,
 * title, price, first tag, sales count and up to two buyer portraits, and takes the price from the
 * shared DiscountCache when that has an entry for the product's zid. Because holders are reused,
 * every branch of bind sets visibility or text explicitly, so no earlier product's values stay
 * visible.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.Product;

import java.util.List;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    public TextView priceText;
    public ImageView imageView;
    public SimpleDraweeView cornerIconView, leftPortraitView, rightPortraitView;
    public TextView titleText, tagText, stateText, saleNumberText;
    public Context context;

    /**
     * The size of the item.
     */
    public int itemWidth;
    public OnItemClickListener listener;

    public ProductViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        this.listener = listener;
        // Each cell is half the screen width after a 5dp gutter. With a 1080 px screen and 5dp
        // converting to 15 px, this is (1080 - 15) / 2 = 532 px after integer division.
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dipToPx(context, 5f)) / 2;
        imageView = (ImageView) itemView.findViewById(ViewIdResources.image);
        cornerIconView = (SimpleDraweeView) itemView.findViewById(ViewIdResources.corner_icon_iv);
        stateText = (TextView) itemView.findViewById(ViewIdResources.img_state);
        titleText = (TextView) itemView.findViewById(ViewIdResources.product_title);
        RelativeLayout productLayout = (RelativeLayout) itemView.findViewById(ViewIdResources.product_layout);
        priceText = (TextView) itemView.findViewById(ViewIdResources.price);
        tagText = (TextView) itemView.findViewById(ViewIdResources.tag_one);
        TextView textView = (TextView) itemView.findViewById(ViewIdResources.tag_two);
        leftPortraitView = (SimpleDraweeView) itemView.findViewById(ViewIdResources.portrait_left_iv);
        rightPortraitView = (SimpleDraweeView) itemView.findViewById(ViewIdResources.portrait_right_iv);
        saleNumberText = (TextView) itemView.findViewById(ViewIdResources.sale_number_tv);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time. It is
                // RecyclerView.NO_POSITION (-1) while the item is pending removal.
                int position = getAdapterPosition();
                getListener(ProductViewHolder.this).onItemClick(position, v);
            }
        });

    }

    public static OnItemClickListener getListener(ProductViewHolder holder) {
        return holder.listener;
    }

    public void bind(Product product) {
        // Makes the image a square of itemWidth on each side. A fresh RelativeLayout.LayoutParams
        // carries no rules, so any layout rules the image had before are replaced.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        imageView.setLayoutParams(layoutParams);
        // An empty image URL shows a fixed white background instead of starting a load.
        if (!StringUtil.isEmptyString(product.getDeal_image())) {
            ImageLoader2.loadWithPlaceholderAndFailure(imageView, product.getDeal_image(), DrawableResources4.default_img_item_list, -1);
        } else {
            imageView.setImageResource(DrawableResources4.pintuan_app_white_bg);
        }
        if (!TextUtils.isEmpty(product.getCorner_icon())) {
            cornerIconView.setVisibility(View.VISIBLE);
            ImageLoader2.setImageUrl(cornerIconView, product.getCorner_icon());
        } else {
            cornerIconView.setVisibility(View.GONE);
        }
        // State 1 shows the sale-start text when there is any. State 3 shows the fixed sold-out
        // label on the same background. State 2 and any other value hide the label.
        if (product.getState() == 1) {
            if (TextUtils.isEmpty(product.getSale_start_cn())) {
                stateText.setVisibility(View.GONE);
            } else {
                stateText.setVisibility(View.VISIBLE);
                stateText.setBackgroundResource(DrawableResources4.pintuan_state_0);
                stateText.setText(product.getSale_start_cn());
            }
        } else if (product.getState() == 2) {
            stateText.setVisibility(View.GONE);
        } else if (product.getState() == 3) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setBackgroundResource(DrawableResources4.pintuan_state_0);
            stateText.setText("已抢光");
        } else {
            stateText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(product.getOnelineTitle())) {
            titleText.setText(product.getOnelineTitle());
        } else {
            // Clears text left over from a recycled cell.
            titleText.setText("");
        }
        // A cached discount entry for this zid takes precedence over the product's own price. If
        // the cached price is empty, priceText is left empty.
        priceText.setText("");
        if (DiscountCache.discountItems.containsKey(product.getZid())) {
            String price = DiscountCache.discountItems.get(product.getZid()).getTuan_price();
            if (!TextUtils.isEmpty(price)) {
                priceText.setText(PriceSpanUtil.buildPriceSpan(price, price, 12, 18));
            }
        } else if(!TextUtils.isEmpty(product.getPrice())){
            priceText.setText(PriceSpanUtil.buildPriceSpan(product.getPrice(), product.getPrice(), 12, 18));
        }
        // Only the first tag is shown. INVISIBLE rather than GONE keeps the tag's layout space
        // when there is none.
        if (!product.getTags(true).isEmpty()) {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(product.getTags(true).get(0));
        } else {
            tagText.setVisibility(View.INVISIBLE);
        }
        // Activity type 1 hides the sales count; any other value shows it through the format
        // string.
        if (product.getActivity_type() == 1) {
            saleNumberText.setVisibility(View.GONE);
        } else {
            saleNumberText.setVisibility(View.VISIBLE);
            saleNumberText.setText(String.format(context.getString(StringResourceIds.pintuan_list_product_sale_number), String.valueOf(product.getSales_number())));
        }

        List<String> listPortraitUrl = product.getUser_head();
        // A null or empty list hides both portraits. One URL fills only the left view, and two or
        // more fill left and right while the rest are ignored.
        if (listPortraitUrl == null || listPortraitUrl.isEmpty()) {
            leftPortraitView.setVisibility(View.GONE);
            rightPortraitView.setVisibility(View.GONE);
        } else if (listPortraitUrl.size() == 1) {
            leftPortraitView.setVisibility(View.VISIBLE);
            rightPortraitView.setVisibility(View.GONE);
            ImageLoader2.setImageUrl(leftPortraitView, listPortraitUrl.get(0));
        } else if (listPortraitUrl.size() > 1) {
            leftPortraitView.setVisibility(View.VISIBLE);
            rightPortraitView.setVisibility(View.VISIBLE);
            ImageLoader2.setImageUrl(leftPortraitView, listPortraitUrl.get(0));
            ImageLoader2.setImageUrl(rightPortraitView, listPortraitUrl.get(1));
        }
    }
}
