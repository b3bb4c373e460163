/*
 * A single-choice variant of the same filter panel. Checking a box makes its one id the pending
 * platform and whitens only that box's text, and unchecking changes nothing. Submit calls
 * onFilterBack at once; it runs getPrices, then either commits the pending platform and prices and
 * calls the onFilterListener, or closes the SearchResultActivity drawer when nothing changed or no
 * listener is set. Committed prices start and reset as null, so when a listener is set, the first
 * submit after construction or resetFilter always reaches it.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.SearchResultActivity;

public class CategoryRightViewSearchResult extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = CategoryRightView.class.getSimpleName();

    private EditText mMinEdit, mMaxEdit;

    private TextView mSubmitBtn;

    private CheckBox mRbtAll, mRbtTm, mRbtTb, mRbtSc;

    private onFilterListener mOnFilterListener;

    private static final String PLATFORM_ID_TIANMAO = "1";
    private static final String PLATFORM_ID_TAOBAO = "0";
    public static final String PLATFORM_ID_SHANGCHENG = "4";
    private static final String PLATFORM_ID_ALL = "";

    /**
     * 当前的平台ID
     */
    private String mPlatformId = PLATFORM_ID_ALL;

    /**
     * Written by onCheckedChanged and never rebuilt at submit, so it holds the id of the last box
     * checked.
     */
    private String mTempPlatformId = mPlatformId;

    private InputMethodManager mInputMethodManager;

    /**
     * null never equals the strings getPrices produces, so the first comparison against these
     * always counts as a change.
     */
    private String mMinPrice;
    private String mMaxPrice;
    private String mTempMinPrice;
    private String mTempMaxPrice;

    private Context mContext;

    public CategoryRightViewSearchResult(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public CategoryRightViewSearchResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CategoryRightViewSearchResult(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Inflates the same layout as the multi-choice panel and relies on the same seven ids; all
     * four boxes report to onCheckedChanged.
     */
    private void init() {
        // 加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.include_category_right, this);

        mMinEdit = (EditText) findViewById(R.id.edit_min_price);
        mMaxEdit = (EditText) findViewById(R.id.edit_max_price);
        mSubmitBtn = (TextView) findViewById(R.id.btn_submit);

        mRbtAll = (CheckBox) findViewById(R.id.rbt_all);
        mRbtTm = (CheckBox) findViewById(R.id.rbt_tianmao);
        mRbtTb = (CheckBox) findViewById(R.id.rbt_taobao);
        mRbtSc = (CheckBox) findViewById(R.id.rbt_shangcheng);

        mSubmitBtn.setOnClickListener(this);
        mRbtAll.setOnCheckedChangeListener(this);
        mRbtTm.setOnCheckedChangeListener(this);
        mRbtTb.setOnCheckedChangeListener(this);
        mRbtSc.setOnCheckedChangeListener(this);

        mInputMethodManager = (InputMethodManager) mMinEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Converts the whole-number fields into cent strings in the pending fields, and swaps the
     * fields when min exceeds max. Min "2" with max "8" gives "200" and "800". Min "0" with max
     * "3" gives "0" and "300". Min "9" with max "0" swaps to "0" and "900".
     */
    private void getPrices() {
        long minPrice;
        long maxPrice;
        String priceMin = mMinEdit.getText().toString();
        String priceMax = mMaxEdit.getText().toString();
        if (!TextUtils.isEmpty(priceMin)) {
            // Anything but a whole number in long range makes parseLong throw
            // NumberFormatException, which nothing here catches.
            minPrice = Long.parseLong(priceMin);
        } else {
            minPrice = 0;
        }
        if (!TextUtils.isEmpty(priceMax)) {
            maxPrice = Long.parseLong(priceMax);
        } else {
            // -1 stands for an empty max; it never reaches the cents string, which becomes ""
            // instead.
            maxPrice = -1;
        }

        // 如果最小或最大价格输入了, 且不同时为0 true:
        if ((!TextUtils.isEmpty(priceMin) || maxPrice != -1) && ((minPrice != 0 || (maxPrice != -1 && maxPrice != 0)))) {
            // 如果最小比最大价格还大，互换之 true:
            if (minPrice > maxPrice && maxPrice != -1) {
                // 反过来填充EditText的值
                mMinEdit.setText(maxPrice + "");
                mMaxEdit.setText(minPrice + "");
                mTempMinPrice = maxPrice * 100 + "";
                mTempMaxPrice = minPrice * 100 + "";
                // 价格 正常的情况 true:
            } else {
                mTempMinPrice = minPrice * 100 + "";
                mTempMaxPrice = (maxPrice == -1) ? "" : maxPrice * 100 + "";
            }
        } // 如果最小、最大价格同时为空，或同时为0
        else if ((TextUtils.isEmpty(priceMin) && maxPrice == -1) || (minPrice == 0 && (maxPrice == -1 || maxPrice == 0))) {
            mTempMinPrice = "";
            mTempMaxPrice = "";
        }
    }

    /**
     * Posts a keyboard hide for mMinEdit's window 250 ms out, on a new Handler bound to the
     * caller's Looper. The hide is skipped when isActive() reports no active input view.
     */
    public void closeInputWord() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(mMinEdit.getWindowToken(), 0);
                }
            }
        }, 250);
    }
    
    /**
     * Requires mContext to be an Activity and compares the raw softInputMode value with 4.
     */
    public boolean isInputWordActive() {
        return ((Activity) mContext).getWindow().getAttributes().softInputMode == 4;
    }

    @Override
    public void onClick(View view) {
        // Submit here neither hides the keyboard nor waits; onFilterBack runs directly in the
        // click.
        switch (view.getId()) {
            case R.id.btn_submit:
                // 回调
                onFilterBack();
                break;
            default:
                break;
        }
    }

    /**
     * Puts all four labels back to the unselected colour before the handler whitens the newly
     * checked one.
     */
    private void initTextColor() {
        mRbtAll.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
        mRbtTm.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
        mRbtTb.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
        mRbtSc.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
    }

    /**
     * Only check events act. Example: checking mRbtTm sets the pending id to "1" and whitens only
     * mRbtTm. Checking mRbtTb next makes it "0" and whitens only mRbtTb, while nothing here
     * unchecks mRbtTm.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        if (isChecked) {
            initTextColor();
            switch (button.getId()) {
                case R.id.rbt_all:
                    // Same value mPlatformId starts with, so choosing it with unchanged prices
                    // only closes the drawer.
                    mTempPlatformId = PLATFORM_ID_ALL;
                    mRbtAll.setTextColor(getResources().getColor(R.color.white));
                    break;
                case R.id.rbt_tianmao:
                    mTempPlatformId = PLATFORM_ID_TIANMAO;
                    mRbtTm.setTextColor(getResources().getColor(R.color.white));
                    break;
                case R.id.rbt_taobao:
                    mTempPlatformId = PLATFORM_ID_TAOBAO;
                    mRbtTb.setTextColor(getResources().getColor(R.color.white));
                    break;
                case R.id.rbt_shangcheng:
                    mTempPlatformId = PLATFORM_ID_SHANGCHENG;
                    mRbtSc.setTextColor(getResources().getColor(R.color.white));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击提交之后处理的逻辑
     */
    private void onFilterBack() {

        // 获取EditText中的价格
        getPrices();

        // On the unchanged path and on the no-listener path, the context is cast directly to
        // SearchResultActivity, so any other host throws ClassCastException there.
        if (mOnFilterListener != null) {

            // 如果筛选条件与现在相同, 不调用回调函数, 只关闭框
            if ((mPlatformId.equals(mTempPlatformId)) && ((mTempMinPrice.equals(mMinPrice)) && (mTempMaxPrice.equals(mMaxPrice)))) {

                // 根据条件关闭筛选框
                ((SearchResultActivity) getContext()).closeRightDrawer();

                // 如果筛选条件有变
            }
            else {
                // Committing happens only here, so a parse failure in getPrices leaves the
                // committed filter as it was.
                mMaxPrice = mTempMaxPrice; // 刷新记录的价格筛选条件
                mMinPrice = mTempMinPrice;
                mPlatformId = mTempPlatformId; // 刷新平台筛选条件

                // 回调
                mOnFilterListener.onFilterBack(mPlatformId, mMinPrice, mMaxPrice);
            }
            // 未使用筛选功能, 关闭筛选框(无回调)
        } else {
            // close right out
            ((SearchResultActivity) getContext()).closeRightDrawer();
        }
    }

    /**
     * 设置点击提交后的回调
     * 
     * @param listener
     */
    public void setOnFilterListener(onFilterListener listener) {
        this.mOnFilterListener = listener;
    }

    public interface onFilterListener {
        /**
         * 提交的回调函数
         * 
         * 
         * @param platformId 筛选的平台ID, 以单选的形式出现
         * 
         * @param minPrice 最小价格, 单位分
         * @param maxPrice 最大价格, 单位分
         */
        public void onFilterBack(String platformId, String minPrice, String maxPrice);
    }

    /**
     * Nothing here calls the listener.
     */
    public void resetFilter() {
        mPlatformId = PLATFORM_ID_ALL;
        mTempPlatformId = PLATFORM_ID_ALL;
        mMinPrice = null;
        mMaxPrice = null;
        mTempMinPrice = null;
        mTempMaxPrice = null;

        // toggle fires onCheckedChanged with isChecked true for mRbtAll, which sets the pending id
        // back to "" and whitens only mRbtAll.
        if (!mRbtAll.isChecked()) mRbtAll.toggle();
        if (mMinEdit != null) mMinEdit.setText("");
        if (mMaxEdit != null) mMaxEdit.setText("");

    }
}
