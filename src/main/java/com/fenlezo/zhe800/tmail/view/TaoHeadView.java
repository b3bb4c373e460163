/*
 * A vertical header that stacks an optional auto-looping banner, a series of operation modules
 * separated by 1px dividers, and an optional remark line, while keeping a running pixel total of
 * what it added in headHeight. setBanners creates or re-attaches the banner and resets the total
 * to the banner's share. addOperates rebuilds everything below the banner and adds each module's
 * height. setOperateRemark appends a remark and adds 45dp. The pos_Type and pos_Value tracking
 * values are copied into the banner and modules only when those are set up, so they should be set
 * before setBanners or addOperates.
 */
package com.fenlezo.zhe800.tmail.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.tmail.model.Banner;
import com.fenlezo.zhe800.tmail.model.Operate;
import com.fenlezo.zhe800.tmail.view.operate.TaoOperateBaseT;
import com.fenlezo.zhe800.tmail.view.operate.TaoOperateRemark;
import com.fenlezo.zhe800.tmail.view.operate.TaoOperateT1;
import com.fenlezo.zhe800.tmail.view.operate.TaoOperateT10;
import com.fenlezo.zhe800.tmail.view.operate.TaoOperateT2;
import com.fenlezo.zhe800.tmail.view.operate.TaoOperateT3;
import com.fenlezo.zhe800.tmail.view.operate.TaoOperateT5;

import java.util.List;

import unnamed.ColorRes;
import unnamed.StringUtil;
import unnamed.DensityUtil;

public class TaoHeadView extends LinearLayout {
    public TaoAutoLoopViewPager banner;
    public TaoOperateRemark operateRemark;
    //notice:创建view时应该拿到Activity对象
    public Activity activity;
    /**
     * Kept by hand rather than measured: each method adds, subtracts or resets it as views change,
     * and getTaoHeadHeight returns it.
     */
    public int headHeight = 0;
    public String pos_Type = "";//埋点 模块的类型
    public String pos_Value = "";//埋点 模块的值

    public TaoHeadView(Context context) {
        this(context, null);
    }

