/*
 * Shows a list of Category names as rows, keeps one row selected at a time and reports each
 * selection through OnCategoryClickListener. setCategories stores the list; getView then builds or
 * reuses a CategoryViewHolder, binds the name and colours the row by the category's isloaded flag.
 * A row click rewrites isloaded across the whole list and calls notifyDataSetChanged so every row
 * is redrawn with the new colours, then notifies the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.Category;

import java.util.List;

public class CategoryAdapter2 extends BaseAdapter {

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category, int position);
    }

    public Context context;
    public OnCategoryClickListener listener;
    public List<Category> categories;

    public CategoryAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself and does not call notifyDataSetChanged, so the caller has to
     * refresh the view after setting it.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        if (categories == null) {
            return 0;
        } else {
            return categories.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (categories == null) {
            return null;
        } else {
            return categories.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call but is replaced when convertView is recycled,
        // because the tag set at inflation already holds that row's views.
        CategoryViewHolder mCategoryViewHolder = new CategoryViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutResources.cart_coudan_category_layout, null);

            mCategoryViewHolder.title = (TextView) convertView.findViewById(ResourceIds4.tv_category);
            mCategoryViewHolder.itemView = convertView;

            convertView.setTag(mCategoryViewHolder);
        } else {
            mCategoryViewHolder = (CategoryViewHolder) convertView.getTag();
        }

        Category category = null;
        // A position past the end of the list binds an empty title instead of throwing.
        if (categories != null && position < categories.size()) {
            category = categories.get(position);
        }

        mCategoryViewHolder.title.setText(category == null ? "" : category.name);

        mCategoryViewHolder.itemView.setClickable(true);
        // The listener is replaced on every bind, so a recycled row always reports the position it
        // currently shows.
        mCategoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mark only the clicked category as selected
                for (int i = 0; i < categories.size(); i++) {
                    categories.get(i).isloaded = (i == position);
                }
                notifyDataSetChanged();
                if (listener != null && position < categories.size()) {
                    listener.onCategoryClick(categories.get(position), position);
                }

            }
        });

        // The selected row gets a light background and accent text, every other row a transparent
        // background and grey text; both branches set both values because a recycled row keeps
        // whatever colours it last had.
        if (position < categories.size() && categories.get(position).isloaded) {
            mCategoryViewHolder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            mCategoryViewHolder.title.setTextColor(Color.parseColor("#e60044"));
        } else {
            mCategoryViewHolder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            mCategoryViewHolder.title.setTextColor(Color.parseColor("#595858"));
        }
        return convertView;
    }

    public static class CategoryViewHolder {
        public TextView title;
        public View itemView;
    }

    public void setSelectable(boolean stop) {
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }
}
