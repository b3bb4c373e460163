/*
 * A list item holding an id, type, position, value and two image URLs, each a plain string stored
 * as given through its setter. getView inflates a layout once per fresh view and caches its child
 * views in a ViewHolder tagged onto the view. Recycled views carrying that holder are returned as
 * they are.
 */
package com.fenlezo.tao800.models.facedomain;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.ItemAnalysisable;
import unnamed.PageState;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.R;

import java.util.List;

/**
 * Every field is a String that stays null until its setter is called; no parsing or validation is
 * applied.
 */
public class BrandSimilar extends BasePreLoad_3 implements ItemAnalysisable {

    private String id;
    private String type;
    private String position;
    private String list_image;
    private String grid_image;
    private String value;

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setList_image(String list_image) {
        this.list_image = list_image;
    }

    public void setGrid_image(String grid_image) {
        this.grid_image = grid_image;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getGrid_image() {
        return grid_image;
    }

    public String getList_image() {
        return list_image;
    }

    public String getType() {
        return type;
    }

    public String getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    /**
     * The view key is passed unchanged to BasePreLoad_3.
     */
    public BrandSimilar(int viewKey) {
        super(viewKey);
    }

    @Override
    public void loadAllImage() {
    }

    @Override
    public void OnItemClickListener(FaceBaseActivity_1 mContext, View view,
                                    int position, List allData, PageState mLoadCursorSetting) {

    }

    /**
     * A recycled view is reused only when its tag is an instance of this class's ViewHolder.
     * Otherwise a new brandtwo layout is inflated and its seven child views are looked up once.
     */
    @Override
    public View getView(Activity mContext,
                        int position, View convertView, ViewGroup viewGroup,
                        LayoutInflater inflater, int viewItemKey, Object[] mObject)
            throws Exception {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The layout is inflated with a null parent, so the XML root's layout_ attributes are
            // not turned into layout params here.
            convertView = View.inflate(mContext, R.layout.brandtwo, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.baokuan = (TextView) convertView.findViewById(R.id.iv_new_today);
            holder.activetime = (TextView) convertView.findViewById(R.id.activetime);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.active = (TextView) convertView.findViewById(R.id.active);
            holder.tv__original_price = (TextView) convertView.findViewById(R.id.tv__original_price);
            holder.image_containter = (RelativeLayout) convertView
                    .findViewById(R.id.image_containter);
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void analysis_A(int index, Object[] argsA) {

    }

    /**
     * Holds the child views of one brandtwo row. The field baokuan is bound to the view with id
     * iv_new_today.
     */
    public class ViewHolder {
        TextView activetime;
        TextView tv__original_price;
        TextView baokuan;
        ImageView image;
        RelativeLayout image_containter;
        TextView detail;
        TextView active;
    }
}
