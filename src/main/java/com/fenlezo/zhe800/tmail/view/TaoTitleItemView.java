/*
 * One tab of the title row: a text and an underline view inflated from a layout, where the whole
 * tab is clickable and passes its position to a listener. Selected and unselected states change
 * only the text color and whether the underline shows; INVISIBLE keeps the underline's space, so
 * the tab keeps its size when toggled.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LayoutIds;
import unnamed.ResourceIds2;

public class TaoTitleItemView extends LinearLayout implements View.OnClickListener {
    public TextView titleText;
    public View redLine;
    public ItemClickListener clickedItemListener;

    public TaoTitleItemView(Context context) {
        this(context, null);
    }

    public TaoTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public final void initView() {
        inflate(getContext(),  LayoutIds.tao_title_item, this);
        titleText = (TextView) findViewById(ResourceIds2.title_text);
        redLine = findViewById(ResourceIds2.title_red_line);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // The tag must hold an Integer before any click; TaoTitleContainer gives -1 to its "all"
       // tab, and with no tag the unboxing throws.
       int position = (Integer) v.getTag();
       if (clickedItemListener != null) {
           clickedItemListener.onItemClick(position);
       }
    }
    
    public void setTitleText(String textString) {
        titleText.setText(textString);
    }
    
    public void setRedLineVisibility(int visibility) {
        redLine.setVisibility(visibility);
    }
    
    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }
    
    public void setSelectedStatus() {
        titleText.setTextColor(Color.parseColor("#f87d32"));
        redLine.setVisibility(View.VISIBLE);
    }
    
    public void setUnselectedStatus() {
        titleText.setTextColor(Color.parseColor("#000000"));
        redLine.setVisibility(View.INVISIBLE);
    }
    
    public void setClickedItem(ItemClickListener itemListener) {
        this.clickedItemListener = itemListener;
    }

    /**
     * Receives the position read from the clicked tab's tag.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
