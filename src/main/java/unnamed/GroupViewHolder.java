/*
 * Binds one Group to a grid cell: a square image, a title, a subtitle combining product total and
 * sales count, and the lowest price. The constructor computes the cell width once and looks up
 * views. bind may run many times as the holder is recycled, so it resets every view on each call.
 * A click on the whole item goes to the listener with the adapter position.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.Group;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public OnItemClickListener listener;

    public int itemWidth;

    public Context context;

    public SimpleDraweeView image;
    public TextView title,subtitle,lowPrice;

    public GroupViewHolder(View itemView, OnItemClickListener itemClickListener) {
        super(itemView);
        this.listener = itemClickListener;
        context = itemView.getContext();

        // Two columns with a 5dp gap. Example: a screen 1080px wide at 3x density gives (1080 -
        // 15) / 2 = 532px.
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dipToPx(context,5.0F))/2;

        image = (SimpleDraweeView) itemView.findViewById(ViewIdResources.image);
        title = itemView.findViewById(ViewIdResources.title_tv);
        subtitle = itemView.findViewById(ViewIdResources.subtitle_tv);
        lowPrice = itemView.findViewById(ViewIdResources.low_price_tv);

        itemView.setOnClickListener(this);
    }


    public void bind(Group group){
        if(group == null){
            return;
        }
        // The image is square, with its height equal to the cell width.
        image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,itemWidth));

        if (!StringUtil.isEmptyString(group.getImg_url())) {
            ImageLoadHelper.loadWithPlaceholderAndFailure(image,group.getImg_url(), DrawableResources4.default_img_item_list,-1);
        } else {
            // With no image URL, a plain white background is set so the recycled view shows no
            // stale picture.
            image.setImageResource(DrawableResources4.pintuan_app_white_bg);
        }

        title.setText(group.getTitle());

        // A formatting failure is printed and clears the subtitle.
        try {
            String s1 = "";
            if(group.getProduct_total() > 0){
                s1 = String.format(context.getString(StringResourceIds.pintuan_product_total),group.getProduct_total());
            }

            if (!TextUtils.isEmpty(group.getSales_number())) {
                String s2 = String.format(context.getString(StringResourceIds.pintuan_product_sale_num), group.getSales_number());
                if (TextUtils.isEmpty(s1)) {
                    s1 = s2;
                } else {
                    // When both parts exist they are joined with " | ". Example: a total of 12 and
                    // sales "300" yield both texts separated by the bar.
                    s1 = s1 + " | " + s2;
                }
            }

            subtitle.setText(s1);
        }catch (Exception e){
            e.printStackTrace();
            subtitle.setText("");
        }

        if (!TextUtils.isEmpty(group.getLowest_price())){
            lowPrice.setText(group.getLowest_price());
        } else {
            // Cleared explicitly so a recycled holder does not keep the previous group's price.
            lowPrice.setText("");
        }


    }

    @Override
    public void onClick(View view) {
        if(listener != null){
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item is no longer
            // bound, and the listener receives that value as is.
            listener.onItemClick(getAdapterPosition(),view);
        }
    }
}
