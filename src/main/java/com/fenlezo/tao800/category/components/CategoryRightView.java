/*
 * Implements a filter panel with two price fields, an "all" checkbox and three source checkboxes
 * that map to shop ids "1", "0" and "2". onCheckedChanged keeps "all" exclusive of the sources and
 * maintains shopList through the checkbox callbacks. The submit button runs onSubmit, which scales
 * the prices to hundredths, joins the shop ids and calls FilterCallback only when the result
 * differs from the last submission. Otherwise it asks the host Activity to close the drawer or
 * hide views. reset returns the shared public fields to the unfiltered start.
 */
package com.fenlezo.tao800.category.components;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.CategoryBaseActivity;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

@NBSInstrumented
public class CategoryRightView extends RelativeLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public Context context;
    /**
     * 记录上次筛选条件
     */
    public String lastShopIds = "", shopIds = "", minPrice = null, maxPrice = null;
    /**
     * Holds ids in the order the boxes were checked; getShopList joins them in that order for the
     * callback.
     */
    public List<String> shopList = new ArrayList<String>();
    public String lastMinPrice = "", lastMaxPrice = "";
    public EditText edit_min_price;
    public EditText edit_max_price;
    public TextView btn_submit;
    public CheckBox rbt_all;
    public CheckBox rbt_tianmao;
    public CheckBox rbt_taobao;
    public CheckBox rbt_shangcheng;
    /**
     * These mirror each source box's checked state and decide in onCheckedChanged whether "all"
     * must be checked.
     */
    public boolean tianmaoChecked = false;
    public boolean taobaoChecked = false;
    public boolean shangcheng = false;
    /**
     * onSubmit sets this to true when any shop id or price bound was submitted; reset does not
     * clear it.
     */
    public boolean isChanged = false;
    public FilterCallback filterCallback;
    public InputMethodManager imm;

    public CategoryRightView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CategoryRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CategoryRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.include_category_right, this);

        edit_min_price = (EditText) findViewById(R.id.edit_min_price);
        edit_max_price = (EditText) findViewById(R.id.edit_max_price);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        rbt_all = (CheckBox) findViewById(R.id.rbt_all);
        rbt_tianmao = (CheckBox) findViewById(R.id.rbt_tianmao);
        rbt_taobao = (CheckBox) findViewById(R.id.rbt_taobao);
        rbt_shangcheng = (CheckBox) findViewById(R.id.rbt_shangcheng);

        btn_submit.setOnClickListener(this);
        rbt_all.setOnCheckedChangeListener(this);
        rbt_tianmao.setOnCheckedChangeListener(this);
        rbt_taobao.setOnCheckedChangeListener(this);
        rbt_shangcheng.setOnCheckedChangeListener(this);

        edit_min_price.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false && edit_max_price.isFocused() == false)// 两个输入框都失去焦点才隐藏输入法
                {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(edit_min_price.getWindowToken(), 0);// 隐藏
                }
            }
        });

        edit_max_price.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false && edit_min_price.isFocused() == false)// 两个输入框都失去焦点才隐藏输入法
                {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(edit_max_price.getWindowToken(), 0);// 隐藏
                }
            }
        });

        // Kept for hideKeyboardDelayed; the focus listeners above look the manager up again each
        // time.
        imm = (InputMethodManager) edit_min_price.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void getPrices() {
        // Both fields must hold whole numbers or nothing, because Long.parseLong throws
        // NumberFormatException on anything else, such as "9.9".
        String minPrice = edit_min_price.getText().toString();
        String maxPrice = edit_max_price.getText().toString();

        long min = 0, max = -1;//-1代表不计入限制
        if (!TextUtils.isEmpty(minPrice)) {
            min = Long.parseLong(minPrice);
        }

        if (!TextUtils.isEmpty(maxPrice)) {
            max = Long.parseLong(maxPrice);
        }

        // Both empty, or min 0 with no max or max 0, means no price filter, so both strings
        // become "". A typed "0" minimum counts the same as empty.
        if (TextUtils.isEmpty(minPrice) && max == -1 || min == 0 && (max == -1 || max == 0)) {
            this.minPrice = "";
            this.maxPrice = "";
            return;
        }
        //大小颠倒处理
        if (min > max && max != -1) {
            edit_min_price.setText(max + "");
            edit_max_price.setText(min + "");
            // Swapped bounds are written back to the fields and scaled by 100. Min 50 and max 20
            // show as 20 and 50 and yield "2000" and "5000".
            this.minPrice = max * 100 + "";
            this.maxPrice = min * 100 + "";
        } else {
            this.minPrice = min * 100 + "";
            // Without a max only the lower bound is sent: min 10 gives "1000" and "". An empty min
            // with max 30 counts as min 0 and gives "0" and "3000".
            this.maxPrice = max == -1 ? "" : max * 100 + "";
        }
    }

    private void setAllChecked(boolean status) {
        // Checking all unchecks the three sources. Each uncheck fires onCheckedChanged, which
        // removes that id from shopList and clears its flag. Unchecking all touches only that box.
        if (status) {
            setBoxChecked(true, rbt_all);
            setBoxChecked(false, rbt_tianmao);
            setBoxChecked(false, rbt_taobao);
            setBoxChecked(false, rbt_shangcheng);
        } else {
            setBoxChecked(false, rbt_all);
        }
    }

    public final void setBoxChecked(boolean status, CheckBox ckb) {
        if (status) {
            // setChecked fires the listener only when the state actually changes, so the nested
            // calls made from onCheckedChanged stop after one round.
            ckb.setChecked(true);
            ckb.setTextColor(getResources().getColor(R.color.white));
        } else {
            ckb.setChecked(false);
            ckb.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
        }
    }

    public final boolean isBoxChecked(CheckBox ckb) {
        return ckb.isChecked();
    }

    private void setBoxTextStatus(CheckBox ckb) {
        // Recolours the box only; its checked state comes from the user's tap.
        if (ckb.isChecked()) {
            ckb.setTextColor(getResources().getColor(R.color.white));
        } else {
            ckb.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
        }
    }

    private void setShopList(CheckBox ckb) {
        if (ckb.isChecked()) {
            // Ids are tianmao box 1, taobao box 0 and shangcheng box 2. remove drops the first
            // matching entry.
            if (ckb == rbt_tianmao) {
                shopList.add("1");
            }

            if (ckb == rbt_taobao) {
                shopList.add("0");
            }

            if (ckb == rbt_shangcheng) {
                shopList.add("2");
            }
        } else {
            if (ckb == rbt_tianmao) {
                shopList.remove("1");
            }

            if (ckb == rbt_taobao) {
                shopList.remove("0");
            }

            if (ckb == rbt_shangcheng) {
                shopList.remove("2");
            }
        }
    }

    public final String getShopList() {
        // Comma-joins the ids, so ["1", "2"] gives "1,2"; an empty list gives "".
        if (shopList != null) {
            StringBuilder sb = new StringBuilder();
            int length = shopList.size();
            for (int i = 0; i < length; i++) {
                sb.append(shopList.get(i));
                if (i != length - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rbt_all:
                if (rbt_all.isChecked()) {
                    setAllChecked(true);
                } else {
                    setAllChecked(false);
                }
                break;
            case R.id.rbt_tianmao:
                setBoxTextStatus(rbt_tianmao);
                setShopList(rbt_tianmao);
                tianmaoChecked = isBoxChecked(rbt_tianmao);
                break;
            case R.id.rbt_taobao:
                setBoxTextStatus(rbt_taobao);
                setShopList(rbt_taobao);
                taobaoChecked = isBoxChecked(rbt_taobao);
                break;
            case R.id.rbt_shangcheng:
                setBoxTextStatus(rbt_shangcheng);
                setShopList(rbt_shangcheng);
                shangcheng = isBoxChecked(rbt_shangcheng);
                break;
            default:
                break;
        }
        // Runs after every box change, including nested ones. Any checked source unchecks all, and
        // none checked re-checks it. So unchecking all by hand with no source selected turns it
        // straight back on.
        if (tianmaoChecked || taobaoChecked || shangcheng) {
            setAllChecked(false);
        }
        if (!tianmaoChecked && !taobaoChecked && !shangcheng) {
            setAllChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the submit button is wired to this listener.
        switch (v.getId()) {
            case R.id.btn_submit:
                onSubmit();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 提交条件
     */
    public final void onSubmit() {
        // getPrices runs first, so minPrice and maxPrice are non-null strings in the comparisons
        // below, even after reset.
        isChanged = false;
        getPrices();
        shopIds = getShopList();

        if (filterCallback != null) {
            // Any shop id or price bound marks the submission as a real filter.
            if (shopIds.contains("0") || shopIds.contains("1") || shopIds.contains("2") ||
                    !CommonUtils.isEmpty(maxPrice) || !CommonUtils.isEmpty(minPrice)) {
                isChanged = true;
            }
            // A submission that matches the last one skips the callback. The first submit with all
            // checked and empty prices gives "", "", "" and only closes the panel. Exceptions from
            // the host calls are ignored.
            if (lastShopIds.equals(shopIds) && minPrice.equals(lastMinPrice) && maxPrice
                    .equals(lastMaxPrice)) {
                try {
                    if (getContext() instanceof CategoryDealActivityV2) {
                        ((CategoryDealActivityV2) getContext()).closeRightDrawer();
                    } else if (getContext() instanceof CategoryBaseActivity) {
                        ((CategoryBaseActivity) getContext()).goneSomeViewWhenClickGrayBackGround();
                    }
                } catch (Exception e) {
                }

                return;
            } else {
                // Stored before the callback, so submitting the same values again is treated as
                // unchanged.
                lastMaxPrice = maxPrice;
                lastMinPrice = minPrice;
                lastShopIds = shopIds;
                filterCallback.onFilterBack(shopIds, minPrice, maxPrice);
            }
        } else {
            // Without a callback only the panel is closed; the last* values are not updated.
            if (getContext() instanceof CategoryDealActivityV2) {
                ((CategoryDealActivityV2) getContext()).closeRightDrawer();
            } else if (getContext() instanceof CategoryBaseActivity) {
                ((CategoryBaseActivity) getContext()).goneSomeViewWhenClickGrayBackGround();
            }
        }
    }

    public void reset() {
        lastShopIds = "";
        shopIds = "";
        lastMinPrice = "";
        lastMaxPrice = "";

        // Left null until getPrices sets them in the next onSubmit.
        minPrice = null;
        maxPrice = null;

        // toggle fires onCheckedChanged, which unchecks the sources and empties shopList through
        // their callbacks. When all is already checked, onCheckedChanged has already kept the
        // sources clear.
        if (!rbt_all.isChecked()) {
            rbt_all.toggle();
        }

        if (edit_min_price != null) {
            edit_min_price.setText("");
        }

        if (edit_max_price != null) {
            edit_max_price.setText("");
        }
    }

    public void setOnFilterListener(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * Receives the comma-joined shop ids and the bounds in hundredths, with "" meaning no bound.
     */
    public interface FilterCallback {
        void onFilterBack(String shopIds, String minPrice, String maxPrice);
    }

    /**
     * 判断软键盘是否显示
     *
     * @return 软键盘是否显示
     */
    public boolean isKeyboardAlwaysHidden() {
        boolean isKeyBoardShow = false;
        // Reads the declared softInputMode, not the actual keyboard state, and needs context to be
        // an Activity. It returns true only when the whole value equals SOFT_INPUT_STATE_VISIBLE,
        // so a visible state combined with adjust flags gives false.
        Window localWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        if (localLayoutParams.softInputMode == WindowManager.LayoutParams
                .SOFT_INPUT_STATE_VISIBLE) {
            isKeyBoardShow = true;
        }
        return isKeyBoardShow;
    }

    /**
     * 隐藏输入法
     */
    public void hideKeyboardDelayed() {
        // Hides the keyboard 250 ms later on the calling thread's looper, and only if the input
        // method manager reports it is active.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(edit_min_price.getWindowToken(), 0);
                }
            }
        }, 50 + 200);
    }

    public boolean isChanged() {
        return isChanged;
    }

}
