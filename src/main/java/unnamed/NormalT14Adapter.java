/*
 * Turns each T14 config item into one ImageView, loads the item's image_url into it with
 * ImageLoader, and fixes the view's height with DimenUtil from the adapter's height. A tap reports
 * the holder's position at the moment of the tap to the listener. SpaceDecoration is for the
 * RecyclerView that shows these pictures. It puts its gap only to the left of each picture after
 * the first, so the strip starts flush with its edge.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;

import java.util.List;

/**
 * Pictures of a T14 template strip, each as tall as the template (its height in design units);
 * a tap goes to the OnItemActionListener with the picture's position.
 */
public class NormalT14Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Gap between the pictures of a horizontal strip. */
    public static class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets no offset, and neither does NO_POSITION (-1). With space 8, a strip
            // of three pictures has an 8-pixel gap before the second and before the third only.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = space;
            }
        }
    }

    private final Context context;
    private final int height;
    private final List<TemplateItemModel.ModuleConfigInfoT14> items;
    private final OnItemActionListener listener;

    public NormalT14Adapter(Context context, int height, List<TemplateItemModel.ModuleConfigInfoT14> items, OnItemActionListener listener) {
        this.context = context;
        this.height = height;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing on
        // size().
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // With adjustViewBounds and a wrap-content width, the picture keeps its aspect ratio, and
        // its width follows the fixed height.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DimenUtil.setHeight(height, image);
        // ViewHolder is abstract, so an empty anonymous subclass is enough; the ImageView itself
        // holds all there is to bind.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageLoader.load((ImageView) holder.itemView, items.get(position).image_url);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the view is bound. After
                // items move, a tap reports the current slot. A holder being removed gives
                // NO_POSITION and is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemAction(v, pos);
                }
            }
        });
    }
}
