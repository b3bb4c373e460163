/*
 * Builds each card in code as a vertical LinearLayout of a square image, a one-line title and a
 * price line, and binds one TemplateItemModel.ModuleConfigInfo per card. Taps are forwarded with
 * the holder's current position, and SpaceDecoration sets the gaps between cards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

/**
 * Cards of a T13 template strip: picture, title and price (cents shown as yuan) of each item; a tap
 * goes to the OnItemActionListener with the item's position.
 */
public class NormalT13Adapter extends RecyclerView.Adapter<NormalT13Adapter.CardHolder> {

    /** Gap between the cards of a horizontal strip. */
    public static class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only cards after the first get a left gap, so the first card sits at the strip's
            // edge; with space 8 the offsets run 0, 8, 8 and so on.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = space;
            }
        }
    }

    private final Context context;
    private final List<TemplateItemModel.ModuleConfigInfo> items;
    private final OnItemActionListener listener;

    public NormalT13Adapter(Context context, List<TemplateItemModel.ModuleConfigInfo> items, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null item list shows no cards.
        return items == null ? 0 : items.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cards are 100dp wide, and the image uses the same value for both sides, so it is square
        // and matches the card width.
        int width = ScreenUtil.dip2px(context, 100);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image, new LinearLayout.LayoutParams(width, width));
        TextView title = new TextView(context);
        title.setSingleLine();
        title.setTextSize(12);
        card.addView(title);
        TextView price = new TextView(context);
        price.setGravity(Gravity.START);
        price.setTextSize(13);
        price.setTextColor(0xffff3355);
        card.addView(price);
        return new CardHolder(card, image, title, price);
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        TemplateItemModel.ModuleConfigInfo item = items.get(position);
        ImageLoader.load(holder.image, item.image_url);
        holder.title.setText(item.title);
        // The "¥" sign is added here; CommonUtils.formatPrice supplies the number.
        holder.price.setText("¥" + CommonUtils.formatPrice(item.price));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind, so after insertions or removals
                // the listener gets the card's current position; NO_POSITION, when the card is
                // being removed or not laid out yet, is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemAction(v, pos);
                }
            }
        });
    }

    /**
     * Keeps the views made in onCreateViewHolder so that binding needs no view lookups.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView price;

        CardHolder(View itemView, ImageView image, TextView title, TextView price) {
            super(itemView);
            this.image = image;
            this.title = title;
            this.price = price;
        }
    }
}
