/*
 * Builds the header of a brand's goods list. It inflates a layout that shows the brand's discount
 * rule, a countdown with a status icon, and a three-tab sort bar. Taps on the tabs go through
 * onClick, which ignores them while the owning activity is loading, and then into sortData.
 * sortData restyles the tabs through refreshSortUI and passes an order string to the callback
 * under the key "order". The view keeps the current sort index and the price-arrow direction
 * between taps, so the price tab alternates between ascending and descending.
 */
package com.fenlezo.tao800.components;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.faceAc.OneMuYingBrandGroupGoodsActivity;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.utils.DateUtil;

public class MuYingBrandSelectHeadView extends LinearLayout implements
        View.OnClickListener {
    private OneMuYingBrandGroupGoodsActivity mActivity;
    private View mainView;

    private TextView mTvBrandJian;
    private ImageView mImgHashTime, mSortPriceIndicatorIv;
    private TextView mTvBrandHashTime;

    private Brand mBrand;
    private RelativeLayout rl_time;
    private RelativeLayout mSortDefaultRl, mSortPriceRl, mSortZheRl;
    private TextView mSortDefaultTv, mSortPriceTv, mSortZheTv;
    private FaceCommCallBack listener;
    /**
     * Remembers which arrow the price tab shows, and onClick reads it to pick the next price
     * order. It starts as the down arrow, so the first price tap sorts low to high.
     */
    private int mSortPriceIndicator = R.drawable.ic_sort_down;
    private static final int SORT_ID_LATEST = 3;
    private static final int SORT_ID_SALES = 4;
    /**
     * These are sort ids for sortData. Only 0, 1, 2 and 4 are mapped to an order string there.
     */
    private static final int SORT_ID_PRICE_FROM_LOW_TO_HIGH = 1;
    private static final int SORT_ID_PRICE_FROM_HIGH_TO_LOW = 2;
    public static final int SORT_ID_DEFAULT = 0;

    public MuYingBrandSelectHeadView(OneMuYingBrandGroupGoodsActivity activity,
                                     Brand brand, FaceCommCallBack listener1) {
        super(activity);
        mActivity = activity;
        // brand must be non-null, because initView reads its fields at once.
        mBrand = brand;
        this.listener = listener1;
        initView();
    }

    private void initView() {
        mainView = LayoutInflater.from(mActivity).inflate(
                R.layout.muying_brand_info_head_view, this);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        mTvBrandJian = (TextView) findViewById(R.id.tv_muying_brand_head_jian);
        mImgHashTime = (ImageView) findViewById(R.id.img_muying_brand_time_img);
        mTvBrandHashTime = (TextView) findViewById(R.id.tv_muying_brand_head_has_time);
        initSelectBarView();
        if (mTvBrandJian.getVisibility() == View.GONE) {
            mTvBrandJian.setVisibility(View.VISIBLE);
        }
        // A rule that is null, empty or only whitespace falls back to a fixed slogan.
        if (!StringUtil.isEmptyTrim(mBrand.discount_rule)) {
            mTvBrandJian.setText(mBrand.discount_rule);
        } else {
            mTvBrandJian.setText("限时特卖 包邮到家");
        }

        this.calculateTime(mBrand.begin_time, mBrand.end_time);
    }

    /**
     * 计算品牌倒计时显示
     * @param statrTime
     * @param endTime
     */
    private void calculateTime(String statrTime, String endTime) {
        // DateUtil returns the countdown text and a type. A null result leaves the icon and the
        // text as the layout defines them.
        DateUtil.DateResult result = DateUtil.getMuYingBrandTime(statrTime, endTime);
        if (result != null) {
            String info = result.getResult();
            int type = result.getType();
            // The icon is made visible first, so types 0, 1 and 2 show it even if it was hidden.
            // Type 3 hides it again, and any other type keeps it visible with its current
            // background.
            if (mImgHashTime.getVisibility() == View.GONE) {
                mImgHashTime.setVisibility(View.VISIBLE);
            }
            if (type == 3) {
                mImgHashTime.setVisibility(View.GONE);
            } else if (type == 0) {
                mImgHashTime.setBackgroundResource(R.drawable.remainnoshelvestag);
            } else if (type == 1) {
                mImgHashTime.setBackgroundResource(R.drawable.remaindatetag);
            } else if (type == 2) {
                mImgHashTime.setBackgroundResource(R.drawable.remaintimetag);
            }
            mTvBrandHashTime.setText(info);
        }
    }

    private void initSelectBarView() {
        mSortDefaultRl = (RelativeLayout) findViewById(R.id.rl_sort_default);
        mSortPriceRl = (RelativeLayout) findViewById(R.id.rl_sort_price);
        mSortZheRl = (RelativeLayout) findViewById(R.id.rl_sort_zhe);
        mSortDefaultTv = (TextView) findViewById(R.id.tv_sort_default);
        mSortPriceTv = (TextView) findViewById(R.id.tv_sort_price);
        mSortZheTv = (TextView) findViewById(R.id.tv_sort_zhe);
        mSortPriceIndicatorIv = (ImageView) this.findViewById(R.id.img_sort_price_indicator);
        mSortDefaultRl.setOnClickListener(this);
        mSortPriceRl.setOnClickListener(this);
        mSortZheRl.setOnClickListener(this);
    }

    /**
     * Last sort index sent to the listener. It starts at 0 (default), so sortData(SORT_ID_DEFAULT,
     * false) before any other call is skipped, and the first call must pass isFirstEnter to fire.
     */
    int currnetIndex;

    /**
     * 排序 0：默认 1：价格低到高 2：价格高到低 4：折扣
     * @param index
     * @param isFirstEnter
     */
    public void sortData(int index, boolean isFirstEnter) {
        // Choosing the tab that is already current does nothing, so the listener is not asked to
        // reload the same order.
        if (isFirstEnter || currnetIndex != index) {
            currnetIndex = index;
            refreshSortUI(index);
            // An index with no mapping, such as SORT_ID_LATEST (3), leaves sort null, and null is
            // still passed to the listener.
            String sort = null;
            if (index == MuYingBrandSelectHeadView.SORT_ID_DEFAULT) {//默认
                sort = "default";
            } else if (index == MuYingBrandSelectHeadView.SORT_ID_PRICE_FROM_LOW_TO_HIGH) {//价格低到高
                sort = "price";
            } else if (index == MuYingBrandSelectHeadView.SORT_ID_PRICE_FROM_HIGH_TO_LOW) {//价格高到低
                sort = "priced";
            } else if (index == MuYingBrandSelectHeadView.SORT_ID_SALES) {
                sort = "discount";
            }
            if (listener != null) {
                listener.callBack("order", sort);
            }
        }
    }

    /**
     * Marks the chosen tab as selected with the pressed background, and gives the other two the
     * normal background. The two price ids style the price tab alike and leave the arrow alone,
     * because onClick sets it after sortData returns. The default and discount cases reset the
     * arrow to the unselected icon. Any other index changes nothing.
     */
    private void refreshSortUI(int index) {
        if (index == MuYingBrandSelectHeadView.SORT_ID_DEFAULT) {
            mSortDefaultTv.setSelected(true);
            mSortPriceTv.setSelected(false);
            mSortZheTv.setSelected(false);

            mSortDefaultRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_left_btn_pressed);
            mSortPriceRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_right_btn_normal);
            mSortZheRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_center_two_btn_normal);
            mSortPriceIndicatorIv.setImageResource(R.drawable.ic_sort_unselected);
        } else if (index == MuYingBrandSelectHeadView.SORT_ID_PRICE_FROM_LOW_TO_HIGH) {
            mSortDefaultTv.setSelected(false);
            mSortPriceTv.setSelected(true);
            mSortZheTv.setSelected(false);

            mSortDefaultRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_left_btn_normal);
            mSortPriceRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_right_btn_pressed);
            mSortZheRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_center_two_btn_normal);
        } else if (index == MuYingBrandSelectHeadView.SORT_ID_PRICE_FROM_HIGH_TO_LOW) {
            mSortDefaultTv.setSelected(false);
            mSortPriceTv.setSelected(true);
            mSortZheTv.setSelected(false);

            mSortDefaultRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_left_btn_normal);
            mSortPriceRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_right_btn_pressed);
            mSortZheRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_center_two_btn_normal);
        }

        if (index == MuYingBrandSelectHeadView.SORT_ID_SALES) {
            mSortDefaultTv.setSelected(false);
            mSortPriceTv.setSelected(false);
            mSortZheTv.setSelected(true);

            mSortDefaultRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_left_btn_normal);
            mSortPriceRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_right_btn_normal);
            mSortZheRl
                    .setBackgroundResource(R.drawable.bg_sort_tab_center_two_btn_pressed);
            mSortPriceIndicatorIv.setImageResource(R.drawable.ic_sort_unselected);
        }
    }

    /**
     * Hides the whole countdown row built in initView. No shown code makes it visible again.
     */
    public void setRlTimeGone() {
        rl_time.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each branch returns early while the activity reports it is loading, so a new sort cannot
        // start during a running load.
        if (v == mSortDefaultRl) {
            if (mActivity.isLoading()) {
                return;
            }
            sortData(MuYingBrandSelectHeadView.SORT_ID_DEFAULT, false);
        } else if (v == mSortPriceRl) {
            // The indicator starts as ic_sort_down, so the first tap sorts low to high and flips
            // it to ic_sort_up. The next tap sorts high to low and flips it back. Other tabs do
            // not reset the field, so after low-to-high and then default, the next price tap sorts
            // high to low.
            if (mSortPriceIndicator == R.drawable.ic_sort_down) {
                if (mActivity.isLoading()) {
                    return;
                }
                sortData(MuYingBrandSelectHeadView.SORT_ID_PRICE_FROM_LOW_TO_HIGH, false);
                mSortPriceIndicatorIv.setImageResource(R.drawable.ic_sort_up);
                mSortPriceIndicator = R.drawable.ic_sort_up;
            } else {
                if (mActivity.isLoading()) {
                    return;
                }
                sortData(MuYingBrandSelectHeadView.SORT_ID_PRICE_FROM_HIGH_TO_LOW, false);
                mSortPriceIndicatorIv.setImageResource(R.drawable.ic_sort_down);
                mSortPriceIndicator = R.drawable.ic_sort_down;
            }
        } else if (v == mSortZheRl) {
            if (mActivity.isLoading()) {
                return;
            }
            sortData(MuYingBrandSelectHeadView.SORT_ID_SALES, false);
        }
    }

}
