/*
 * Builds one tab row per brand tab bean, showing its title, and reuses recycled rows through a
 * holder kept in the view tag. The count and items are read straight from the list passed to the
 * constructor, so later changes to that list show on the next bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTabBean;

import java.util.List;

public class BrandTabAdapter {
    private List<BrandTabBean> tabs;
    private LayoutInflater inflater;

    public BrandTabAdapter(Context context, List<BrandTabBean> tabs) {
        this.inflater = LayoutInflater.from(context);
        this.tabs = tabs;
    }

    public int getCount() {
        return tabs.size();
    }

    public Object getItem(int position) {
        return tabs.get(position);
    }

    /**
     * A null convertView means a fresh row is inflated and its holder is attached as the tag;
     * otherwise the saved holder is reused, so findViewById runs only once per row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        TabViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new TabViewHolder();
            view = inflater.inflate(R.layout.brand_main_new_tab_item_layout, parent,false);
            holder.titleView = (TextView) view.findViewById(R.id.tv_tab_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TabViewHolder) convertView.getTag();
        }
        holder.titleView.setText(tabs.get(position).title);
        return view;
    }

    class TabViewHolder {
        private TextView titleView;
    }

}