    public TaoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException for a non-Activity context; activity then builds
        // every child view and supplies the screen width.
        this.activity = (Activity) context;
        initLayout();
    }

    public final void initLayout() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(ColorRes.white);
    }

    public void addHeadView(View v) {
        addView(v);
    }

    /**
     * 创建banner
     */
    public final void createBanner() {
        banner = new TaoAutoLoopViewPager(activity);
        addHeadView(banner);
        // Banner height is a fixed fraction of screen width, e.g. 1080px wide gives (int) 411.84 =
        // 411px.
        headHeight = (int) (DensityUtil.getScreenSize(activity).widthPixels * 0.38133332F);
    }

    /**
     * 刷新头部,清除除banner外的其他view
     */
    public void refreshBanner() {
        if (null != banner) {
            // Dropping every view and re-adding the banner keeps it at index 0 and discards
            // modules, dividers and any remark.
            removeAllViews();
            addHeadView(banner);
            // A GONE banner, for example after hideBanner, contributes 0 to the height.
            headHeight = banner.getVisibility() == VISIBLE
                    ? (int) (DensityUtil.getScreenSize(activity).widthPixels * 0.38133332F) : 0;
        } else {
            removeAllViews();
        }
    }

    /**
     * 清除头部所有view
     */
    public void clearViews() {
        removeAllViews();
        headHeight = 0;
    }

    public int getTaoHeadHeight() {
        return headHeight;
    }

    /**
     * 添加banner
     *
     * @param banners
     */
    public void setBanners(List<Banner> banners) {
        if (null == banner) {
            createBanner();
        } else {
            // A banner detached by clearViews is re-inserted at index 0 so it stays above later
            // modules.
            if (banner.getParent() == null) {
                addView(banner, 0);
            }
            // This assigns rather than adds, so the height drops any modules still attached below
            // the banner.
            headHeight = (int) (DensityUtil.getScreenSize(activity).widthPixels * 0.38133332F);
        }

        // Undoes the GONE state that hideBanner may have set.
        banner.setVisibility(VISIBLE);
        banner.setPos_Type(pos_Type);
        banner.setPos_Value(pos_Value);
        banner.setBanners(banners);
    }

    /**
     * hideBanner
     */
    public void hideBanner() {
        if (null != banner) {
            banner.showPlaceholder();
            // Removes only the banner's share of the tracked height.
            if (banner.getVisibility() == VISIBLE && banner.getParent() != null) {
                headHeight -= (int) (DensityUtil.getScreenSize(activity).widthPixels * 0.38133332F);
            }
            banner.setVisibility(GONE);
        }
    }

    public void startBannerLoop() {
        if (null != banner) {
            banner.startAutoScroll();
        }
    }

    public void stopBannerLoop() {
        if (null != banner) {
            banner.stopAutoScroll();
        }
    }

    /**
     * 添加运营
     *
     * @param operates
     */
    public void addOperates(List<Operate> operates) {
        // A null or empty list leaves both the views and headHeight unchanged.
        if (null == operates || operates.isEmpty()) {
            //没有数据
            return;
        }
        // This reset only survives when there is no banner, because refreshBanner overwrites
        // headHeight whenever a banner exists.
        headHeight = 0; //清除无数据的情况下 运营占用的高度。

        refreshBanner();
        TaoOperateBaseT operateT = null;

        // i counts the modules actually added, so the first one gets a leading divider and the
        // layout becomes divider, module, divider, module, divider.
        int i = 1;
        for (Operate operate : operates) {
            String type = operate.getKey();
            if (StringUtil.isNullString(type)) {
                continue;
            }
            // Keys match case-insensitively. "t13" assigns nothing, but operateT is null at that
            // point, so it is skipped like an unknown key.
            switch (type.toLowerCase()) {
                case "t1":
                    operateT = new TaoOperateT1(activity);
                    break;
                case "t2":
                    operateT = new TaoOperateT2(activity);
                    break;
                case "t3":
                    operateT = new TaoOperateT3(activity);
                    break;
                case "t5":
                    operateT = new TaoOperateT5(activity);
                    break;
                case "t10":
                    operateT = new TaoOperateT10(activity);
                    break;
                case "t13":
                    break;
                default:
                    operateT = null;
                    break;
            }
            if (operateT == null) {
                continue;
            }
            operateT.setPos_Type(pos_Type);
            operateT.setPos_Value(pos_Value);
            operateT.setModel_index(1);
            operateT.setImageViewRes(operate);

            if (i == 1) {
                addHeadView(createDivider());
            }

            addHeadView(operateT);
            addHeadView(createDivider());

            // The 1px dividers are not counted, so headHeight is slightly below the real laid-out
            // height.
            headHeight += operateT.getTaoOperateItemHeight();
            ++i;
            // Clearing here means a "t13" entry cannot reuse the previous module instance.
            operateT = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final View createDivider() {
        View v = new View(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(params);
        v.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return v;
    }

    /**
     * 设置首页文字描述(仅用在首页)
     *
     * @param operateRemark 描述
     */
    public void setOperateRemark(String operateRemark) {
        // Each call appends a new remark view, so calling twice adds two remarks and 90dp.
        this.operateRemark = new TaoOperateRemark(activity);
        if (!StringUtil.isNullString(operateRemark)) {
            // Longer text is cut to its first 13 characters.
            if (operateRemark.length() > 13) {
                operateRemark = operateRemark.substring(0, 13);
            }
            this.operateRemark.setDescripion(operateRemark);
        } else {
            // A hidden remark still adds 45dp to headHeight below.
            this.operateRemark.setVisibility(View.GONE);
        }
        addHeadView(this.operateRemark);
        headHeight += DensityUtil.dip2px(activity, 45.0F);
    }

    public void setPos_Type(String pos_Type) {
        this.pos_Type = pos_Type;
        // 设置banner
        if (!StringUtil.isNullString(pos_Type)) {
            if (banner != null) {
                banner.setPos_Type(pos_Type);
            }
        }

    }

    public void setPos_Value(String pos_Value) {
        this.pos_Value = pos_Value;
        // 设置banner
        if (!StringUtil.isNullString(pos_Value)) {
            if (banner != null) {
                banner.setPos_Value(pos_Value);
            }
        }

    }
}
