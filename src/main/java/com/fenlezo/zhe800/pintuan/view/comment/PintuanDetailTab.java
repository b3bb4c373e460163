/*
 * Two-tab header bar inflated from a layout: a left graphic tab and a right size tab, each with
 * its own underline. Selecting a tab, by a click or by calling selectGraphTab or selectSizeTab,
 * marks one TextView selected, shows its underline and hides the other underline. Clicks also
 * notify an optional TabClickListener. Click handlers are attached only when the view is attached
 * to a window, and getLocationY returns the bar's y coordinate on screen.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ColorResources3;
import unnamed.LayoutRes;
import unnamed.ViewIdResources;

public class PintuanDetailTab extends LinearLayout implements View.OnClickListener {


    public TextView graphTabView;
    public TextView sizeTabView;

    public View leftLine;
    public View rightLine;

    public View leftTab;
    public View rightTab;

    public TabClickListener tabClickListener;

    public PintuanDetailTab(Context context) {
        super(context);
        initViews();
    }

    public PintuanDetailTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PintuanDetailTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // These params are replaced if a parent adds this view with its own params, as happens
        // when it is inflated from XML.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(ColorResources3.white);
        LayoutInflater.from(getContext()).inflate(LayoutRes.pintuan_product_tab,this);
        graphTabView = (TextView) findViewById(ViewIdResources.tv_tuwen);
        sizeTabView = (TextView) findViewById(ViewIdResources.tv_size);
        leftLine = findViewById(ViewIdResources.tab_line_left);
        rightLine = findViewById(ViewIdResources.tab_line_right);
        leftTab = findViewById(ViewIdResources.tab_left);
        rightTab = findViewById(ViewIdResources.tab_right);
    }

    public void setRightTabVisible(boolean visible){
        // The requestLayout and invalidate calls on this view, the tab's parent and the tab itself
        // ask for a new layout pass and redraw after the visibility change.
        rightTab.setVisibility(visible?VISIBLE:GONE);
        requestLayout();
        invalidate();
        rightTab.getParent().requestLayout();
        rightTab.requestLayout();
        rightTab.invalidate();
    }

    public void selectGraphTab(){
        graphTabView.setSelected(true);
        sizeTabView.setSelected(false);
        leftLine.setVisibility(VISIBLE);
        rightLine.setVisibility(GONE);
    }

    public void selectSizeTab(){
        graphTabView.setSelected(false);
        sizeTabView.setSelected(true);
        leftLine.setVisibility(GONE);
        rightLine.setVisibility(VISIBLE);
    }

    /**
     * One shared array is filled by each getLocationY call; index 1 holds y.
     */
    public int[] location = new int[2];
    /**
     * 获取在屏幕中的y坐标
     */
    public int getLocationY(){
        getLocationOnScreen(location);
        int y = location[1];
        return y;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clicks are wired only on attach, so the tabs ignore clicks until the view is in a
        // window. Re-attaching sets the same listener again.
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both tabs, so the handler branches on the clicked view's id; other
        // ids are ignored.
        if(v.getId()==ViewIdResources.tab_left){
            selectGraphTab();
            if(tabClickListener!=null){
                tabClickListener.onLeftTabClick();
            }
        }else if(v.getId()==ViewIdResources.tab_right){
            selectSizeTab();
            if(tabClickListener!=null){
                tabClickListener.onRightTabClick();
            }
        }
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Notified only from onClick; calling selectGraphTab or selectSizeTab directly does not invoke
     * it.
     */
    public interface TabClickListener{

        void onLeftTabClick();

        void onRightTabClick();

    }
}
