/*
 * Shows a three-option sex filter (all, man, woman). Taps go to one callback as a string key, and
 * setSelectedAll marks which option is selected.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.ListItemCallback;

public class ErTongSexSelectView extends RelativeLayout implements View.OnClickListener {
    private TextView allText, manText, womanText;
    private ListItemCallback clickCallBack;

    public ErTongSexSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ErTongSexSelectView(Context context) {
        super(context);
        initViews(context);
    }

    protected void initViews(Context context) {
        View.inflate(context, R.layout.ertong_sex_selectview, this);
        allText = (TextView) this.findViewById(R.id.all);
        allText.setOnClickListener(this);
        manText = (TextView) this.findViewById(R.id.man);
        manText.setOnClickListener(this);
        womanText = (TextView) this.findViewById(R.id.woman);
        womanText.setOnClickListener(this);
    }


    /**
     * setClickCallBack must be called before any tap, because clickCallBack is used without a null
     * check. The keys sent are "sex_all", "man" and "woman".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                clickCallBack.onSelect("sex_all");
                break;
            case R.id.man:
                clickCallBack.onSelect("man");
                break;
            case R.id.woman:
                clickCallBack.onSelect("woman");
                break;
            default:
                break;
        }

    }

    public void setClickCallBack(ListItemCallback clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Selects exactly one option from a code: 0 is all, 4 is man and 5 is woman. Any other value
     * leaves the current selection unchanged; for example, 3 changes nothing.
     */
    public void setSelectedAll(int selected) {

        if (selected == 0) {
            allText.setSelected(true);
            manText.setSelected(false);
            womanText.setSelected(false);
        } else if (selected == 4) {
            allText.setSelected(false);
            manText.setSelected(true);
            womanText.setSelected(false);

        } else if (selected == 5) {
            allText.setSelected(false);
            manText.setSelected(false);
            womanText.setSelected(true);
        }

    }
}
