/*
 * Adapter that shows a channel's category groups from BrandHeaderCategoryModel as cells in three
 * columns, each with a title, a marker shown for one fixed title, and right and bottom divider
 * lines. getView reuses a view holder, binds the cell through bindHeader and marks it selected
 * when its position equals the model's current index. A tap sends click tracking through
 * TrackedClickListener and then calls switchCategory. switchCategory calls the selection listener
 * first, and for a new position also moves the model's index and passes the chosen group to the
 * group callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model.BrandHeaderCategoryModel;

/**
 * 品牌详情页头部分组列表的适配器
 */
public class BrandHeaderCategoryAdapter extends BaseAdapter {
    /**
     * Instances are obtained from the model class by the channel string given to the constructor.
     */
    public LayoutInflater inflater;
    public BrandHeaderCategoryModel model;
    public SelectionListener selectionListener;
    /**
     * Must be set through setCategoryListener before a tap on an unselected cell, because
     * switchCategory calls it without a null check.
     */
    public BrandGroupCallback categoryListener;

    public BrandHeaderCategoryAdapter(Context context, String mChannel) {
        this.inflater = LayoutInflater.from(context);
        model = BrandHeaderCategoryModel.getInstance(mChannel);
    }

    @Override
    public int getCount() {
        return model.getCategoryGroupList().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getCategoryGroupList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder = null;
        // A recycled view already carries its holder as its tag, so the views are looked up only
        // when a new cell is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout
                    .module_brand_detail_header_category_item, parent, false);
            viewHolder = new CategoryViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }
        BrandGroupInfo bean = model.getCategoryGroupList()
                .get(position);
        bindHeader(position, bean, viewHolder);
        // A new listener is made on each bind so that it captures this cell's current position for
        // both tracking and switching.
        convertView.setOnClickListener(new TrackedClickListener() {

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "brand_group";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                // The tracked item index is one-based, so position 0 is reported as "1".
                return "" + (position + 1);
            }

            @Override
            public String getStaticKey() {
                // Checks bounds again at click time, because the list may have shrunk since the
                // cell was bound, and falls back to an empty key.
                return model != null && model.getCategoryGroupList() != null &&
                        position < model.getCategoryGroupList().size() ?
                        model.getCategoryGroupList().get(position).static_key : "";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                switchCategory(position);
            }
        });
        // Set in both branches because a recycled view may still be selected from an earlier
        // position.
        if (position == model.getCurrentIndex()) {
            viewHolder.titleView.setSelected(true);

        } else {
            viewHolder.titleView.setSelected(false);
        }
        return convertView;
    }

    public final void bindHeader(int position, BrandGroupInfo item,
                                 CategoryViewHolder viewHolder) {
        String title = item.getCategory_name();
        // The marker view is shown only for this one exact title, and it is hidden for all other
        // titles, including empty ones.
        if (!TextUtils.isEmpty(title) && "今日必抢".equals(title)) {
            viewHolder.todayTopView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.todayTopView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(title);

        // Cells in the rightmost column, at positions 2, 5, 8 and so on, hide their right divider.
        if (position % 3 == 2) {
            viewHolder.rightLineView.setVisibility(View.GONE);
        } else {
            viewHolder.rightLineView.setVisibility(View.VISIBLE);
        }

        // Hides the bottom divider for cells after the last full row of three: with 7 groups the
        // limit is 7/3*3-1 = 5, so only position 6 loses it, while with 6 groups no cell does.
        if (position > (model.getCategoryGroupList()
                .size() / 3) * 3 - 1) {
            viewHolder.bottomLineView.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换分组并通知回调
     *
     * @param position 分组的position
     */
    public final void switchCategory(int position) {
        // A null model or list, or a position outside the list, makes the tap do nothing.
        if (model == null || model.getCategoryGroupList() == null) {
            return;
        }
        if (position < model.getCategoryGroupList()
                .size()) {
            // onBeforeChange runs for every valid tap, but the index update and onGroupLoaded run
            // only when the position differs from the current one.
            if (position != model.getCurrentIndex()) {
                if (selectionListener != null) {
                    selectionListener.onBeforeChange();
                }
                model.setCurrentIndex(position);
                categoryListener.onGroupLoaded(model
                        .getCategoryGroupList().get(position));
            } else {
                if (selectionListener != null) {
                    selectionListener.onBeforeChange();
                }
            }
        }
    }

    /**
     * Notified before a tapped group is applied, including when the tapped group is already
     * selected.
     */
    public interface SelectionListener {

        void onBeforeChange();
    }

    /**
     * 初始化头部选择分类listener
     */
    public void setCategoryListener(BrandGroupCallback categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * The callback is stored on the model, not on this adapter.
     */
    public void setItemChangeCallback(ItemChangeCallback itemChangeCallback) {
        model.setCurrentItemChangeCallBack(itemChangeCallback);

    }

    public void setSelectionListener(
            SelectionListener beforeSelectionChangeListener) {
        this.selectionListener = beforeSelectionChangeListener;
    }

    /**
     * The divider views are held as TextView, so the layout must declare them as TextView or a
     * subclass.
     */
    public class CategoryViewHolder {
        public TextView titleView;
        public View todayTopView;

        public TextView rightLineView;
        public TextView bottomLineView;

        public CategoryViewHolder(View rootView) {
            this.titleView = rootView
                    .findViewById(R.id.module_tv_label);
            this.rightLineView = rootView
                    .findViewById(R.id.module_tv_right_line);
            this.bottomLineView = rootView
                    .findViewById(R.id.module_tv_bottom_line);
            this.todayTopView = rootView.findViewById(R.id.iv_today_top);

        }
    }
}
