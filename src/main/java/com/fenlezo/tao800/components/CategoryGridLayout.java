/*
 * Shows three category tiles and a "more" tile. notifyCategory fills each tile's name and image
 * from a list of exactly three categories. onClick logs an analytics event and sends a tile tap to
 * SchoolTopicActivity, MuYingMainActivity3 or Tao800Util's category navigation. The "more" tile
 * responds even before any list has arrived, but it switches the main tab only after
 * setMainActivity has supplied a MainActivity.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.SchoolTopicActivity;
import com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class CategoryGridLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the constructor's context cast to Activity. onClick uses it as the origin of every
     * screen it opens and of every analytics event.
     */
    private Activity mContext;
    /**
     * Stays null until notifyCategory accepts a list of three. onClick treats null as "no data
     * yet" and ignores taps on the three category tiles.
     */
    private List<Category> mCategoryList;
    private ImageView mFirstIv, mSecondIv, mThirdIv;
    private TextView mFirstTv, mSecondTv, mThirdTv;
    /**
     * Optional. While it is null, the "more" tile only logs its event and changes nothing else.
     */
    private MainActivity mMainActivity;

    public CategoryGridLayout (Context context) {
        super(context);
        init(context);
    }

    public CategoryGridLayout (Context context,AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // The cast throws ClassCastException if the view is built with a context that is not an
        // Activity.
        mContext = (Activity) context;
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below resolve inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_category_grid, this);  
        mFirstIv = (ImageView) findViewById(R.id.iv_category_first);
        mSecondIv = (ImageView) findViewById(R.id.iv_category_second);
        mThirdIv = (ImageView) findViewById(R.id.iv_category_third);
        mFirstTv =  (TextView) findViewById(R.id.tv_category_first);
        mSecondTv =  (TextView) findViewById(R.id.tv_category_second);
        mThirdTv =  (TextView) findViewById(R.id.tv_category_third);
        registerListeners();
    }

    /**
     * 注册监听事件
     */
    private void registerListeners() {
        // All four tiles share this one listener, and onClick tells them apart by view id.
        findViewById(R.id.rlayout_tao_more).setOnClickListener(this);
        findViewById(R.id.rlayout_tao_first).setOnClickListener(this);
        findViewById(R.id.rlayout_tao_second).setOnClickListener(this);
        findViewById(R.id.rlayout_tao_third).setOnClickListener(this);
    }

    /**
     * 通知分类数据改变
     */
    public void notifyCategory(List<Category> categoryList) {
        // The list is stored only after the checks, so clicks index only into a list of three
        // entries that matches the tiles.
        if (Tao800Util.isEmpty(categoryList)) {
            return;
        }
        
        // Any other count is ignored, and the previous list and tiles stay as they were. For
        // example, a list of four leaves the old names and images in place.
        if (categoryList.size() != 3) {
            return;
        }
        mCategoryList = categoryList;
        mFirstTv.setText(mCategoryList.get(0).name);
        mSecondTv.setText(mCategoryList.get(1).name);
        mThirdTv.setText(mCategoryList.get(2).name);
        
        // For each tile, a remote picture takes priority over the bundled icon chosen by urlName.
        setImageView(mFirstIv,mCategoryList.get(0).urlName,mCategoryList.get(0).pic);
        setImageView(mSecondIv,mCategoryList.get(1).urlName,mCategoryList.get(1).pic);
        setImageView(mThirdIv,mCategoryList.get(2).urlName,mCategoryList.get(2).pic);
    }

    /**
     * If Tao800Util.isNull says imgUrl is set, the method loads that image and returns. Otherwise
     * it maps urlName to a bundled drawable. For example, "taojujia" gives ic_m_jujia and an
     * unlisted name such as "abc" gives ic_m_default.
     */
    private void setImageView(ImageView mImageView,String urlName,String imgUrl){
        if (!Tao800Util.isNull(imgUrl)) {
            Image13lLoader.getInstance().loadImage(imgUrl,mImageView);
            return;
        }

        // "-1" is the urlName CategoryLeftView gives its 全部 entry. TextUtils.isEmpty also treats
        // null as empty, so a null urlName lands here too.
        if ("-1".equals(urlName) || TextUtils.isEmpty(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_all);
        }else if ("baoyou".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_baoyou_bg);
        }else if ("fengding".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_fengding);
        }else if ("taofushi".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_nvzhuang);
        }else if ("taonanzhuang".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_nanzhuang);
        }else if ("taojujia".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_jujia);
        }else if ("muying".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_muying);
        }else if ("taoxiebao".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_xiebao);
        }else if ("taopeishi".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_peishi);
        }else if ("taomeishi".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_meishi);
        }else if ("taodianqi".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_shuma);
        }else if ("taoqita".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_wenti);
        }else if ("taomeizhuang".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_meizhuang);
        }else if ("taocampus".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_xuesheng);
        }else if ("taoold".equals(urlName)) {
            mImageView.setImageResource(R.drawable.ic_m_old);
        }else {
            mImageView.setImageResource(R.drawable.ic_m_default);
        }
    }
    
    public void setMainActivity(MainActivity activity) {
        this.mMainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before a list has been accepted, only the "more" tile may continue. The other cases
        // would call get on a null list and throw NullPointerException.
        if (mCategoryList == null && v.getId() != R.id.rlayout_tao_more) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlayout_tao_first:
                // A "taocampus" tile logs a fixed label and opens SchoolTopicActivity. The return
                // skips the id-based event and the other routing.
                if ("taocampus".equals(mCategoryList.get(0).urlName)) {
                    Analytics.onEvent(mContext, "ic", "d:5,c:taocampus");
                    SchoolTopicActivity.invoke(mContext);
                    return;
                }
                // The label joins the tile slot code with the category id. For example, the first
                // tile with id 12 logs "d:5,c:12".
                Analytics.onEvent(mContext, "ic", "d:5,c:"+mCategoryList.get(0).id);
                // urlName "muying" or "taomuying" opens MuYingMainActivity3 with the category.
                // Every other category goes to the generic category navigation.
                if (isClickMuYing(mCategoryList.get(0))) {
                    MuYingMainActivity3.invoke(mContext, mCategoryList.get(0));
                }else{
                    // "jutag" is written as "home" only on the generic path, just before that
                    // screen is opened.
                    PreferencesUtils.putString("jutag", "home");
                    Tao800Util.invokeToCategoryChildOrParent(mContext,mCategoryList.get(0));
                }
                break;
            case R.id.rlayout_tao_more:
                Analytics.onEvent(mContext, "ic", "d:8");
                if (mMainActivity != null) {
                    // Before switching tabs, records in preferences that the category tab was
                    // chosen through this tile.
                    PreferencesUtils.putBoolean(IntentBundleFlag.MAIN_TAB_CATEGORY_CHECKED_BY_MORE_CLICK,true);
                    mMainActivity.setCurrentTabIsCategory();
                }
                break;
            // Same flow as the first tile, using list index 1 and slot code d:6.
            case R.id.rlayout_tao_second:
                if ("taocampus".equals(mCategoryList.get(1).urlName)) {
                    Analytics.onEvent(mContext, "ic", "d:6,c:taocampus");
                    SchoolTopicActivity.invoke(mContext);
                    return;
                }
                Analytics.onEvent(mContext, "ic", "d:6"+",c:"+mCategoryList.get(1).id);
                if (isClickMuYing(mCategoryList.get(1))) {
                    MuYingMainActivity3.invoke(mContext, mCategoryList.get(1));
                }else{
                    PreferencesUtils.putString("jutag", "home");
                    Tao800Util.invokeToCategoryChildOrParent(mContext,mCategoryList.get(1));
                }
                
                break;
            // Same flow as the first tile, using list index 2 and slot code d:7.
            case R.id.rlayout_tao_third:
                if ("taocampus".equals(mCategoryList.get(2).urlName)) {
                    Analytics.onEvent(mContext, "ic", "d:7,c:taocampus");
                    SchoolTopicActivity.invoke(mContext);
                    return;
                }
                Analytics.onEvent(mContext, "ic", "d:7"+",c:"+mCategoryList.get(2).id);
                if (isClickMuYing(mCategoryList.get(2))) {
                    MuYingMainActivity3.invoke(mContext, mCategoryList.get(2));
                }else{
                    PreferencesUtils.putString("jutag", "home");
                    Tao800Util.invokeToCategoryChildOrParent(mContext,mCategoryList.get(2));
                }
                break;
            default:
                break;
        }
    
    }
    
    /**
     * Returns true only for urlName "muying" or "taomuying". A null urlName returns false before
     * any comparison.
     */
    private boolean isClickMuYing(Category category) {
        String name = category.urlName;
        if (name == null) {
            return false;
        }else if("muying".equals(name) || "taomuying".equals(name)) {
            return true;
        }else{
            return false;
        }
    }

}
