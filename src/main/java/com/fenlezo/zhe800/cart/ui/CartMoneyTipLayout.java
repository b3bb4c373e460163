/*
 * Floating bar that lists cart sub-discounts as name and money rows, slid in by showTip and out by
 * hideTip. setDataList only copies the rows; showTip turns them into views, rebuilding the
 * container from scratch each time. The shown flag records whether the bar was last shown, so
 * hideTip animates only after a showTip, and repeated hides do nothing visible. bottomPosition is
 * the far end of both animations and should be set before showing.
 */
package com.fenlezo.zhe800.cart.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.ArrayList;
import java.util.List;

import unnamed.CartLayoutIds;
import unnamed.CartAccount;
import unnamed.TipAnimator;
import unnamed.ViewIds;

/**
 * 购物车底部浮动价格提示条
 */
public class CartMoneyTipLayout extends LinearLayout {
    private Context context;
    /**
     * Default offset of 100, replaced by setBottomPosition; showTip animates from it to 0 and
     * hideTip from 0 back to it.
     */
    private int bottomPosition = 100;
    private List<CartAccount.SubDiscount> dataList = new ArrayList<>();
    private LinearLayout container;
    private ImageView closeIcon;
    private boolean shown = false;

    public CartMoneyTipLayout(Context context) {
        this(context, null);
    }

    public CartMoneyTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartMoneyTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void hideTip() {
        if (shown) {
            TipAnimator animation = new TipAnimator(0, bottomPosition);
            animation.setTarget(this);
            animation.start();
        }
        // Cleared even when no animation runs, so the state is false after any hide.
        shown = false;
    }

    private void initViews() {
        //inflate
        LayoutInflater.from(context)
                .inflate(CartLayoutIds.view_cart_sum_money_tip, this);
        //ids
        container = (LinearLayout) findViewById(ViewIds.cart_sum_container);
        closeIcon = (ImageView) findViewById(ViewIds.close);
        // One-shot pre-draw listener: it unregisters itself on the first pass and returns true so
        // that draw goes ahead.
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public boolean isTipShown() {
        return shown;
    }


    @SuppressLint("SetTextI18n")
    public void showTip(boolean anim) {
        setVisibility(VISIBLE);
        // Old rows are removed first, so calling showTip again shows only the current dataList,
        // without duplicates.
        container.removeAllViews();
        for (CartAccount.SubDiscount data : dataList) {
            LayoutInflater inflater = LayoutInflater.from(context);
            RelativeLayout item = (RelativeLayout) inflater.inflate(CartLayoutIds.view_cart_sum_money_tip_item, null);
            TextView nameT = (TextView) item.findViewById(ViewIds.name);
            TextView moneyT = (TextView) item.findViewById(ViewIds.money);
            nameT.setText(data.name);
            moneyT.setText(data.money);
            // Each row is full width and 27dp tall, converted to pixels for this screen.
            item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Tao800Application.dip2px(context, 27f)));
            container.addView(item);
        }
        // Both specs are UNSPECIFIED with size 0, so measure lets the bar take its natural size
        // for the rows just added.
        int wm = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int hm = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(wm, hm);
        getMeasuredHeight();
        // With anim false the bar becomes visible in place without moving.
        if (anim) {
            TipAnimator animation = new TipAnimator(bottomPosition, 0);
            animation.setTarget(this);
            animation.start();
        }

        shown = true;
    }


    public ImageView getClose() {
        return closeIcon;
    }


    public void setBottomPosition(final int pos) {
        bottomPosition = pos;
    }

    public void setDataList(List<CartAccount.SubDiscount> list) {
        // A null list is ignored and the previous rows stay; an empty list clears them.
        if (list == null) {
            return;
        }
        dataList.clear();
        // Copies the elements, so later adds or removes in the caller's list do not change this
        // bar until it is set again.
        dataList.addAll(list);
    }
}
