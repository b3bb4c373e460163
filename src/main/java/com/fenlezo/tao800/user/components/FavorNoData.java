/*
 * Shows the empty-favorites notice. It inflates a layout into itself and keeps references to the
 * tip text, the button and the divider. setNoData then picks the tip string from a status code.
 * The button gets its click listener only inside setNoData.
 */
package com.fenlezo.tao800.user.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;

/**
 * 收藏空白页提示
 */
public class FavorNoData extends FrameLayout {

    /**
     * Kept from construction so the button's click handler can cast it to an Activity; that cast
     * fails if the view was built with a non-Activity context.
     */
    public Context context;
    public RelativeLayout noDataLayout;
    public TextView tipTextView;
    //再逛逛按钮
    public TextView goToComeSoonView;
    public LinearLayout dividerLayout;

    public FavorNoData(Context context) {
        this(context, null);
    }

    public FavorNoData(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated views directly under this FrameLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layer_favor_suggest_deliver, this);
        noDataLayout = (RelativeLayout) findViewById(R.id.load_no_data);
        tipTextView = (TextView) findViewById(R.id.txt_tip_0);
        goToComeSoonView = (TextView) findViewById(R.id.tv_go_to_come_soon);
        dividerLayout = (LinearLayout) findViewById(R.id.ll_divider);
    }


    /**
     * setTipText makes the divider visible, and this method then hides it, so after this call the
     * divider is gone while the no-data layout is shown.
     */
    public void setNoData(String status) {
        setTipText(status);
        dividerLayout.setVisibility(GONE);
    }

    private void setTipText(String status) {
        noDataLayout.setVisibility(VISIBLE);
        dividerLayout.setVisibility(VISIBLE);
        // Each call sets a new listener, which replaces any earlier one.
        goToComeSoonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.invoke((Activity) context, 0);
            }
        });
        // Maps the status string to a mode that picks the string resource below. For example,
        // "not_start" gives 2 and selects the second resource. Any other string keeps -1 and
        // leaves the text alone.
        int mode = -1;
        // A null status throws NullPointerException here, because a switch on a String cannot take
        // null.
        switch (status) {
            case "active":
                mode = 1;
                break;
            case "not_start":
                mode = 2;
                break;
            case "invalid":
                mode = 3;
                break;
            case "all":
                mode = 0;
                break;
        }
        // an unknown status leaves the tip text unchanged
        switch (mode) {
            case 1:
                tipTextView.setText(getContext().getResources().getText(R.string.favorite_expired_txt));
                break;
            case 2:
                tipTextView.setText(getContext().getResources().getText(R.string.favorite_undercarriage_txt));
                break;
            case 3:
                tipTextView.setText(getContext().getResources().getText(R.string.favorite_invalid_txt));
                break;
            case 0:
                tipTextView.setText(getContext().getResources().getText(R.string.favorite_defalut_txt));
                break;
        }

    }

}
