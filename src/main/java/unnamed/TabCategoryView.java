/*
 * The constructor fills a horizontal strip in order, adding a divider before every tab but the
 * first, then calls reset to size the dividers and select(0) to colour the first name. The name
 * views and dividers are kept in lists so that select and setLines can restyle them later without
 * walking the view tree.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.fragment.BrandGroupBaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-category strip above a brand tab's list: one tab per item (its image above its name),
 * divided by thin lines, scrolling sideways. A tap selects the tab and tells the click callback
 * onCallback(position). collapse() gives the compact look used while the list is scrolled up
 * (the images are then moved out of sight by the page), reset() the full one.
 */
public class TabCategoryView {

    /**
     * Heights in dp of a tab's image and name rows; collapse and reset derive the divider
     * positions from them.
     */
    private static final int IMAGE_DP = 48;
    private static final int TEXT_DP = 32;

    private final Context context;
    private final List<BrandGroupBaseViewPagerFragment.TabTypeItem> items;
    private final HorizontalScrollView view;
    /**
     * One name per tab in position order, as makeTab appends them in loop order; select indexes
     * this list by position.
     */
    private final List<TextView> names = new ArrayList<TextView>();
    /**
     * One fewer than the tabs; three items give two dividers.
     */
    private final List<View> lines = new ArrayList<View>();
    private ListItemCallback itemClickCallback;
    private int selected;

    public TabCategoryView(Context context, List<BrandGroupBaseViewPagerFragment.TabTypeItem> items) {
        this.context = context;
        // A null list becomes empty, giving a strip with no tabs and no dividers.
        this.items = items == null ? new ArrayList<BrandGroupBaseViewPagerFragment.TabTypeItem>() : items;
        view = new HorizontalScrollView(context);
        view.setHorizontalScrollBarEnabled(false);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        view.addView(strip);
        for (int i = 0; i < this.items.size(); i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.LTGRAY);
                lines.add(line);
                strip.addView(line);
            }
            strip.addView(makeTab(i));
        }
        // The dividers were added without a size; this gives them the full-look layout params so
        // they show at all.
        reset();
        // Highlights the first tab without calling the click callback. With no items it only sets
        // selected to 0.
        select(0);
    }

    private View makeTab(final int position) {
        BrandGroupBaseViewPagerFragment.TabTypeItem item = items.get(position);
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DisplayUtil.dpToPx(context, 12);
        tab.setPadding(pad, 0, pad, 0);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int imageSize = DisplayUtil.dpToPx(context, IMAGE_DP);
        tab.addView(image, new LinearLayout.LayoutParams(imageSize, imageSize));
        // An empty url leaves the image blank but keeps its 48dp square, so tab heights stay
        // equal.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            ImageLoader.getInstance().loadImage(item.imageUrl, image);
        }
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setText(item.showName);
        names.add(name);
        tab.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(context, TEXT_DP)));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recolours before the callback runs, so the callback already sees the new
                // selection.
                select(position);
                if (itemClickCallback != null) {
                    itemClickCallback.onCallback(position);
                }
            }
        });
        return tab;
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < names.size(); i++) {
            // The selected name gets v_title_bg and every other name black.
            names.get(i).setTextColor(context.getResources().getColor(i == selected ? R.color.v_title_bg : R.color.black));
        }
    }

    public View getView() {
        return view;
    }

    public void setItemClickCallback(ListItemCallback callback) {
        this.itemClickCallback = callback;
    }

    /** Compact look: short divider lines beside the names only. */
    public void collapse() {
        // Top 56dp and height 16dp: the divider spans 56 to 72dp, centred on the 48 to 80dp name
        // row, so it sits beside the names only.
        setLines(IMAGE_DP + 8, 16);
    }

    /** Full look: divider lines along the whole tabs. */
    public void reset() {
        // Top 8dp and height 64dp: the divider spans 8 to 72dp of the 80dp tab.
        setLines(8, IMAGE_DP + TEXT_DP - 16);
    }

    private void setLines(int topDp, int heightDp) {
        for (View line : lines) {
            // Each divider gets fresh 1dp-wide params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 1),
                    DisplayUtil.dpToPx(context, heightDp));
            params.topMargin = DisplayUtil.dpToPx(context, topDp);
            line.setLayoutParams(params);
        }
    }
}
