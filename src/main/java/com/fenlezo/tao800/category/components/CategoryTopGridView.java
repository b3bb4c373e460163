/*
 * Shows a fixed grid of top-level categories whose cells cannot be scrolled by dragging. setList
 * stores the list and host activity, installs the adapter and click listener, then reads the icon
 * size that the adapter applies to every cell's image. A click sends analytics, then opens either
 * the recharge web page or the free-shipping or price-capped category screen, chosen by the
 * category's urlName. The adapter and the listener read the same list reference held by the outer
 * view.
 */
package com.fenlezo.tao800.category.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity;
import com.fenlezo.tao800.category.activitys.FengdingCategoryActivity;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6Page;
import com.fenlezo.zhe800.common.models.Category;

import java.util.List;

import unnamed.AnalyticsCallback;
import unnamed.BaseListAdapter;
import unnamed.ClickTracker;
import unnamed.ImageDisplayer;
import unnamed.StringUtil;
import unnamed.TagStore;
import unnamed.UrlConfig;

public class CategoryTopGridView extends GridView {
    /**
     * Pixel size given to each cell's icon in getView; both stay 0 until setList calls
     * measureItemSizes.
     */
    int itemWidth;
    int itemHeight;
    private List<Category> categories;
    private Activity activity;
    /**
     * Indexed by click position, so the category list order must match: position 0 sends "charge",
     * 1 "baoyou", 2 "fengding".
     */
    private String[] trackingTags = {"charge", "baoyou", "fengding"};
    private AnalyticsCallback analyticsCallback;

    public CategoryTopGridView(Context context) {
        super(context);
    }

    public CategoryTopGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryTopGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The same list object goes to the adapter and stays in this view for the click listener, so
     * both see the same positions.
     */
    public void setList(List<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
        CategoryGridAdapter mCategoryGridAdapter = new CategoryGridAdapter(
                activity);
        mCategoryGridAdapter.setList(this.categories);
        setAdapter(mCategoryGridAdapter);
        setOnItemClickListener(new ItemClickListener());
        measureItemSizes();
    }

    private void measureItemSizes() {
        // Every cell's icon, including remotely loaded ones, gets the intrinsic size of the
        // bundled recharge drawable, so all cells share one box.
        itemWidth = getResources().getDrawable(R.drawable.ic_category_chongzhi).getIntrinsicWidth();

        itemHeight = getResources().getDrawable(R.drawable.ic_category_chongzhi).getIntrinsicHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Move events are reported as handled and never reach the grid, so it does not scroll;
        // down and up still pass through, so taps still fire item clicks.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    public void setAnalyTicsCallBack(AnalyticsCallback analyticsCallback) {
        this.analyticsCallback = analyticsCallback;
    }

    class ItemClickListener implements OnItemClickListener {
        public ItemClickListener() {
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (analyticsCallback != null) {
                analyticsCallback.onItemClickCallback(parent, position, "jtlst");
            }
            // Position is 0-based but is sent 1-based: a tap on position 2 sends "3" with tag
            // "fengding".
            ClickTracker.track("spjutag", position + 1 + "", trackingTags[position]);
            String urlName = categories.get(position).urlName;
            // Comparing against the constant means a null urlName matches nothing; any unmatched
            // name is tracked but opens no screen.
            if ("chongzhi".equals(urlName)) {
                DealCommonWebViewActivity6Page.invoke(activity, StringUtil.formatUrl(UrlConfig.getInstance().RECHARGE_H5_URL));

            } else if ("baoyou".equals(urlName)) {
                // Both category branches record "spjutag" under "jutag" before starting the
                // activity; the recharge branch does not.
                TagStore.put("jutag", "spjutag");
                BaoyouCategoryActivity.invoke(activity, categories.get(position));

            } else if ("fengding".equals(urlName)) {
                TagStore.put("jutag", "spjutag");
                FengdingCategoryActivity.invoke(activity, categories.get(position));

            }
        }
    }

    class CategoryGridAdapter extends BaseListAdapter<Category> {

        public CategoryGridAdapter(Context context) {
            super(context);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Category category = mList.get(position);
            ViewHolder holder;
            // A recycled view with no holder tag is treated like a missing one and inflated again.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_top_grid_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(category.name);
            // Layout params are reset on every bind, so each icon, new or recycled, gets the
            // measured size.
            holder.iconView
                    .setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            // Recharge always uses the bundled icon. Other cells load pic, and an empty pic clears
            // the image so a recycled cell does not keep a previous icon.
            if (mList.get(position).urlName.equals("chongzhi")) {
                holder.iconView.setImageResource(R.drawable.ic_category_chongzhi);
            } else {
                if (!StringUtil.isEmpty(category.pic)) {
                    ImageDisplayer.display(holder.iconView, category.pic);
                } else {
                    holder.iconView.setImageDrawable(null);
                }
            }
            return convertView;
        }

        class ViewHolder {
            private TextView nameView;
            private ImageView iconView;
        }
    }

}
