/*
 * Supplies a grid's cells for a list of EmotionItems. getView reuses an ImageView when the grid
 * hands one back, otherwise it builds a square 40 dp cell. It then sets the image from the item's
 * file path, else its resource id, else clears it.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One page of the emoji panel: an image per EmotionItem, from its downloaded file when it has one,
 * else from its bundled resource (0 = an empty slot).
 */
public class EmojiGridAdapter extends BaseAdapter {
    public final Context context;
    public final List<EmotionItem> items;
    public final int cellSize;

    public EmojiGridAdapter(Context context, List<EmotionItem> items) {
        this.context = context;
        this.items = items;
        // 40 dp in pixels, for example 120 at density 3.0; the cast drops any fraction.
        this.cellSize = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        // A null list shows no cells. getItem and getView rely on a non-null list once getCount is
        // positive.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A reused cell keeps its earlier image until a branch below sets or clears it, so every
        // branch must set one.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        EmotionItem item = items.get(position);
        if (!TextUtils.isEmpty(item.getFilePath())) {
            // decodeFile gives null for a missing or unreadable file, which leaves the cell empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(item.getFilePath()));
        } else if (item.getResourceId() != 0) {
            imageView.setImageResource(item.getResourceId());
        } else {
            // Clearing is needed because a recycled cell may still show a previous emoji.
            imageView.setImageDrawable(null);
        }
        return imageView;
    }
}
