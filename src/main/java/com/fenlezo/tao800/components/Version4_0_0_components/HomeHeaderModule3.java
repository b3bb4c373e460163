/*
 * Shows three promotion images in a row; each image loads a picture and opens its entry through a
 * ModuleOnClickListener when tapped. The views are inflated once in init. After that, setBgColor
 * and notifyList can be called in any order. notifyList fills the three images from a list of
 * PromoteBottomCategory entries and also makes the row visible.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.listener.ModuleOnClickListener;
import com.fenlezo.tao800.models.PromoteBottomCategory;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;

import java.util.List;

public class HomeHeaderModule3 extends LinearLayout {

	private Context mContext;
	private LinearLayout mLinearLayout;
	private ImageView mImageViewLeft, mImageViewMiddle, mImageViewRight;
	private String moduleName = "opmodule";

	public HomeHeaderModule3(Context context) {
		super(context);
		init(context);
	}

	public HomeHeaderModule3(Context context,AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Both constructors come here. The layout is inflated into this view itself, so the lookups
	 * below find children of this module.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.category_bottom_three_v5, this);
		mLinearLayout = (LinearLayout) findViewById(R.id.category_bottom_three);
		mImageViewLeft = (ImageView) findViewById(R.id.category_bottom_left);
		mImageViewMiddle = (ImageView) findViewById(R.id.category_bottom_middle);
		mImageViewRight = (ImageView) findViewById(R.id.category_bottom_right);
	}

	/**
	 * Prefixes the hex text with "#", so "ff6600" becomes "#ff6600". Null or empty input leaves
	 * the background as it is. Text that Color.parseColor rejects falls back to the
	 * app_internal_line color.
	 */
	public void setBgColor(String color) {
		try {
			if (!TextUtils.isEmpty(color))
				mLinearLayout.setBackgroundColor(Color.parseColor("#" + color));
		} catch (IllegalArgumentException e) {
			mLinearLayout.setBackgroundColor(getResources().getColor(R.color.app_internal_line));
		}
	}

	/**
	 * Does nothing unless the list holds exactly three entries, so a list of two or four leaves
	 * the row as it was. A null list throws on size().
	 */
	public void notifyList(List<PromoteBottomCategory> list) {
			int size = list.size();
	 
			if (size == 3) {
			    // Read once and shared by all three slots. A slot whose entry has homeKey 14 and
			    // an empty picUrl shows this stored picture instead, as long as it is not null.
			    String mobilePicUrl=PreferencesUtils.getString(IntentBundleFlag.MOBILE_AROUND_PIC);
						findViewById(R.id.category_bottom_three).setVisibility(View.VISIBLE);
						if(list.get(0).homeKey==14&&StringUtil.isEmpty(list.get(0).picUrl)&&mobilePicUrl!=null)
							Image13lLoader.getInstance().loadImagePromote(mobilePicUrl, mImageViewLeft, R.drawable.white_bg);	
						else	
						  Image13lLoader.getInstance().loadImagePromote(list.get(0).picUrl, mImageViewLeft, R.drawable.white_bg);					 
						// Each listener gets the tapped entry, its 1-based slot (1, 2 or 3) and
						// the value 3.
						mImageViewLeft.setOnClickListener(new ModuleOnClickListener(mContext, list.get(0), 1, 3));
						
						if(list.get(1).homeKey==14&&StringUtil.isEmpty(list.get(1).picUrl)&&mobilePicUrl!=null)
							Image13lLoader.getInstance().loadImagePromote(mobilePicUrl, mImageViewMiddle, R.drawable.white_bg);	
						else	
						    Image13lLoader.getInstance().loadImagePromote(list.get(1).picUrl, mImageViewMiddle, R.drawable.white_bg);						 
						mImageViewMiddle.setOnClickListener(new ModuleOnClickListener(mContext, list.get(1), 2, 3));
						
						if(list.get(2).homeKey==14&&StringUtil.isEmpty(list.get(2).picUrl)&&mobilePicUrl!=null)
							Image13lLoader.getInstance().loadImagePromote(mobilePicUrl, mImageViewRight, R.drawable.white_bg);	
						else	
						    Image13lLoader.getInstance().loadImagePromote(list.get(2).picUrl, mImageViewRight, R.drawable.white_bg);	
						mImageViewRight.setOnClickListener(new ModuleOnClickListener(mContext, list.get(2), 3, 3));
				}	
	}

}
