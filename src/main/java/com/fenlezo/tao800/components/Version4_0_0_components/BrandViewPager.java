/*
 * A home header block for brand groups. init inflates a layout with a BrandScrollView and a "more"
 * button. notifyList fills the scroller with one tile per group, then adds a spacer, a
 * BrandMoreView and a second spacer. notifyList rebuilds the row from scratch on each call and
 * needs the views that init found. The "more" button and the "more" tile both report through the
 * one listener given to setOnItemClickListener, but log different analytics.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.components.BrandSaleItemLayout;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.Group;
import com.fenlezo.tao800.models.facedomain.BrandHotGoods;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class BrandViewPager extends LinearLayout {

    private Activity mContext;
    private LinearLayout mLinearLayout;
    private BrandScrollView mBrandScrollView;
    private BrandMoreView mBrandMoreView;
    private int mBrandMoreViewHeight;

    private List<Group> mList;
    private int mCountPerPage = 3;
    private int mItemWidth = 0;// 每一个item的宽度
    private int marginRight;
    private View mRightView, mRightView2;

    private int mWidthForMore = 20;

    private int mCount = 0;
    TextView btnBrandMore;

    public BrandViewPager(Context context) {
        super(context);
        init(context);
    }

    public BrandViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        // The context must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
        LayoutInflater
                .from(mContext)
                .inflate(R.layout.include_brand_sale_v4, this);

        marginRight = getResources().getDimensionPixelSize(
                R.dimen.brand_sale_item_gap_horizontal);
        // The two spacers are each as wide as the item gap. They are created once and added again
        // on every notifyList.
        mRightView = new View(mContext);
        mRightView.setLayoutParams(new ViewGroup.LayoutParams(marginRight,
                LayoutParams.MATCH_PARENT));

        mRightView2 = new View(mContext);
        mRightView2.setLayoutParams(new ViewGroup.LayoutParams(marginRight,
                LayoutParams.MATCH_PARENT));

        mBrandMoreView = new BrandMoreView(mContext);
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The layout must give R.id.view_pager the BrandScrollView type, or this cast fails.
        mBrandScrollView = (BrandScrollView) findViewById(R.id.view_pager);
        btnBrandMore = (TextView) findViewById(R.id.btn_brand_more);
        // A click is logged first and then forwarded. With no listener set, only the logging
        // happens.
        btnBrandMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(mContext, "brand", "s:6,u:" + Tao800Util.getAnalyticsU());
                Analytics2.onEvent2("brandmore", "1", "top");
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
            }
        });
    }

    public void notifyList(List<Group> list) {
        // Removing all views detaches the reused spacers, the "more" tile and the row. Without
        // this, adding them again would throw IllegalStateException, because each view would still
        // have a parent.
        mLinearLayout.removeAllViews();
        mBrandScrollView.removeAllViews();

        mList = null;
        mList = list;
        // The list must not be null; an empty list gives a row with only the spacers and the
        // "more" tile.
        mCount = mList.size();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // This uses the same formula as BrandScrollView.init, so tile widths match the height that
        // the scroller measures.
        mItemWidth = (dm.widthPixels
                - ScreenUtil.dip2px(getContext(), mWidthForMore) - marginRight)
                / mCountPerPage;

        for (int position = 0; position < mCount; position++) {
            final Group g = mList.get(position);
            BrandSaleItemLayout item = new BrandSaleItemLayout(mContext);
            item.myMesure(mItemWidth);
            // The price is the group's low_price unless the group has deals; then the first deal's
            // price is used, turned into a string.
            String price = g.low_price;
            if (g.deals != null && g.deals.size() > 0) {
                price = g.deals.get(0).price + "";
            }
            item.initView(price, g.image_hd2_deals, g.name);
            mLinearLayout.addView(item);

            // The index is copied so the click handler can look up the same group later.
            final int finalPosition = position;
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Analytics.onEvent(mContext,
                            "brand",
                            "s:1,u:" + Tao800Util.getAnalyticsU());
                    // A group without deals has nothing to open, so the click stops here. The deal in
                    // the list gets the group's id written onto it before it is passed on.
                    if (g.deals == null || g.deals.size() == 0) {
                        return;
                    }
                    Deal deal = mList.get(finalPosition).deals.get(0);
                    deal.brand_id = mList.get(finalPosition).id;
                    // The first deal, now carrying the group id, is wrapped and opened in the
                    // group detail screen with the "home_click" source.
                    BrandHotGoods bhCommonVo = new BrandHotGoods(
                            6,
                            deal
                    );
                    OneBrandGroupDetailActivity.invoke(
                            mContext,
                            bhCommonVo,
                            "home_click"
                    );
                    // The logged position is 1-based, so the first tile logs "1".
                    Analytics2.onEvent2("brandlist", "" + (finalPosition + 1),
                            g.id
                    );

                }
            });
        }
        // The last
        mBrandMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile and the button call the same listener; only the analytics values differ
                // ("2"/"slide" here, "1"/"top" for the button).
                Analytics2.onEvent2("brandmore", "2", "slide");
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
            }
        });
        // The tile is square, item width minus gap on each side. For example, 330 - 30 = 300 px,
        // which is the same amount BrandScrollView adds to its height.
        mBrandMoreViewHeight = mItemWidth - marginRight;
        mBrandMoreView.setLayoutParams(new ViewGroup.LayoutParams(mItemWidth
                - marginRight, mBrandMoreViewHeight));

        // The order is spacer, "more" tile, spacer, after all brand tiles.
        mLinearLayout.addView(mRightView);
        mLinearLayout.addView(mBrandMoreView);
        mLinearLayout.addView(mRightView2);

        // The scroller gets exactly one child, which is what its onMeasure expects.
        mBrandScrollView.addView(mLinearLayout);
    }

    /**
     * This callback only signals a "more" click and passes no data.
     */
    public interface OnItemClickListenrer {
        public void onItemClick();
    }

    private OnItemClickListenrer mOnItemClickListener;

    public void setOnItemClickListener(
            OnItemClickListenrer onItemClickListener
    ) {
        mOnItemClickListener = onItemClickListener;
    }

}
