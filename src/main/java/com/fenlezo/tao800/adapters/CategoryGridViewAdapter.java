/*
 * Binds Category items from the inherited list into grid cells, each showing the category name and
 * an icon. getView reuses recycled cells through a ViewHolder stored as the view tag. setImageView
 * then picks the icon: the remote picture when the category has one, otherwise a bundled drawable
 * chosen by the category's urlName.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.utils.Tao800Util;

public class CategoryGridViewAdapter extends AbstractListAdapter<Category> {

    public CategoryGridViewAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up the child views only when no recycled cell is offered; a recycled
        // cell already carries its holder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layer_category_adapter, null);
            viewHolder.categoryIconIv = (ImageView) convertView.findViewById(R.id.iv_category_icon);
            viewHolder.categoryNameTv = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position indexes mList directly, so it must be within the list's current size.
        Category category = mList.get(position);
        viewHolder.categoryNameTv.setText(category.name);
        setImageView(viewHolder.categoryIconIv, category);
        return convertView;
    }

    private void setImageView(ImageView iv, Category category) {
        // A picture URL takes priority over every urlName mapping, and the transparent drawable
        // shows while the image loads.
        if (!Tao800Util.isNull(category.pic)) {
            Image13lLoader.getInstance().loadImage(category.pic, iv, R.drawable.transparent, 0);
        } else {
            String name = category.urlName;
            // "-1", an empty urlName and a null urlName all map to the all-categories icon. The
            // urlName comparisons below are exact and case-sensitive.
            if ("-1".equals(name) || TextUtils.isEmpty(name)) {
                iv.setImageResource(R.drawable.ic_m_all_big);
            } else if ("baoyou".equals(name)) {
                iv.setImageResource(R.drawable.ic_baoyou_bg);
            } else if ("fengding".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_fengding);
            } else if ("taofushi".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_nvzhuang);
            } else if ("taonanzhuang".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_nanzhuang);
            } else if ("taojujia".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_jujia);
            } else if ("muying".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_muying);
            } else if ("taoxiebao".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_xiebao);
            } else if ("taopeishi".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_peishi);
            } else if ("taomeishi".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_meishi);
            } else if ("taodianqi".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_shuma);
            } else if ("taoqita".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_wenti);
            } else if ("taomeizhuang".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_meizhuang);
            } else if ("taocampus".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_xuesheng);
            } else if ("taoold".equals(name)) {
                iv.setImageResource(R.drawable.ic_m_old);
            } else {
                iv.setImageResource(R.drawable.wheel_bg);
            }
        }
    }

    /**
     * Keeps the looked-up child views so that rebinding a recycled cell skips findViewById.
     */
    class ViewHolder {
        private ImageView categoryIconIv;
        private TextView categoryNameTv;
    }
}
