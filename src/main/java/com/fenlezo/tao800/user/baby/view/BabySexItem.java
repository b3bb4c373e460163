/*
 * Keeps three pairs of check boxes, an image box and a text box for each choice, working as one
 * single-choice group for a sex value of 0, 1 or 2, and reports changes to a SexItemClickListener.
 * Both boxes of a pair move together: checking either one checks its partner and clears the other
 * two pairs. initView wires every box to this class's own change handler and then selects 0.
 * setSelectedSex lets callers choose a value in code, and each state change it causes also passes
 * through onCheckedChanged.
 */
package com.fenlezo.tao800.user.baby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;

public class BabySexItem extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    public CheckBox womenImage;
    public CheckBox womenText;
    public CheckBox babyImage;
    public CheckBox babyText;
    public CheckBox girlImage;
    public CheckBox girlText;

    /**
     * Null until setOnItemClick is called. Changes made before that, including the initial
     * selection in initView, reach no listener.
     */
    public SexItemClickListener itemClickListener;

    public BabySexItem(Context context) {
        super(context);
        initView(context);
    }

    public BabySexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BabySexItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {

        LayoutInflater.from(getContext()).inflate(R.layout.baby_sex_item_view, this);
        womenImage = (CheckBox) findViewById(R.id.btn_baby_women_img);
        womenText = (CheckBox) findViewById(R.id.btn_baby_women_txt);
        babyImage = (CheckBox) findViewById(R.id.btn_baby_boby_img);
        babyText = (CheckBox) findViewById(R.id.btn_baby_boby_txt);
        girlImage = (CheckBox) findViewById(R.id.btn_baby_girl_img);
        girlText = (CheckBox) findViewById(R.id.btn_baby_girl_txt);

        womenImage.setOnCheckedChangeListener(this);
        womenText.setOnCheckedChangeListener(this);
        babyImage.setOnCheckedChangeListener(this);
        babyText.setOnCheckedChangeListener(this);
        girlImage.setOnCheckedChangeListener(this);
        girlText.setOnCheckedChangeListener(this);
        // Runs after the listeners are attached, so it passes through onCheckedChanged. Because
        // itemClickListener is still null here, nothing is reported.
        setSelectedSex(0);

    }

    /**
     * Checks both boxes of the chosen pair and clears the other four. Any value other than 0, 1 or
     * 2 falls through the switch and leaves the boxes as they are.
     */
    public void setSelectedSex(int sex) {

        switch (sex) {
            case 0:
                womenImage.setChecked(true);
                womenText.setChecked(true);
                babyImage.setChecked(false);
                babyText.setChecked(false);
                girlImage.setChecked(false);
                girlText.setChecked(false);
                break;
            case 1:
                womenImage.setChecked(false);
                womenText.setChecked(false);
                babyImage.setChecked(true);
                babyText.setChecked(true);
                girlImage.setChecked(false);
                girlText.setChecked(false);
                break;
            case 2:
                womenImage.setChecked(false);
                womenText.setChecked(false);
                babyImage.setChecked(false);
                babyText.setChecked(false);
                girlImage.setChecked(true);
                girlText.setChecked(true);
                break;
        }
    }

    /**
     * Each setChecked call below that actually changes a box's state calls this method again for
     * that box, so one tap can run it several times. For example, checking the baby image box
     * checks the baby text box, which re-enters here with b true. Clearing a women box re-enters
     * the women branch with b false.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Matches by view id, so the image box and text box of a pair share one branch.
        if (R.id.btn_baby_women_img == compoundButton.getId() || R.id.btn_baby_women_txt == compoundButton.getId()) {
            if (b) {
                womenImage.setChecked(true);
                womenText.setChecked(true);
                babyImage.setChecked(false);
                babyText.setChecked(false);
                girlImage.setChecked(false);
                girlText.setChecked(false);
            } else {
                womenImage.setChecked(false);
                womenText.setChecked(false);
            }
            // The pair's index is passed whether the change was a check or a clear.
            if (itemClickListener != null) {
                itemClickListener.onSexItemClick(0);
            }
        } else if (R.id.btn_baby_boby_img == compoundButton.getId() || R.id.btn_baby_boby_txt == compoundButton.getId()) {
            if (b) {
                womenImage.setChecked(false);
                womenText.setChecked(false);
                babyImage.setChecked(true);
                babyText.setChecked(true);
                girlImage.setChecked(false);
                girlText.setChecked(false);
            } else {
                babyImage.setChecked(false);
                babyText.setChecked(false);
            }
            if (itemClickListener != null) {
                itemClickListener.onSexItemClick(1);
            }

        } else if (R.id.btn_baby_girl_img == compoundButton.getId() || R.id.btn_baby_girl_txt == compoundButton.getId()) {
            if (b) {
                womenImage.setChecked(false);
                womenText.setChecked(false);
                babyImage.setChecked(false);
                babyText.setChecked(false);
                girlImage.setChecked(true);
                girlText.setChecked(true);
            } else {
                girlImage.setChecked(false);
                girlText.setChecked(false);
            }
            if (itemClickListener != null) {
                itemClickListener.onSexItemClick(2);
            }
        }
    }

    public void setOnItemClick(SexItemClickListener itemClick) {
        itemClickListener = itemClick;
    }

    public interface SexItemClickListener {
        void onSexItemClick(int sex);
    }
}
