/*
 * Shows a row of sort tabs, one SelectTitleBarItemView for each SelectViewKeys, with four
 * defaults: default, sales, price (two directions) and newest. A tap passes httpPerKey and the
 * tab's current key to the FaceCommCallBack; the selection moves only if the callback returns
 * true. The first tab is selected during construction, which calls the callback once. A
 * two-direction tab switches between its two keys on repeated taps.
 */
package com.fenlezo.tao800.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.ViewKeys;
import com.fenlezo.tao800.R;

public class SelectTitleBar extends LinearLayout {

    /**
     * Passed unchanged as the first argument of every callback call.
     */
    private String httpPerKey;

    private FaceCommCallBack mFaceCommCallBack;

    private SelectTitleBarItemView[] mSelectTitleBarItemView;// 切换的item

    private SelectViewKeys[] keys;

    private SelectTitleBarItemView mSeledView;

    // 默认的显示
    static SelectViewKeys[] Keys = new SelectViewKeys[]{new SelectViewKeys("默认", ""),
            new SelectViewKeys("销量", "saled"), new SelectViewKeys("价格", "price", "priced"),
            new SelectViewKeys("最新", "publishTime")};

    public SelectTitleBar(Context context, String httpPerKey, FaceCommCallBack mFaceCommCallBack, SelectViewKeys[] keys) {
        super(context);
        this.httpPerKey = httpPerKey;
        this.mFaceCommCallBack = mFaceCommCallBack;

        // A null or empty array falls back to the defaults; mFaceCommCallBack must be non-null
        // because init calls it at once.
        if (keys == null || keys.length == 0) {
            this.keys = Keys;
        } else {
            this.keys = keys;
        }

        init();
    }

    OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // 网络请求,成功后在改变
            setSelected(v);
        }
    };

    private void setSelected(View v) {
        SelectTitleBarItemView mSelectTitleBarItemView = (SelectTitleBarItemView) v;
        // The callback's return value decides whether the tab row changes; on false the selection
        // stays and no direction flag flips, since getKey only reads it.
        boolean isLoading = mFaceCommCallBack.callBack(httpPerKey, mSelectTitleBarItemView.getKey());// 如果网络请求失败了，就不进行换面的操作拉
        if (isLoading) {
            // 如果选择的是同一个item的它本身，停止改变界面和加载数据，除非这个item有多个选项
            if (mSeledView != null) {
                // Re-tapping a single-key tab returns here after the callback has already run with
                // its key.
                if (v == mSeledView) {
                    // 如果选择的同一个，有多个选项
                    if (!mSeledView.key.isHasDoubleSelectItem) {
                        return;
                    }
                    // For a two-direction tab, change(true), setSelected(false) and
                    // setSelected(true) each flip its direction flag, three flips in all. Example:
                    // with price selected and the flag true, the tap sends "price", the flag ends
                    // false so the next tap sends "priced", and the high arrow is left shown.
                    mSeledView.change(true);
                }
                mSeledView.setSelected(false);
            }
            // 都确定后才重新赋值！
            mSeledView = mSelectTitleBarItemView;
            mSeledView.setSelected(true);
        }
    }

    private void init() {
        LinearLayout lins = (LinearLayout) inflate(getContext(), R.layout.include_select_title_bar, null);
        lins.removeAllViews();// 防止复用后多次add
        mSelectTitleBarItemView = new SelectTitleBarItemView[keys.length];
        int i = 0;
        for (SelectViewKeys key : keys) {
            mSelectTitleBarItemView[i] = new SelectTitleBarItemView(getContext(), key);
            // 最后一个
            if (i == keys.length - 1) {
                // The last tab gets 999, which the item view uses for the right-end background and
                // to hide its divider; a single tab gets 999, not 0.
                mSelectTitleBarItemView[i].setIndex(999);
            } else {
                mSelectTitleBarItemView[i].setIndex(i);
            }
            mSelectTitleBarItemView[i].setOnClickListener(mOnClickListener);
            lins.addView(mSelectTitleBarItemView[i]);
            i++;
        }
        LinearLayout.LayoutParams lp = ViewKeys.getLinearLayoutP();
        // Margins are raw pixels, not dp.
        lp.setMargins(5, 5, 5, 5);
        this.addView(lins, lp);
        // The first selection goes through the callback too, so building the bar starts a first
        // load; if the callback returns false, no tab is selected.
        setSelected(mSelectTitleBarItemView[0]);
    }

    /**
     * The two-argument constructor makes a single-key tab; the three-argument one makes a
     * two-direction tab with trueKey and falsekey.
     */
    public static class SelectViewKeys {
        // 是否有多个选项，切换选项
        public boolean isHasDoubleSelectItem;

        // 显示的名称
        public String name;

        // 正向的key
        public String trueKey;

        // 逆向的key
        public String falsekey;

        public SelectViewKeys(String name, String isKey) {
            this.name = name;
            isHasDoubleSelectItem = false;
            trueKey = isKey;
        }

        public SelectViewKeys(String name, String is, String isUn) {
            this.name = name;
            this.isHasDoubleSelectItem = true;
            this.trueKey = is;
            this.falsekey = isUn;
        }
    }

}
