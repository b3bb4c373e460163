/*
 * Limits a ScrollView's height to one third of the screen height. onMeasure replaces the incoming
 * height spec with an AT_MOST cap, so shorter content keeps its own height. On a 1920-pixel-high
 * screen the cap is 640.
 */
package com.fenlezo.tao800.classification.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{

	private Context context;
	
	public MyScrollView(Context context) {
		super(context);
		setContext(context);
	}
	
	public MyScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
        setContext(context);
    }


	public MyScrollView(Context context, AttributeSet attrs,int definedStyle) {

        super(context, attrs, definedStyle);
        setContext(context);
    }
	
	private void setContext(Context context){
		this.context = context;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try{
			// If the stored context is not an Activity, the cast throws. The exception is caught
			// and printed, and the incoming height spec is used unchanged.
			WindowManager wm = ((Activity)context).getWindowManager();
			Display display = wm.getDefaultDisplay();
			DisplayMetrics p = new DisplayMetrics();
			display.getMetrics(p);
			int height = p.heightPixels/3;
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);  
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
