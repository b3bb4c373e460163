/*
 * List item model for brand goods that picks a row layout by its view key, binds itself into that
 * row, and reports clicks and exposures with tracking values chosen by the same key. getView sends
 * key 5 to getListView, key 6 to getBrandViewNew and every other key to getViewPagerListView. Each
 * row builder reuses a recycled row through a holder kept in the row's tag. OnItemClickListener
 * and analysis_A branch on the same keys, read the caller's parameter array, and pass the result
 * to the superclass click handling or to ExposeManger.
 */
package com.fenlezo.tao800.models;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.InViewGroupWithAdaper;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.BrandBigDataItemLayout;
import com.fenlezo.tao800.components.GoodsBigDataItemLayout;
import com.fenlezo.tao800.models.facedomain.Goods;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeItem;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeManger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceOneBrandGoods extends Goods {
    InViewGroupWithAdaper oo;
    int addIndex = -1;

    public FaceOneBrandGoods(int initViewKey) {
        super(initViewKey);
    }

    /**
     * Any exception from a builder is printed, logged through Su.logPullView and swallowed, so the
     * caller gets null instead of a row; initViewKey is passed on only to getListView.
     */
    @Override
    public View getView(Activity context, int position, View convertView,
            ViewGroup parent, LayoutInflater mInflater, int initViewKey,
            Object[] analysisParmObj) throws Exception {
        try {
            if (getViewKey() == 5) {
                // 品牌列表多列和首页
                return getListView(position, convertView, context, initViewKey);
            } else if (getViewKey() == 6) {
                // 新品牌馆
                return getBrandViewNew(position, convertView, context);
            } else {
                return getViewPagerListView(position, convertView, context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Su.logPullView(ex.getMessage());
        }
        return null;
    }

    /**
     * Grid row for key 6: a new row is inflated from brand_layer_grid_item with its holder stored
     * as the tag, while a recycled row must carry a ViewHolder tag or the cast fails. The bind
     * calls run on both paths, so the row is rebound for this item and position whether it is new
     * or reused.
     */
    protected View getBrandViewNew(int position, View convertView,
            Activity context) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.brand_layer_grid_item,
                    null);
            holder.mRightDataLayout = (BrandBigDataItemLayout) convertView
                    .findViewById(R.id.view_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mRightDataLayout.setMargin(this, position);
        holder.mRightDataLayout.initDealView(this, position);
        holder.mRightDataLayout.showBaoKuan(this);
        holder.mRightDataLayout.showDoubleElevenIcon(this);
        holder.mRightDataLayout.hideFavor();
        holder.mRightDataLayout.hideNew();
        holder.mRightDataLayout.setBackGroundResource();
        return convertView;
    }

    /**
     * Description:品牌仓库
     * 
     * @return View
     */
    private View getBrandView(int position, View convertView, Activity context) {
        // Row builder on the layer_brand_one_deal_item layout; its holder setup mirrors
        // getListView, and its bind adds hitType and showSaleCount.
        MuYingDealViewHolder holder = null;
        if (convertView == null) {
            holder = new MuYingDealViewHolder();
            convertView = View.inflate(context,
                    R.layout.layer_brand_one_deal_item, null);
            holder.mDataLayout = (GoodsBigDataItemLayout) convertView
                    .findViewById(R.id.view_left);
            holder.remaintime = (TextView) holder.mDataLayout
                    .findViewById(R.id.remain_time);
            convertView.setTag(holder);
        } else {
            holder = (MuYingDealViewHolder) convertView.getTag();
        }
        // remain_time ends up GONE on every bind; the check only skips the call when the view is
        // already hidden.
        if (holder.remaintime.getVisibility() == View.VISIBLE) {
            holder.remaintime.setVisibility(View.GONE);
        }
        holder.mDataLayout.initGoodsView(this, position);
        holder.mDataLayout.showBaoKuan(this);
        holder.mDataLayout.hitType();
        holder.mDataLayout.hideNewImageView();
        holder.mDataLayout.showSaleCount();
        return convertView;
    }

    /**
     * Holder kept in the tag of rows built by getBrandView, getListView and getViewPagerListView,
     * so a rebind skips findViewById.
     */
    class MuYingDealViewHolder {
        private GoodsBigDataItemLayout mDataLayout;
        private TextView remaintime;
    }

    /**
     * Fallback row for view keys other than 5 and 6: the row is a GoodsBigDataItemLayout built in
     * code, not inflated, so the holder's data layout is the row itself and remain_time is looked
     * up inside it.
     */
    private View getViewPagerListView(int position, View convertView,
            Activity context) {
        MuYingDealViewHolder holder = null;
        if (convertView == null) {
            holder = new MuYingDealViewHolder();
            convertView = new GoodsBigDataItemLayout(context);
            holder.mDataLayout = (GoodsBigDataItemLayout) convertView;
            holder.remaintime = (TextView) holder.mDataLayout
                    .findViewById(R.id.remain_time);
            convertView.setTag(holder);
        } else {
            holder = (MuYingDealViewHolder) convertView.getTag();
        }
        holder.mDataLayout.initGoodsView(this, position);
        holder.mDataLayout.showAge();
        return convertView;
    }

    class ViewHolder {
        private BrandBigDataItemLayout mRightDataLayout;
        private LinearLayout llayout_base;
    }

    /**
     * Fills mLoadCursorSetting with the ref, post type and post value for the tapped item, then
     * calls the superclass handler, which therefore receives these values already set.
     */
    @Override
    public void OnItemClickListener(FaceBaseActivity_1 context, View view,
            int position, List allData, LoadCursorSetting mLoadCursorSetting) {
        // The array is indexed without checks: key 2 needs a String at index 0, keys 5 and 6 need
        // Strings at indexes 0 and 1, or a cast or index exception escapes.
        Object[] oos = mLoadCursorSetting.getmAnalysisParmObj();
        if (getViewKey() == 2) {

            // Key 2 uses the fixed post type "muyin", the first array entry as post value, and the
            // refer for "jutag2nd".
            mLoadCursorSetting.setRef(Application.getInstance().getRefer(
                    "jutag2nd"));
            String urlname = (String) oos[0];
            mLoadCursorSetting.setPostType("muyin");
            mLoadCursorSetting.setPostValue(urlname);
        } else if (getViewKey() == 5) {
            // Key 5 takes its post type and value from the Application's current source type and
            // page id.
            mLoadCursorSetting.setRef(Application.getInstance().getRefer(
                    "brandlist"));
            String posType = (String) oos[0];
            String posValue = (String) oos[1];
            mLoadCursorSetting.setPostType(Application.getInstance()
                    .getSourceType_C());
            mLoadCursorSetting.setPostValue(Application.getInstance()
                    .getCurPageId());
        } else if (getViewKey() == 6) {
            // Key 6 maps the trimmed posValue to a refer key: "deallist" stays "deallist",
            // "list_super_brand" becomes "psebrand", "Main" becomes "hang", and any other value,
            // or one StringUtil.isEmpty reports empty, becomes "brandlist"; for example " Main "
            // trims to "Main" and gives "hang".
            String ref = "";
            String posType = (String) oos[0];
            String posValue = (String) oos[1];
            if (!StringUtil.isEmpty(posValue)) {
                if (posValue.trim().equals("deallist")) {
                    ref = "deallist";
                } else if (posValue.trim().equals("list_super_brand")) {
                    ref = "psebrand";
                } else if (posValue.trim().equals("Main")) {
                    ref = "hang";
                } else {
                    ref = "brandlist";
                }
            } else {
                ref = "brandlist";
            }
            mLoadCursorSetting.setPostType(Application.getInstance()
                    .getSourceType_C());
            mLoadCursorSetting.setPostValue(Application.getInstance()
                    .getCurPageId());
            mLoadCursorSetting.setRef(Application.getInstance().getRefer(ref));
        } else {
            // Keys other than 2, 5 and 6 report the current source type, the page id and the
            // "brandlist" refer without reading the array.
            mLoadCursorSetting.setPostType(Application.getInstance()
                    .getSourceType_C());
            mLoadCursorSetting.setPostValue(Application.getInstance()
                    .getCurPageId());
            mLoadCursorSetting.setRef(Application.getInstance().getRefer(
                    "brandlist"));
        }
        super.OnItemClickListener(context, view, position, allData,
                mLoadCursorSetting);
    }

    /**
     * Row builder for key 5 on the layer_muying_one_deal_item layout; a recycled row must carry a
     * MuYingDealViewHolder tag. remain_time is hidden, the item is bound, then the new-image view
     * is hidden and showAge applied.
     */
    public View getListView(int position, View convertView, Activity context,
            int initViewKey) {
        MuYingDealViewHolder holder = null;
        if (convertView == null) {
            holder = new MuYingDealViewHolder();
            convertView = View.inflate(context,
                    R.layout.layer_muying_one_deal_item, null);
            holder.mDataLayout = (GoodsBigDataItemLayout) convertView
                    .findViewById(R.id.view_left);
            holder.remaintime = (TextView) holder.mDataLayout
                    .findViewById(R.id.remain_time);
            convertView.setTag(holder);
        } else {
            holder = (MuYingDealViewHolder) convertView.getTag();
        }

        if (holder.remaintime.getVisibility() == View.VISIBLE) {
            holder.remaintime.setVisibility(View.GONE);
        }
        holder.mDataLayout.initGoodsView(this, position);
        holder.mDataLayout.hideNewImageView();
        holder.mDataLayout.showAge();
        return convertView;
    }

    /**
     * Records one exposure at index: an ExposeItem is built from a post type, post value and refer
     * chosen by view key, logged, and queued on the ExposeManger singleton. Array access follows
     * OnItemClickListener, except that the fallback branch also reads indexes 0 and 1.
     */
    @Override
    public void analysis_A(int index, Object[] analysisParmObj) {
        ExposeItem mExposeItem;
        if (getViewKey() == 2) {
            String postValue = (String) analysisParmObj[0];
            // Key 2 matches the click path: post type "muyin", post value from index 0 and the
            // "jutag2nd" refer; getID() and deal_type come from the superclass.
            mExposeItem = new ExposeItem(null, "muyin", postValue, Application
                    .getInstance().getRefer("jutag2nd"), getID(), index,
                    deal_type);
        } else if (getViewKey() == 5) {
            String posType = (String) analysisParmObj[0];
            String posValue = (String) analysisParmObj[1];
            mExposeItem = new ExposeItem(null, Application.getInstance()
                    .getSourceType_C(), Application.getInstance()
                    .getCurPageId(), Application.getInstance().getRefer(
                    "brandlist"), getID(), index, deal_type);
        } else if (getViewKey() == 6) {
            // 曝光逻辑
            String ref = "";
            String posType = (String) analysisParmObj[0];
            String posValue = (String) analysisParmObj[1];
            // Same trimmed posValue to refer mapping as the key 6 click branch, e.g.
            // "list_super_brand" gives "psebrand".
            if (!StringUtil.isEmpty(posValue)) {
                if (posValue.trim().equals("deallist")) {
                    ref = "deallist";
                } else if (posValue.trim().equals("list_super_brand")) {
                    ref = "psebrand";
                } else if (posValue.trim().equals("Main")) {
                    ref = "hang";
                } else {
                    ref = "brandlist";
                }
            } else {
                ref = "brandlist";
            }
            String posTypeRe = "";
            // Unlike the click path, key 6 exposures report post type "bdrcm" when the current
            // page name is "bdrcm", and the current source type otherwise.
            if (Application.getInstance().getCurPageName().equals("bdrcm")) {
                posTypeRe = "bdrcm";
            } else {
                posTypeRe = Application.getInstance().getSourceType_C();
            }
            mExposeItem = new ExposeItem(null, posTypeRe, Application
                    .getInstance().getCurPageId(), Application.getInstance()
                    .getRefer(ref), getID(), index, deal_type);
        } else {
            String posType = (String) analysisParmObj[0];
            String posValue = (String) analysisParmObj[1];
            mExposeItem = new ExposeItem(null, Application.getInstance()
                    .getSourceType_C(), Application.getInstance()
                    .getCurPageId(), Application.getInstance().getRefer(
                    "brandlist"), getID(), index, deal_type);
        }
        LogUtil.debug("mExposeItem品牌详情", mExposeItem.toString());
        ExposeManger.getInstance().addExposeItem(mExposeItem);
    }

    /**
     * Reads paging flags from the response; a null json or any JSONException leaves isHasNext
     * false. has_next is read first, so if it is absent the exception skips has_none_accurate and
     * isHasToAccurate keeps its earlier value. If has_next is true but has_none_accurate holds a
     * non-boolean, isHasNext is first set true and then reset to false by the catch.
     */
    @Override
    protected void loadSettingByJson(LoadCursorSetting mLoadSetting,
            Object analysisModel, FaceCallBack mFaceCallBack, JSONObject json) {
        if (json != null) {
            try {
                mLoadSetting.isHasNext = json.getBoolean("has_next");
                if (json.has("has_none_accurate")) {
                    // 有推荐则提示页没有搜索到结果,显示推荐列表
                    mLoadSetting.isHasToAccurate = json
                            .getBoolean("has_none_accurate");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mLoadSetting.isHasNext = false;
            }
        } else {
            mLoadSetting.isHasNext = false;
        }
    }

}
