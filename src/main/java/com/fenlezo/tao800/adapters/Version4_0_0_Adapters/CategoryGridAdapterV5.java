/*
 * Binds the first four cells of a category grid, each with an image, a title and a small badge,
 * falling back to a fixed icon and label per position when the model has no picture URL or title.
 * Cell 0 is also the sign-in entry. getView binds it through setTextView and then
 * checkNewPersonSwitch, and updateFistView then overwrites its title with a sign-in label and sets
 * the badge. That text comes from the local gift switch, or from a POST to the sign endpoint when
 * the user is logged in. The shared oneTimes counter is reset by a delayed Handler task posted
 * when cell 3 binds, and it limits that refresh to the first binding of cell 0 after each reset.
 */
package com.fenlezo.tao800.adapters.Version4_0_0_Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.BottomCategory;
import com.fenlezo.tao800.utils.SettingSwitchUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryGridAdapterV5 extends AbstractListAdapter<BottomCategory> {
	
	/**
	 * Replaced from SettingSwitchUtil in both constructors before any binding; only the value
	 * NEW_PERSON_OPEN counts as switched on.
	 */
	private int isNewPersonSwitch = 1;//新人礼开关，默认开启
	private static final int NEW_PERSON_OPEN = 1;//新人礼打开状态
	/**
	 * When true, the logged-out badge and the server response handling behave as if the gift
	 * switch were open.
	 */
	private boolean isGetFailed = false;//是否设置签到标示
	private int signStatus;//今日是否签到
	private boolean isCheckedSign;//是否已经验证签到状态
	private String newPersonGift = "新人礼";
	private String signGainIntegral = "赚积分";
	private String defaultSignStr = "签到";
	private int currentScore;
	private int tomorrowScore;
	/**
	 * Built from tomorrow_score when the server reports status 3. It is kept so later logged-in
	 * refreshes can show it at once instead of the default label, and it is cleared when the
	 * logged-out text is shown.
	 */
	private String tommorrowSign;//明日签到金币数
	/**
	 * Counts bindings of cell 0 since the last reset. Only the binding that raises it to 1 runs
	 * updateFistView, and setTextView compares titles only while it is already 1.
	 */
	int oneTimes = 0;//用来处理签到界面的
	/**
	 * oldTitle is the last title written by the compare branch in setTextView; because it starts
	 * empty, the first compare always writes.
	 */
	String oldTitle = "";String newTitle = "";
	/**
	 * Tied to the looper of the thread that built the adapter and used only to post the delayed
	 * resets of oneTimes.
	 */
	private Handler mHandler = new Handler();
	public CategoryGridAdapterV5(Activity context) {
		super(context);
		isNewPersonSwitch = SettingSwitchUtil.getNewUserGiftSwitch();
	}
	public CategoryGridAdapterV5(Context context) {
		super(context);
		isNewPersonSwitch = SettingSwitchUtil.getNewUserGiftSwitch();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		SettingGridViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new SettingGridViewHolder();
			convertView = View.inflate(mContext, R.layout.category_grid_v5_item, null);
			mViewHolder.categoryImg = (ImageView) convertView.findViewById(R.id.category_img_v5);
			mViewHolder.categoryTxt = (TextView) convertView.findViewById(R.id.category_txt_v5);
			mViewHolder.categoryQiandao = (TextView) convertView.findViewById(R.id.category_qiandao_v5);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (SettingGridViewHolder) convertView.getTag();
		}
		// The cell is bound below only when position equals the grid's current child count, so
		// position 2 binds only while two children are attached. Every other call returns the view
		// as it was, which keeps repeated getView calls from reloading images and resending the
		// sign-in request.
		final BottomCategory category = mList.get(position);
		//这个判断是避免一直更新的问题
		if (viewGroup.getChildCount() == position) {
			// The order matters for cell 0: setTextView writes the title first, and
			// checkNewPersonSwitch may then overwrite that same TextView with the sign-in label.
			setImageView(position,mViewHolder.categoryImg,category);
			setTextView(position,mViewHolder.categoryTxt,category);
			//检查显示新用户阶段的签到字样
			if (position==0){
				// This is incremented after setTextView has run. The first binding after a reset
				// therefore sees 0 there, which writes the plain title, and 1 in
				// checkNewPersonSwitch, which runs the sign-in refresh.
				oneTimes++;
				checkNewPersonSwitch(position,mViewHolder.categoryQiandao,mViewHolder.categoryTxt);
			}else{
				// Other cells hide the badge, so a recycled cell-0 view does not carry it into
				// another position.
				mViewHolder.categoryQiandao.setVisibility(View.GONE);
			}
		}
		return convertView;
	}private void setTextView(int position, TextView tv, BottomCategory category) {
		if (!Tao800Util.isNull(category.title)) {
			/**
			 * 第一项的title经常变化，用oneTimes控制：只有第一次调用且title有变化时
			 * 才重新赋值，其他项直接赋值原title
			 */
			if(position == 0 && oneTimes ==1){
				newTitle = category.title;
				if(!newTitle.equals(oldTitle)){
					tv.setText(category.title);
					oldTitle = newTitle;
				}
			}else{
				tv.setText(category.title);
			}
			// Binding cell 3 schedules oneTimes back to 0 after one second, so the next binding of
			// cell 0 after that runs the sign-in refresh again.
			if(position == 3){//这里是避免每次切换引起频繁更新bug，
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        oneTimes=0;
                    }
                }, 1000);
            }
		} else {
			switch (position) {
				case 0:
					tv.setText("签到");
					break;
				case 1:
					tv.setText("8块8包邮");
					break;
				case 2:
					tv.setText("精选预告");
					break;
				case 3:
					tv.setText("值得逛");
					// The fallback branch schedules the same one-second reset as the titled
					// branch.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							oneTimes=0;
						}
					}, 1000);
					break;
			}
		}
	}
	/**
	 * Loads picUrl through Image13lLoader when it is present. On a load failure, or when there is
	 * no URL, cells 0 to 3 get their fixed default drawable and later cells get no image set.
	 */
	private void setImageView(final int position, ImageView iv, BottomCategory category) {
		if (!Tao800Util.isNull(category.picUrl)) {
			Image13lLoader.getInstance().loadImagePromoteGrid(category.picUrl, iv, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					switch (position) {
						case 0:
							((ImageView) view).setImageResource(R.drawable.default_sign_icon);
							break;
						case 1:
							((ImageView) view).setImageResource(R.drawable.default_baoyou_icon);
							break;
						case 2:
							((ImageView) view).setImageResource(R.drawable.default_jingxuan_icon);
							break;
						case 3:
							((ImageView) view).setImageResource(R.drawable.default_zhi_icon);
							break;
					}

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The bitmap is wrapped in a BitmapDrawable and set on the view the loader
					// passes back, not on the captured iv.
					Drawable mDrawable = new BitmapDrawable(loadedImage);
					((ImageView) view).setImageDrawable(mDrawable);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} else {
			switch (position) {
				case 0:
					iv.setImageResource(R.drawable.default_sign_icon);
					break;
				case 1:
					iv.setImageResource(R.drawable.default_baoyou_icon);
					break;
				case 2:
					iv.setImageResource(R.drawable.default_jingxuan_icon);
					break;
				case 3:
					iv.setImageResource(R.drawable.default_zhi_icon);
					break;
			}
		}
	}	public void check(View v){
		TextView tv = (TextView) v.findViewById(R.id.category_qiandao_v5);
		TextView tvTxt = (TextView)v.findViewById(R.id.category_txt_v5);
		updateFistView(tv, tvTxt);
	}
	/**
	 * Runs updateFistView only for the first binding of cell 0 after a reset.
	 */
	private void checkNewPersonSwitch(int position, final TextView tv,TextView tvTxt){
		if(position == 0 && oneTimes==1){
			updateFistView(tv, tvTxt);
		}
		if(position == 3){//这里是避免每次切换引起频繁更新bug，
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    oneTimes=0;
                }
            }, 100);
        }
	}
	/**
	 * tvGain is the cell's title view, so this replaces the title written by setTextView. When
	 * logged in, it shows the cached tomorrow label or the default sign label and then asks the
	 * server to refine both views. When logged out, it clears that cache and shows the gift badge
	 * if either isGetFailed or the switch is on, and hides it otherwise.
	 */
	private void updateFistView(TextView tvGift,TextView tvGain) {
		if(Session2.isLogin()){//登录状态
			if(Tao800Util.isNull(tommorrowSign))//还没有明日签到信息
				tvGain.setText(defaultSignStr);
			else
				tvGain.setText(tommorrowSign);
			checkSignStatus(tvGift,tvGain);
		}else{//未登陆的情况
			tommorrowSign = "";
			tvGain.setText(signGainIntegral);
			if(isGetFailed){//如果开启了新人礼活动，但是网络失败/或者上传服务器失败
				tvGift.setVisibility(View.VISIBLE);
				tvGift.setBackgroundResource(R.drawable.new_person_sign_bg);
				tvGift.setText(newPersonGift);//设置新人礼3个字
			}else{//正常情况
				if(isNewPersonSwitch==NEW_PERSON_OPEN){//若开启了新人礼活动
					tvGift.setVisibility(View.VISIBLE);
					tvGift.setBackgroundResource(R.drawable.new_person_sign_bg);
					tvGift.setText(newPersonGift);//设置新人礼3个字
				}else{//未开启新人礼活动，也不影响登陆状态下两个数据取值（看签到界面设置）
					tvGift.setVisibility(View.GONE);
				}
			}
		}
	}	private void checkSignStatus(final TextView tvGift, final TextView tvGain) { //检测是否签到过
		isCheckedSign = true;
		HttpRequester http = new HttpRequester();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("checkin", "0");
		params.put("channel", Tao800Util.getChannel());
		http.setParams(params);
		http.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
		LogUtil.d("qjb 登录 "+ "checkSignStatus:");
		NetworkWorker.getInstance().post(Tao800API.getNetwork().SIGN_URL, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String data) {
				isCheckedSign = false;
				if (code == 200) {
					if (!TextUtils.isEmpty(data)) {
						try {
							JSONObject obj = new JSONObject(data);
							// optInt yields 0 for missing keys, so an absent current_score hides
							// the badge below.
							signStatus = obj.optInt("status");
							currentScore = obj.optInt("current_score");//今日
							tomorrowScore = obj.optInt("tomorrow_score");//明日签到赚金币
							// With the switch off and isGetFailed false, the parsed scores are
							// stored but the views stay unchanged.
							if(isGetFailed||isNewPersonSwitch==NEW_PERSON_OPEN){
								//根据后台数据进行展示（新人礼、签到已领取、已签到明日+多少）
								if(signStatus==3){//已经补签到领取过
									tvGift.setVisibility(View.GONE);
									tommorrowSign = "明日+"+tomorrowScore;
									tvGain.setText(tommorrowSign);
								}else{
									tvGain.setText(defaultSignStr);
									// For any other status, current_score 5 shows the small badge
									// with +5, while 0 hides the badge.
									if(currentScore==0){
										 tvGift.setVisibility(View.GONE);//如果今日赚积分为0自动隐藏掉
									}else{
										tvGift.setVisibility(View.VISIBLE);
										tvGift.setBackgroundResource(R.drawable.new_person_sign_bg_small);
										String todaySign = "+"+currentScore;
										tvGift.setText(todaySign);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}, http);
	}
	/**
	 * Holds the three child views of a cell in its tag so that recycled views skip findViewById.
	 */
	private class SettingGridViewHolder {
		public TextView categoryTxt;
		public TextView categoryQiandao;
		public ImageView categoryImg;
	}
}
