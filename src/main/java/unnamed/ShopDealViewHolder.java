/*
 * Holds the views of one order-detail product row. They are looked up once in the constructor, so
 * binding code can set them without repeated findViewById calls. The fields cover the shop header,
 * the product's image, special tag, title, price, count and SKU, a flag view, the return and
 * complaint buttons, and the remark area.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;

/**
 * The views of one product row on the order detail page: shop header, product, its after-sale
 * buttons and the order remark.
 */
public class ShopDealViewHolder extends RecyclerView.ViewHolder {
    public final View shopLayout;
    public final ImageView shopIcon;
    public final TextView shopNameText;
    public final View dealLayout;
    public final ImageView dealImage;
    public final View specialTag;
    public final TextView dealTitleText;
    public final TextView priceText;
    public final TextView countText;
    public final TextView skuText;
    public final View flagView;
    public final View operationLayout;
    public final Button returnButton;
    public final Button complainButton;
    public final View remarkLayout;
    public final TextView remarkText;

    /**
     * Each lookup expects its id in itemView's layout; a missing id leaves that field null, and
     * the casts assume the declared widget types.
     */
    public ShopDealViewHolder(View itemView) {
        super(itemView);
        shopLayout = itemView.findViewById(R.id.order_shop_information);
        shopIcon = (ImageView) itemView.findViewById(R.id.img_shop_icon);
        shopNameText = (TextView) itemView.findViewById(R.id.tv_order_shop_name);
        dealLayout = itemView.findViewById(R.id.rl_deal_item);
        dealImage = (ImageView) itemView.findViewById(R.id.iv_deal);
        specialTag = itemView.findViewById(R.id.icon_for_special);
        dealTitleText = (TextView) itemView.findViewById(R.id.deal_title);
        priceText = (TextView) itemView.findViewById(R.id.pt_tv_shop_price);
        countText = (TextView) itemView.findViewById(R.id.pt_tv_shop_count);
        skuText = (TextView) itemView.findViewById(R.id.pt_shop_sku);
        flagView = itemView.findViewById(R.id.order_deal_flag);
        operationLayout = itemView.findViewById(R.id.order_deal_operation_layout);
        returnButton = (Button) itemView.findViewById(R.id.ReturnButton);
        complainButton = (Button) itemView.findViewById(R.id.ComplainButton);
        remarkLayout = itemView.findViewById(R.id.lay_order_detail_remark);
        remarkText = (TextView) itemView.findViewById(R.id.txt_remark_detail);
    }
}
