/*
 * Builds a bottom tab bar of five radio buttons from a layout, finding each button by a tag string
 * read from resources. When a button becomes checked, its index goes to an optional callback.
 * Clicks pass through a single/double-click detector: a repeat click on the current tab is posted
 * to TabClickObservable, while a click on another tab only moves oldCheckTab. The bar also places
 * red badge dots using the screen width, and swaps the background colour and icons at runtime.
 */
package com.fenlezo.tao800.bll;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.TabClickObservable;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class BottomRadioGroup extends RelativeLayout implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Order defines tab indices: getRadioId(i) and the icon lists in setBottomRadios and
	 * recoverBottomRadios all follow this order.
	 */
	public static final int[] mRadioIDs = { R.id.tab_home_new,
			R.id.tab_category_new, R.id.tab_brand_new,
			R.id.tab_point_new, R.id.tab_personal_new };
	/**
	 * Static but rewritten by every instance's init, so it holds the tags of the last bar built.
	 * Each entry must equal the android:tag of a button in the inflated layout.
	 */
	public static String[] mRadioTags = null;
	/**
	 * init fills exactly five tag slots, so this length must stay five for init and initRadios to
	 * work.
	 */
	public static final int TAB_COUNT = mRadioIDs.length;
	private Context mContext;
	private RadioButton[] mRadioButtons;
	private RadioGroup mRadioGroup;
	private ImageView[] mRedPointIvs;
	/**
	 * Index of the tab the click logic treats as current. It is -1 until initOldCheckedTab or a
	 * first click sets it.
	 */
	private int oldCheckTab = -1;
	/**
	 * Set on every dispatched touch and cleared only by setBottomClickFalse, so callers can tell a
	 * user tap from a programmatic setCurrentTab.
	 */
	public boolean isBottomClick = false;
	private OnCheckedChangedCallback mOnCheckedChangedCallback = null;

	public BottomRadioGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BottomRadioGroup(Context context) {
		super(context);
		init(context);
	}

	public BottomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public View getRadioButton(int index){
		return mRadioButtons[index];
	}
	
	/**
	 * Inflation must run before initRadios, which searches the inflated children, and tags must be
	 * loaded first because buttons are found by tag.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.include_main_radio_group,
				this);

		mRadioTags = new String[TAB_COUNT];
		mRadioTags[0] = context.getString(R.string.tab_label_today_boutique);
		mRadioTags[1] = context.getString(R.string.tab_label_guang_pianyi);
		mRadioTags[2] = context.getString(R.string.tab_label_brand_group);
		mRadioTags[3] = context.getString(R.string.tab_label_integral);
		mRadioTags[4] = context.getString(R.string.tab_label_usercenter);
		mRedPointIvs = new ImageView[TAB_COUNT];
		initRadios();
	}
	
	/**
	 * A position of -1 falls back to the first tab.
	 */
	public void initOldCheckedTab(int position){
		if(position == -1){
			oldCheckTab = 0;
		}else{
			oldCheckTab = position;
		}
	}
	
	public int getTabSum() {
		return TAB_COUNT;
	}

	public int getHomePicWidth() {
		return mRadioButtons[0].getWidth();
	}
	public int getBrandPicWidth() {
		return mRadioButtons[2].getWidth();
	}


	private void initRadios() {
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radio_new);
		mRadioButtons = new RadioButton[TAB_COUNT];
		for (int i = 0; i < mRadioButtons.length; i++) {
			// If no button carries this tag, the lookup returns null and the next line throws.
			mRadioButtons[i] = (RadioButton) mRadioGroup.findViewWithTag(mRadioTags[i]);
			mRadioButtons[i].setOnCheckedChangeListener(this);
			addDoubleClickListener(i);
		}
	}

	/**
	 * Each dot is created once per index and reused. Example: screen 1080 px gives tabWidth 216;
	 * with a 60 px icon, index 2 gets 432 + (216 + 60) / 2 = 570 px. The dot's left edge therefore
	 * sits half an icon width right of the tab centre.
	 */
	public void setRedPoint(int index) {
		ImageView iv = mRedPointIvs[index];
		if (iv == null) {
			iv = new ImageView(mContext);
			iv.setImageResource(R.drawable.ic_circle);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// left 与right的外边距+小圆点的宽度/2 = (tabWidth + picWidth) / 2

			// 小圆点距离顶部的距离应该小于button图片的高度（写死的话，换图的时候要改代码）
			params.topMargin = ScreenUtil.dip2px(mContext, 8);

			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int tabWidth = screenWidth / TAB_COUNT;
			int picWidth = getResources().getDrawable(R.drawable.tag_zhi_process_symbol)
					.getIntrinsicWidth();
			params.leftMargin = index * tabWidth
					+ (tabWidth + picWidth)
					/ 2;
			addView(iv, params);
			mRedPointIvs[index] = iv;
		}
		iv.setVisibility(View.VISIBLE);
	}

	public void clearRedPoint(int index) {
		ImageView iv = mRedPointIvs[index];
		if (iv != null) {
			iv.setVisibility(View.GONE);
		}
	}

	private void addDoubleClickListener(final int i) {
		registerDoubleClickListener(mRadioButtons[i],
				new OnDoubleClickListener() {
					@Override
					public void OnSingleClick(View v) {
						setObservableData(1, v.getTag().toString());

					}

					@Override
					public void OnDoubleClick(View v) {
						setObservableData(2, v.getTag().toString());

					}
				});
	}
	
	/**
	 * Returns the first matching index, or -1 when no tag matches. A null sender throws here.
	 */
	private int getTabIndexByTag(String sender){
		int curIndex=0;
		for (int i = 0; i < TAB_COUNT; i++) {
			if (sender.equals(mRadioTags[i])) {
				curIndex = i;
				break;
			}else{
				curIndex = -1;
			}
		}
		return curIndex;
	}

	/**
	 * isDoubleClick is 1 for a single click and 2 for a double click. Example: with oldCheckTab 0,
	 * clicking tab 0 posts (1, tag). Clicking tab 3 only sets oldCheckTab to 3 and posts nothing.
	 */
	private void setObservableData(int isDoubleClick, String sender) {
		int curIndex=getTabIndexByTag(sender);
		
		if (oldCheckTab==curIndex) {
			//重复点击
			TabClickObservable.getInstance().setData(isDoubleClick,sender);
		}else {
			//不同tab之间切换
			oldCheckTab = curIndex;
		}
	}

	public interface OnDoubleClickListener {
		void OnSingleClick(View v);

		void OnDoubleClick(View v);
	}

	/**
	 * A first click starts a 350 ms wait. If a second click arrives within that time, it resets
	 * waitDouble and fires OnDoubleClick, and the handler then skips the pending single click.
	 * Otherwise OnSingleClick is posted to the handler. That handler was created on the calling
	 * thread, so this must be called from a thread with a Looper.
	 */
	public static void registerDoubleClickListener(final View view,
			final OnDoubleClickListener listener) {
		// A null listener leaves the view's existing click listener in place.
		if (listener == null)
			return;

		view.setOnClickListener(new OnClickListener() {
			private static final int DOUBLE_CLICK_TIME = 350; // 连续两次点击的时间间隔
			private boolean waitDouble = true; // true:第一次点击
			// Each first click takes a new sequence number. The handler fires a single click only
			// for the latest one, so a stale message cannot fire after a later wait has started.
			// Example: click at seq 1, double click, click again at seq 2; the seq 1 message
			// arrives, 1 != 2, and it is dropped.
			private int clickSeq = 0;

			private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (!waitDouble && msg.arg1 == clickSeq) {
						waitDouble = true;
						listener.OnSingleClick((View) msg.obj);
					}
				}
			};

			@Override
			public void onClick(final View v) {
				if (waitDouble) {
					waitDouble = false;
					final int seq = ++clickSeq;
					// Sleeping happens off the UI thread. The message is handled on the handler's
					// Looper thread, so OnSingleClick runs there. An interrupt just sends the
					// message early.
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(DOUBLE_CLICK_TIME);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = handler.obtainMessage(); // 获取消息
							msg.obj = v;
							msg.arg1 = seq;
							handler.sendMessage(msg); // 向Handler发送消息,更新UI
						}
					}.start();
				} else {
					// 双击事件
					waitDouble = true;
					listener.OnDoubleClick(v);
				}
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch action, including moves, sets the flag, and the event is still dispatched
		// normally.
		isBottomClick = true;
		return super.dispatchTouchEvent(ev);
	}

	public boolean getBottomClick() {
		return isBottomClick;
	}

	public void setBottomClickFalse() {
		isBottomClick = false;
	}

	// 每个panel的具体处理
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A RadioGroup switch also fires an unchecked event for the old button. Skipping those
		// reports each switch once, for the new tab.
		if (!isChecked || mOnCheckedChangedCallback == null)
			return;

		for (int i = 0; i < TAB_COUNT; i++) {
			if (buttonView == mRadioButtons[i]) {
				mOnCheckedChangedCallback.onCheckedChanged(i);
			}
		}
	}

	public void setCurrentTab(int index) {
		// Out-of-range indices are ignored. Checking a button that is already checked causes no
		// change event, so the callback is not called again.
		if (index < 0 || index >= TAB_COUNT) {
			return;
		}
		mRadioButtons[index].setChecked(true);
	}

	public interface OnCheckedChangedCallback {
		void onCheckedChanged(int index);
	}

	public void setOnCheckedChangedCallback(
			OnCheckedChangedCallback callback) {
		mOnCheckedChangedCallback = callback;
	}

	public int getRadioId(int index) {
		if (index < 0 || index >= TAB_COUNT) {
			return -1;
		}

		return mRadioIDs[index];
	}

	public void setBottomBgColor(String colorString) {
		try {
			// Expects six hex digits without '#'. Any other length or null leaves the current
			// background unchanged.
			if (Tao800Util.isNull(colorString) || colorString.length() != 6)
				return;

			int color = Color.parseColor("#" + colorString);
			mRadioGroup.setBackgroundColor(color);
		} catch (NumberFormatException e) {
			// Non-hex input such as "ffzz00" fails to parse and falls back to white.
			mRadioGroup.setBackgroundColor(Color.WHITE);
		}
	}

	public void recoverBottomBgColor() {
		mRadioGroup.setBackgroundColor(getResources().getColor(
				R.color.v_milky));
	}

	/**
	 * replace panel's picture
	 * 
	 * @param stateList
	 *            nomal and selected
	 */
	public void setBottomRadios(List<StateListDrawable> stateList) {
		// The list must hold one drawable per tab in mRadioIDs order; otherwise no icon changes.
		// Every drawable is bounded to the default icon size, because setCompoundDrawables draws
		// with the bounds as given.
		if (stateList.size() != TAB_COUNT)
			return;

		int picWidth = getResources().getDrawable(R.drawable.tag_jinri_normal).getIntrinsicWidth();
		int picHeight = getResources().getDrawable(R.drawable.tag_jinri_normal).getIntrinsicHeight();
		int index = 0;
		for (StateListDrawable stateL : stateList) {
			stateL.setBounds(0, 0, picWidth, picHeight);
			mRadioButtons[index].setCompoundDrawables(null, stateList.get(index),
					null, null);
			index++;
		}

	}

	/**
	 * Restores the five default icons in tab order, at the same size that setBottomRadios uses.
	 */
	public void recoverBottomRadios() {
		Resources rs = this.getResources();
		int picWidth = rs.getDrawable(R.drawable.tag_jinri_normal).getIntrinsicWidth();
		int picHeight = rs.getDrawable(R.drawable.tag_jinri_normal).getIntrinsicHeight();

		List<Drawable> drawables = new ArrayList<Drawable>();
		drawables.add(rs.getDrawable(R.drawable.tag_jinri));
		drawables.add(rs.getDrawable(R.drawable.tag_category));
		drawables.add(rs.getDrawable(R.drawable.tag_brand_group));
		drawables.add(rs.getDrawable(R.drawable.tag_back_integration));
		drawables.add(rs.getDrawable(R.drawable.tag_user_center));

		int index = 0;
		for (Drawable dw : drawables) {
			dw.setBounds(0, 0, picWidth, picHeight);
			mRadioButtons[index].setCompoundDrawables(null, drawables.get(index),
					null, null);
			index++;
		}
	}

}
