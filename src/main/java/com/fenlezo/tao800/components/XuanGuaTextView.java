/*
 * Renders an array of strings as a numbered vertical list inside this layout, with one inflated
 * row for each entry.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class XuanGuaTextView extends LinearLayout {
	private Context mContext;
	public XuanGuaTextView(Context context) {
		super(context);
		mContext = context;
	}
	
	public XuanGuaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext  = context;
	}
	
	/**
	 * Each call wraps the rows in a new vertical layout and adds it, leaving earlier blocks in
	 * place. Entries are numbered from 1, so the third row reads 3、.
	 */
	public void setText(String[] arrStr){		
		LinearLayout baseLayout = new LinearLayout(mContext);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		
		int length = arrStr.length;
		for(int i = 0;i < length;i++){
			String num = (i+1)+"、";
			String content = arrStr[i];
			baseLayout.addView(getLineLayout(num,content));
		}
		
		this.addView(baseLayout);
	}
	
	/**
	 * Inflates one row without a parent and fills its number and text views; the caller attaches
	 * it.
	 */
	private LinearLayout getLineLayout(String num, String content) {
		LinearLayout layoutLine = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.xuangualayout, null);
        TextView tv_num = (TextView) layoutLine.findViewById(R.id.tv_num);
        tv_num.setText(num);
        TextView tv_content = (TextView) layoutLine.findViewById(R.id.tv_content);
        tv_content.setText(content);
        return layoutLine;
	}

}
