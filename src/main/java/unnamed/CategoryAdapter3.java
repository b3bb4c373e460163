/*
 * Shows TextTagInfo categories as labels of the form "text (start)", coloring the selected index
 * red and all other rows in the unchecked color. Views are reused through a ViewHolder stored as
 * the view tag. Each bind also stores the row's position under a resource-id tag. The click
 * listener, created once per view, takes the index from params[0], records it as selectedIndex,
 * and passes it on to the OnCategoryClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class CategoryAdapter3 extends BaseListAdapter2<TextTagInfo> {

    public Context context;
    // 记录选中条目索引
    public int selectedIndex = 0;
    /**
     * May be null; clicks still update selectedIndex but notify nobody.
     */
    public OnCategoryClickListener listener;

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public CategoryAdapter3(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextTagInfo categoryItem = (TextTagInfo) mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.deal_favorite_dialog_category_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_category);
            // This listener is attached only when a view is first created, so it cannot rely on
            // the captured position; the index comes from params instead.
            convertView.setOnClickListener(new ViewClickListener(convertView, R.id.rl_deal_favorite_cateogry) {
                @Override
                public void onItemClick(View v, int... params) {
                    selectedIndex = params[0];
                    if (listener != null) {
                        listener.onCategoryClick(selectedIndex, mList.get(selectedIndex));
                    }

                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind so that a reused view reports its current position, not the one it
        // was created for.
        convertView.setTag(R.id.rl_deal_favorite_cateogry, Integer.valueOf(position));
        bindText(categoryItem, holder.label);
        applyCheckedColor(holder.label, position, selectedIndex);
        return convertView;
    }

    public final void bindText(TextTagInfo categoryItem, TextView textCategory) {
        // Example: text "Shoes" with start 12 shows "Shoes (12)".
        textCategory.setText(categoryItem.text + " (" + categoryItem.start + ")");
    }

    public final void applyCheckedColor(TextView tv, int position, int selectedIndex) {
        // Only the row whose position equals the given selected index is colored red.
        if (position == selectedIndex) {
            tv.setTextColor(context.getResources().getColor(R.color.unified_red));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.category_left_view_unchecked_tv));
        }
    }


    public static class ViewHolder {
        public TextView label;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int categoryIndex, TextTagInfo categoryItem);
    }
}
