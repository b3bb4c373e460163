/*
 * A filter panel with two whole-number price fields, an "all" box and three platform boxes that
 * can be checked together. Each checkbox change updates text colours, the ordered id list shopList
 * and three flags, and afterwards mRbtAll is checked exactly when no platform box is. On submit,
 * onClick hides the keyboard and posts onFilterBack 50 ms later. onFilterBack runs getPrices and
 * splitShopTypes into the pending fields. It then either commits them and calls the
 * onFilterListener, or, when nothing changed or no listener is set, only closes the host
 * activity's right drawer. resetFilter clears the committed values, the pending values and the
 * widgets without calling the listener.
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
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.SearchResultActivity;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class CategoryRightView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = CategoryRightView.class.getSimpleName();

    /**
     * After a submit with both fields filled in, these read min ≤ max, because getPrices writes
     * swapped values back into them.
     */
    private EditText mMinEdit, mMaxEdit;

    /**
     * Its click is the only path into onFilterBack.
     */
    private TextView mSubmitBtn;

    /**
     * mRbtAll contributes no id; setShopList maps mRbtTm, mRbtTb and mRbtSc to "1", "0" and "4".
     */
    private CheckBox mRbtAll, mRbtTm, mRbtTb, mRbtSc;

    /**
     * When null, a submit still parses the prices but commits nothing and only tries to close the
     * drawer.
     */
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
     * Pending platform string built by splitShopTypes at submit, such as "0,1". It is copied into
     * mPlatformId only when the filter changed.
     */
    private String mTempPlatformId = mPlatformId;

    private InputMethodManager mInputMethodManager;

    /**
     * Ids of the checked platform boxes in the order they were checked. The same set checked in
     * another order joins to a different string and counts as a change at submit.
     */
    private List<String> shopList = new ArrayList<String>();

    /**
     * Committed prices are cents as strings and start at "". A first submit with empty fields and
     * no box checked therefore matches and only closes the drawer.
     */
    private String mMinPrice = "";
    private String mMaxPrice = "";
    /**
     * Pending prices stay null until getPrices first runs; getPrices sets both before onFilterBack
     * compares them.
     */
    private String mTempMinPrice;
    private String mTempMaxPrice;

    /**
     * isInputWordActive, onClick and resetFilter's callers through onClick cast this to Activity,
     * so those paths need an Activity host.
     */
    private Context mContext;

    public CategoryRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public CategoryRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CategoryRightView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Runs from every constructor. It inflates the panel into this view, so the layout must hold
     * all seven ids looked up here, and then wires the submit view and all four boxes to this
     * object.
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
     * Reads both price fields in yuan and writes cents into the temp fields. The else-if is the
     * exact negation of the outer test, so both temp prices are always set and never null after
     * this runs. Min "5" with max empty gives "500" and "". Min "30" with max "10" swaps the
     * fields and gives "1000" and "3000". Min empty or "0" with max empty or "0" gives "" and "".
     */
    private void getPrices() {
        long minPrice;
        long maxPrice;
        String priceMin = mMinEdit.getText().toString();
        String priceMax = mMaxEdit.getText().toString();
        if (!TextUtils.isEmpty(priceMin)) {
            // parseLong throws NumberFormatException for text that is not a whole number in long
            // range, such as "5.5". Nothing in this class catches it.
            minPrice = Long.parseLong(priceMin);
        } else {
            minPrice = 0;
        }
        if (!TextUtils.isEmpty(priceMax)) {
            maxPrice = Long.parseLong(priceMax);
        } else {
            // -1 marks an empty max so that an entered 0 stays distinct. For example, min 5 with
            // max 0 swaps to "0" and "500".
            maxPrice = -1;
        }

        // 如果最小或最大价格输入了, 且不同时为0 true:
        if ((!TextUtils.isEmpty(priceMin) || maxPrice != -1) && ((minPrice != 0 || (maxPrice != -1 && maxPrice != 0)))) {
            // 如果最小比最大价格还大，互换之 true:
            if (minPrice > maxPrice && maxPrice != -1) {
                // 反过来填充EditText的值
                mMinEdit.setText("" + maxPrice);
                mMaxEdit.setText("" + minPrice);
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
     * Hides the keyboard from mMinEdit's window 250 ms later. new Handler() binds to the calling
     * thread's Looper, so call this from a thread that has one. isActive() skips the hide when no
     * view is using the input method.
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
     * Casts mContext to Activity and compares the whole softInputMode value, state and adjust bits
     * together, with 4.
     */
    public boolean isInputWordActive() {
        return ((Activity) mContext).getWindow().getAttributes().softInputMode == 4;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
                }
                //先关闭键盘再延迟回调。
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 回调
                        onFilterBack();
                    }
                }, 50);

                break;
        }
    }

    /**
     * Sets the check state and the matching text colour. setChecked fires onCheckedChanged only
     * when the state actually flips, so a call made from inside that handler re-enters it for each
     * box it changes.
     */
    private void setBoxChecked(boolean status, CheckBox box) {
        if (status) {
            box.setChecked(true);
            box.setTextColor(getResources().getColor(R.color.white));
        } else {
            box.setChecked(false);
            box.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
        }
    }

    /**
     * true checks mRbtAll and unchecks the three platform boxes, and each uncheck removes its id
     * from shopList through the re-entered handler. false only unchecks mRbtAll and leaves the
     * platform boxes as they are.
     */
    private void setAllChecked(boolean status) {
        if (status) {
            setBoxChecked(true, mRbtAll);
            setBoxChecked(false, mRbtTm);
            setBoxChecked(false, mRbtTb);
            setBoxChecked(false, mRbtSc);
        } else {
            setBoxChecked(false, mRbtAll);
        }
    }

    /**
     * add appends, so the list keeps check order, and remove(Object) drops one matching string or
     * does nothing if it is absent. mRbtAll matches no branch and changes nothing.
     */
    private void setShopList(CheckBox box) {
        if (box.isChecked()) {
            if (box == mRbtTm) {
                shopList.add("1");
            }
            if (box == mRbtTb) {
                shopList.add("0");
            }
            if (box == mRbtSc) {
                shopList.add("4");
            }
        } else {
            if (box == mRbtTm) {
                shopList.remove("1");
            }
            if (box == mRbtTb) {
                shopList.remove("0");
            }
            if (box == mRbtSc) {
                shopList.remove("4");
            }
        }
    }

    /**
     * Joins with commas and no trailing comma. Checking mRbtSc then mRbtTm gives "4,1", a single
     * box gives just its id, and an empty list gives "", the same value as PLATFORM_ID_ALL.
     */
    private String splitShopTypes() {
        String shopListString = "";
        if (shopList != null) {
            StringBuilder sb = new StringBuilder();
            int listSize = shopList.size();
            for (int i = 0; i < listSize; i++) {
                sb.append(shopList.get(i));
                if (i != listSize - 1) sb.append(",");
            }

            shopListString = sb.toString();
        }
        return shopListString;
    }

    /**
     * Only recolours; the check state is already set when the handler calls this.
     */
    private void setBoxTextStatus(CheckBox box) {
        if (box.isChecked()) {
            box.setTextColor(getResources().getColor(R.color.white));
        } else {
            box.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
        }
    }

    private boolean getBoxStatus(CheckBox box) {
        return box.isChecked() ? true : false;
    }

    /**
     * These flags mirror the three platform boxes after each change, and the end of
     * onCheckedChanged uses them to decide whether mRbtAll is checked.
     */
    private boolean tianmaoClicked = false;
    private boolean taobaoClicked = false;
    private boolean shangchengClicked = false;
    /**
     * Recomputed on submit only while a listener is set, so with no listener it stays false.
     */
    private boolean isBoxChecked = false;

    public boolean isBoxChecked() {
        return isBoxChecked;
    }

    /**
     * Runs for user taps and for every setChecked that flips a box, including flips made inside
     * this method, so calls nest. Example: with only mRbtTm checked, unchecking it removes "1" and
     * clears tianmaoClicked, and the final check calls setAllChecked(true), which checks mRbtAll.
     * The nested call for mRbtAll then finds nothing left to flip.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.rbt_all:
                // Unchecking mRbtAll while no platform box is checked is undone by the final check
                // below, which checks it again.
                if (mRbtAll.isChecked()) {
                    setAllChecked(true);
                } else {
                    setAllChecked(false);
                }
                break;
            case R.id.rbt_tianmao:
                setBoxTextStatus(mRbtTm);
                setShopList(mRbtTm);
                tianmaoClicked = getBoxStatus(mRbtTm);
                break;
            case R.id.rbt_taobao:
                setBoxTextStatus(mRbtTb);
                setShopList(mRbtTb);
                taobaoClicked = getBoxStatus(mRbtTb);
                break;
            case R.id.rbt_shangcheng:
                setBoxTextStatus(mRbtSc);
                setShopList(mRbtSc);
                shangchengClicked = getBoxStatus(mRbtSc);
                break;
            default:
                break;
        }

        // Checking any platform box while mRbtAll is on unchecks mRbtAll here. Checking mRbtAll
        // instead unchecks all three through setAllChecked(true).
        if (tianmaoClicked || taobaoClicked || shangchengClicked)
            setAllChecked(false);

        if (!tianmaoClicked && !taobaoClicked && !shangchengClicked) {
            setAllChecked(true);
        }
    }

    /**
     * 点击提交之后处理的逻辑
     */
    private void onFilterBack() {

        // Reset before the listener check, so a submit without a listener always leaves it false.
        isBoxChecked = false;

        // 获取EditText中的价格
        getPrices();

        // 获取单选框的状态
        mTempPlatformId = splitShopTypes();

        // All comparisons below are by string, so "0,1" against "1,0" counts as a different
        // filter.
        if (mOnFilterListener != null) {

            // shopList only holds "0", "1" and "4", so any non-empty pending string passes one of
            // these contains tests. The condition means that some box is checked, or that
            // Tao800Util.isNull returns false for either pending price.
            if (mTempPlatformId.contains(PLATFORM_ID_TAOBAO) || mTempPlatformId.contains(PLATFORM_ID_TIANMAO) || mTempPlatformId.contains(PLATFORM_ID_SHANGCHENG) || !Tao800Util.isNull(mTempMaxPrice)
                || !Tao800Util.isNull(mTempMinPrice))
                isBoxChecked = true;

            // 如果筛选条件与现在相同, 不调用回调函数, 只关闭框
            if ((mPlatformId.equals(mTempPlatformId)) && ((mTempMinPrice.equals(mMinPrice)) && (mTempMaxPrice.equals(mMaxPrice)))) {

                // 根据条件关闭筛选框
                try {
                ((CategoryDealActivityV2)getContext()).closeRightDrawer();
                } catch(Exception e) {}
                
                // Both casts are tried in turn. The one that does not match the host throws
                // ClassCastException into its empty catch, so only a host of one of these two
                // types closes its drawer, and any other exception from closeRightDrawer is
                // dropped as well.
                try {
                ((SearchResultActivity) getContext()).closeRightDrawer();
                } catch(Exception e) {}

                // 如果筛选条件有变
            }
            else {
                // The listener receives the committed prices in cents and the comma-joined
                // platform ids.
                mMaxPrice = mTempMaxPrice; // 刷新记录的价格筛选条件
                mMinPrice = mTempMinPrice;
                mPlatformId = mTempPlatformId; // 刷新平台筛选条件

                // 回调
                mOnFilterListener.onFilterBack(mPlatformId, mMinPrice, mMaxPrice);
            }
            // 未使用筛选功能, 关闭筛选框(无回调)
        } else {
            // close right out
            try {
            ((CategoryDealActivityV2)getContext()).closeRightDrawer();
            } catch(Exception e) {}
            
            try {
            ((SearchResultActivity) getContext()).closeRightDrawer();
            } catch(Exception e) {}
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
         * @param platformId 筛选的平台ID, taobao 和 tianmao的参数有可能多个组合
         * 
         * @param minPrice 最小价格, 单位分
         * @param maxPrice 最大价格, 单位分
         */
        public void onFilterBack(String platformId, String minPrice, String maxPrice);
    }

    /**
     * Pending prices become null here, but getPrices fills them again before the next comparison.
     */
    public void resetFilter() {
        mPlatformId = PLATFORM_ID_ALL;
        mTempPlatformId = PLATFORM_ID_ALL;
        mMinPrice = "";
        mMaxPrice = "";
        mTempMinPrice = null;
        mTempMaxPrice = null;

        // toggle fires onCheckedChanged for mRbtAll, which unchecks the platform boxes and so
        // empties shopList and clears the three flags.
        if (!mRbtAll.isChecked()) mRbtAll.toggle();
        if (mMinEdit != null) mMinEdit.setText("");
        if (mMaxEdit != null) mMaxEdit.setText("");

    }
}
