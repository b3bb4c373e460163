/*
 * Represents one grid cell with an image, a title and an optional share lock. parse hands the JSON
 * to FaceParesManganer.parseAsJSONArrayByObject with this item's view key and a null extra
 * argument. getSelfValue copies the fields from one JSON object into this instance. getView sizes
 * the image area from itemWidth, loads list_pic_normal and shows or hides the lock overlay from
 * isLocked. The four-argument constructor stores two strings and the isUnNeedLockLogic flag; when
 * that flag is true, getSelfValue always leaves the item unlocked.
 */
package com.fenlezo.tao800.models.facedomain;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceIDSameable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceParseable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.parse.FaceParesManganer;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ShareAward extends BasePreLoad_3 implements Serializable,FaceIDSameable{

	private static final long serialVersionUID = -224904489492816959L;
	public String title;
	public String id;
	public String list_pic_normal;
	public String list_pic_big;
	public String face_pic_small;
	public String face_pic_big;
	public boolean today;
	public boolean isLocked;

	/**
	 * Half the screen width minus 18dp, fixed when the instance is built. For example, (1080 - 54)
	 * / 2 = 513px. getListView reuses it for both the width and the height of the image container.
	 */
	private int itemWidth = (ScreenUtil.WIDTH - ScreenUtil.dip2px(
			Application.getInstance(), 18)) / 2;

	public String mUploadShareContent;
	public String mShareViewTipInfo;
	public boolean isUnNeedLockLogic;

	@Override
	public String getID() {
		return id;
	}

	@Override
	public void setID(String ID) {
		id = ID;
	}

	public ShareAward(int ViewKey) {
		super(ViewKey);
	}

	/**
	 * Setting unNeedLockLogic to true makes every later getSelfValue call clear isLocked, whatever
	 * the JSON says.
	 */
	public ShareAward(int ViewKey,String uploadShareContent,String shareViewTipInfo,boolean unNeedLockLogic) {
		super(ViewKey);
		mUploadShareContent = uploadShareContent;
		mShareViewTipInfo = shareViewTipInfo;
		isUnNeedLockLogic = unNeedLockLogic;
	}

	@Override
	public void loadAllImage() {

	}

	@Override
	public void parse(LoadCursorSetting mLoadSetting, FaceCallBack mFaceCallBack, String json,
			long requestID) {
		FaceParesManganer.parseAsJSONArrayByObject(json,this.getViewKey(), mLoadSetting, mFaceCallBack,null, requestID);
	}

	@Override
	public FaceParseable getSelfValue(LoadCursorSetting mLoadCursorSetting, JSONObject jsonObject) throws Exception {
		// The id comes from "deal_id", so getID returns the deal id; a missing key gives "".
		id = jsonObject.optString("deal_id");
		title = jsonObject.optString("title");
		list_pic_normal = jsonObject.optString("list_pic_normal");
		list_pic_big = jsonObject.optString("list_pic_big");
		face_pic_small = jsonObject.optString("face_pic_small");
		face_pic_big = jsonObject.optString("face_pic_big");
		// Only a share_lock of exactly 1 locks the item. A missing key reads as 0, which means
		// unlocked.
		isLocked = (jsonObject.optInt("share_lock") ==1 );
		// optBoolean gives false when "today" is missing or is not a boolean.
		today = jsonObject.optBoolean("today");
		// This must run after the share_lock read so the override wins.
		if(isUnNeedLockLogic)isLocked = false;
		return this;
	}

	
	
	@Override
	public void OnItemClickListener(FaceBaseActivity_1 mContext, View v, int position, List allData, LoadCursorSetting mLoadCursorSetting) {
		
	}

	@Override
    public View getView(Activity mContext, int position, View convertView,
            ViewGroup parent, LayoutInflater inflater, int faceVIewHashKey,
            Object params[]) {
        return getListView(convertView, mContext);
    }

	private View getListView(View convertView, Activity context) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's layout_* attributes are ignored; the
			// holder caches the child views for later rebinds.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layer_virtual_fitting_item, null);
			holder.mRlyConverLock = (RelativeLayout) convertView.findViewById(R.id.rly_virtual_fitting_convert_lock);
			holder.mTvInfo = (TextView) convertView.findViewById(R.id.tv_virtual_fitting_item);
			
			holder.mImageInfo = (ImageView) convertView.findViewById(R.id.img_virtual_fitting_item);
			holder.mLyImageContainer = (RelativeLayout) convertView.findViewById(R.id.rly_top_container);
			holder.mImgRedTip = (ImageView) convertView.findViewById(R.id.img_virtual_theme_red_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.mTvInfo.setText(title);
		
		
		// The layout params are changed in place on each bind with a 1.4 height ratio. For
		// example, itemWidth 513 gives 513 * 1.4 = 718.2, which truncates to 718.
		holder.mLyImageContainer.getLayoutParams().width = itemWidth;
		holder.mLyImageContainer.getLayoutParams().height = (int) (itemWidth * 1.4f);
		
		
		// The image loads on every bind, including rebinds of recycled rows. The URL is "" when
		// list_pic_normal was missing from the JSON.
		Image13lLoader.getInstance().loadImage(list_pic_normal, holder.mImageInfo);
		//分享锁
		if (isLocked) {
			// Both branches set the visibility so a recycled row never keeps another item's lock
			// overlay.
			holder.mRlyConverLock.setVisibility(View.VISIBLE);
		} else {
			holder.mRlyConverLock.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView mTvInfo;
		ImageView mImageInfo ;
		ImageView mImgRedTip;
		RelativeLayout mLyImageContainer;
		RelativeLayout mRlyConverLock;
	}

	@Override
	public Intent hit(FaceBaseActivity_1 mContext, Object...obj) {
		return super.hit(mContext, obj);
	}
}
