/*
 * Builds swipeable pages of search suggestions from a JSON string kept in preferences, and turns a
 * tap on one into navigation. An entry takes one layout slot if its title has at most 4
 * characters, otherwise two, or one when it lands on the last slot of a 4-slot row. A page holds
 * 12 slots, and this count sets both the page total and which page each entry goes on. An item's
 * touch-down copies its data into the shared *_all fields, and the pager's touch listener reads
 * them on touch-up to open a web page, a topic page or a search result. Dots under the pager track
 * the selected page.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.SearchPageActivity;
import com.fenlezo.tao800.activities.SearchResultActivity;
import com.fenlezo.tao800.activities.SpecialTopicActivity;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built only from an Activity, which it uses to launch screens and to finish after a search.
 */
public class SearchZhiDeSouView extends LinearLayout {

	private ViewPager viewPager;//搜索样式翻页控件
	private ZhiDeSouView mZhiDeSouView;//搜索样式界面
	private Activity activity;//
	private ArrayList<View> pageViewsZhiDeSou;//搜索所有搜索样式集合
	private ImageView imageView;//小圆点
	private ImageView[] imageViews;//小圆点集合
	private ViewGroup viewPoints;//小圆点父容器
	private View mZhiDeSouPointBottomLine;//小圆点底部分隔线

	/**
	 * These hold the last touched item, written by ZhiDeSouOnClick on touch-down and read by the
	 * pager's touch-up handler. The index is the entry's position in the full JSON array.
	 */
	private int index_all = -1;//点击搜索样式序号
	private String id_all = "";//点击搜索ID
	private String homekey_all = "";//点击搜索homekey
	private String title_all = "";//点击搜索标题
	private String remark_all = "";//点击搜索备注
	private String value_all = "";//点击搜索样式值
	private String pic_android_inpage_all = "";//点击搜索样式图片路径

	/**
	 * Pointer position at touch-down and touch-up on the pager, compared to tell a tap from a
	 * swipe.
	 */
	private int startX = 0;
	private int endX = 0;
	private int startY = 0;
	private int endY = 0;
	String refer = "search";//H5页面来源标示
	
	/**
	 * Slot count divided by 12, rounded up. It stays 0 if parsing fails on the first build.
	 */
	private int PAGE_NUM = 0;//搜索得出来的页数

    private static final String SEARCH_STRING = "search_string";// 记录搜索关键字

	private String strZhiDeSou = "";//保存的搜索样式数据
	/**
	 * Page counter shared by every ZhiDeSouView: it starts at -1 and each page's init adds one, so
	 * the first page built uses window 0 and the second window 1.
	 */
	private int ZHANWEI_JISHU = -1;//显示12个搜索样式，输出页数加一
	
	
	private int SEARCH_STYLE = -1;//搜索样式

	private final int LIMIT = 20;
	/**
	 * Slot position in the current 4-slot row, carried from one SouSuoItemView to the next and
	 * wrapped to 0 once it reaches 4.
	 */
	private int tag = 0;//当前行已占坑位数

	public SearchZhiDeSouView(Activity activity) {
		super(activity);
		this.activity = activity;
		strZhiDeSou = Preferences.getInstance().get(IntentBundleFlag.SEARCH_ZHIDESOU);
		ViewGroup group = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layer_search_view_zhidesou, this);
		mZhiDeSouPointBottomLine = this.findViewById(R.id.viewpager_search_zhidesou_point_bottom_line);
		initZhiDeSou(strZhiDeSou);
	}

	
	
	/**
	 * 初始化ViewPager界面,读入数据和小圆点显示
	 * 
	 * @param strZhiDeSou
	 *            搜索样式数据
	 */
	public void initZhiDeSou(String strZhiDeSou) {
		// Counts slots over all entries. Example: titles of 3, 6, 2 and 5 characters give 1, then
		// 3 (position 1 is not a row's last slot, so +2), then 4, then 6, so one page. 13 slots
		// would give 13/12+1 = 2 pages.
		pageViewsZhiDeSou = new ArrayList<View>();
		int page_tag = 0;
		try {
			JSONArray jsonArray = getZhiDeSou(strZhiDeSou);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String title = jsonObject.getString("title");
				if (title.length() <= 4) {// 只占一个坑位
					page_tag++;
				} else {
					if (page_tag % 4 == 3) {
						page_tag++;
					} else {
						page_tag += 2;
					}
				}
			}
			if (page_tag % 12 == 0) {//每个界面12个搜索样式
				PAGE_NUM = page_tag / 12;
			} else {
				PAGE_NUM = page_tag / 12 + 1;
			}
		} catch (Exception e) {
			// A null array from getZhiDeSou fails on length() and lands here, which hides the
			// suggestion area; PAGE_NUM keeps its earlier value.
			SearchPageActivity.setZhiDeSouGONE();
		}
		pageViewsZhiDeSou.clear();
		for (int i = 0; i < PAGE_NUM; i++) {
			// Each page gets the whole JSON read in the constructor and picks its own entries
			// through ZHANWEI_JISHU.
			mZhiDeSouView = new ZhiDeSouView(activity, this.strZhiDeSou, PAGE_NUM);
			pageViewsZhiDeSou.add(mZhiDeSouView);
		}

		// There is one dot per page. Dot 0 starts with the selected drawable.
		imageViews = new ImageView[pageViewsZhiDeSou.size()];
		viewPoints = (ViewGroup) findViewById(R.id.viewpager_search_zhidesou_point);
		viewPager = (ViewPager) findViewById(R.id.viewpager_search_zhidesou);
		for (int i = 0; i < pageViewsZhiDeSou.size(); i++) {//画小圆点
			imageView = new ImageView(activity);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dip2px(getContext(), 10.0F), ScreenUtil.dip2px(getContext(), 10.0F)));
			imageViews[i] = imageView;

			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.bg_zhidesou_point);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.bg_zhidesou_point_press);
			}
			// Dots and their bottom line appear only when there are at least two pages.
			if (pageViewsZhiDeSou.size() > 1) {
				viewPoints.addView(imageViews[i]);
				mZhiDeSouPointBottomLine.setVisibility(View.VISIBLE);

			} else {
				mZhiDeSouPointBottomLine.setVisibility(View.GONE);

			}
		}
		viewPager.setAdapter(new SearchZhiDeSouAdapter());
		viewPager.setOnPageChangeListener(new SearchZhiDeSouChangeListener());
		// Acts on touch-up only when the finger moved under 40 px on both axes. Returning false
		// leaves the event to the pager, so swiping still works.
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					startX = (int) event.getX();
					startY = (int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					endX = (int) event.getX();
					endY = (int) event.getY();
					if (Math.abs(endX - startX) < 40 && Math.abs(endY - startY) < 40) {
						try {
							// homekey 1 opens a web page, 2 a topic page built from the stored
							// item, and 3 a keyword search. Any other value, including the reset
							// value -1, does nothing.
							if(homekey_all.equals("1")){
								SearchToH5(title_all,value_all);
								Analytics2.onEvent2("zsearch", index_all + 1 + "", Tao800Util.encodeUrl(value_all));
							}else if(homekey_all.equals("2")){
								Banner banner = new Banner();
								banner.id = id_all;
								banner.type = 10;
								banner.value = value_all;
								banner.imgLittleUrl = pic_android_inpage_all;
								banner.title = remark_all;
								PreferencesUtils.putString("topic", "zsearch");
								SpecialTopicActivity.invoke(activity, banner, "");
								Analytics2.onEvent2("zsearch", index_all + 1 + "", id_all);
							}else if(homekey_all.equals("3"))
							{
								SearchToSearchResult(value_all);
								Analytics2.onEvent2("zsearch", index_all + 1 + "", Tao800Util.encodeUrlAfterCut(value_all,10));
							}
							// Cleared after every touch-up, whether it succeeded, failed or was a
							// swipe, so a later touch-up without a fresh item touch-down matches
							// no branch.
							id_all = "";
							homekey_all = "-1";
							index_all = -1;
						} catch (Exception e) {
							id_all = "";
							homekey_all = "-1";
							index_all = -1;
						}
					} else {
						id_all = "";
						homekey_all = "-1";
						index_all = -1;
					}
					break;
				}
				return false;
			}
		});
	}



	/**
	 * 进入H5界面
	 */
	public void SearchToH5(String title,String url) {
		// Adds the refer tag "search" to the URL before opening it.
		CommonWebViewActivity5_W2.invoke(activity, title, Tao800Util.getStandardUrlForActionAddRefer(url, refer));
	}

	/**
	 * 进入搜索页面
	 */
	public void SearchToSearchResult(String key) {
		// Records the search source, then storeKey saves the keyword and opens results.
		PreferencesUtils.putString("searc", "zsearch");
		storeKey(key);
	}
	
	/**
	 * 保存搜索历史
	 * 这里存的是一个码串，分开成一个一个关键字。
	 */
	public void storeKey(String msg) {
		//得到原有string
		String saveSearch = Preferences.getInstance().get(SEARCH_STRING);
		//查找是否有重复的key
		if ((";" + saveSearch + ";").contains(";" + msg + ";")) {
			// History is one semicolon-joined string, oldest first. Wrapping it in separators
			// removes only exact matches: "a;b;c" with key "b" becomes ";a;c;" and then "a;c". A
			// sole entry leaves ";", which becomes empty.
			saveSearch = (";" + saveSearch + ";").replace(";" + msg + ";",
					";");
			if (!saveSearch.equals(";")) {
				saveSearch = saveSearch.substring(1, saveSearch.length() - 1);
			} else {
				saveSearch = "";
			}
		}
		
		if (saveSearch.length() > 0
				&& saveSearch.substring(0, 1).equals(";")) {
			saveSearch = saveSearch.substring(1, saveSearch.length());
		}
		//取出原有数组
		String[] strings = saveSearch.split(";");
		
		//组装字符串
		if (TextUtils.isEmpty(saveSearch)) {
			saveSearch += msg.trim();
		} else {
			// When 20 entries are stored, the oldest one and its separator are cut before
			// appending, so "k1;…;k20" becomes "k2;…;k20;new".
			if (strings.length == 20) {	//最多存20条搜索历史
				saveSearch = saveSearch.substring(
						strings[0].length() + 1, saveSearch.length());
			}
			saveSearch += ";" + msg.trim();
			
		}
		// History is saved before the result screen opens, and the hosting activity then finishes.
		Preferences.getInstance().save(SEARCH_STRING, saveSearch);
		//进入搜索
		SearchResultActivity.invoke(activity, msg, SEARCH_STYLE);
		activity.finish();
	}

	/**
	 * 得到所有的搜索样式
	 * @param strZhiDeSou
	 * @return JSONArray
	 */
	public JSONArray getZhiDeSou(String strZhiDeSou) {
		// Text not starting with [ is wrapped in brackets, so a single object parses as an array.
		// Returns null on null input, a parse failure, or a missing or non-object first element.
		// Otherwise, on every call, it shows or hides the suggestion area depending on whether the
		// first object has keys.
		JSONArray array;
		try {
			if (!strZhiDeSou.startsWith("[")) {
				strZhiDeSou =  "[" + strZhiDeSou + "]";
			}
			array = new JSONArray(strZhiDeSou);
		} catch (Exception e) {
			return null;
		}
		try {
			JSONObject jsonObjectstrZhiDeSou = array.getJSONObject(0);
			if (jsonObjectstrZhiDeSou.length() == 0) {
				SearchPageActivity.setZhiDeSouGONE();
			} else {
				SearchPageActivity.setZhiDeSouVISIBLE();
			}
			return array;
		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * 点击事件
	 * 
	 */
	class ZhiDeSouOnClick implements OnTouchListener {
		private String id;//样式码串保存的id，用于分析界面
		private String homekey;//样式码串保存的homekey，用于分析界面
		private String title;//样式码串保存的title，用于显现标题
		private String remark;//样式码串保存的remark，用于显现专题
		private String value;//样式码串保存的value，用于点击后的Value
		private String pic_android_inpage;//样式码串保存的,用于显现的图片
		private int onClickIndex = -1;//点击坑位标识

		public ZhiDeSouOnClick(int index, String id, String homekey, String title, String remark, String value, String pic_android_inpage) {
			onClickIndex = index;
			this.id = id;
			this.homekey = homekey;
			this.title = title;
			this.remark = remark;
			this.value =  value;
			this.pic_android_inpage = pic_android_inpage;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only touch-down is handled. It copies this item into the outer *_all fields and does
			// not consume the event.
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				id_all = id;
				index_all = onClickIndex;
				homekey_all = homekey;
				title_all = title;
				value_all = value;
				remark_all = remark;
				pic_android_inpage_all = pic_android_inpage;
						
				break;
			}
			return false;
		}

	}

	/**
	 * 数据注入界面，和对点击进行设置
	 * 
	 *
	 */
	class SouSuoItemView extends RelativeLayout {
		public SouSuoItemView(Context context, int count, String id, String homekey,String title,String remark ,String value,String pic_android_inpage) {
			super(context);
			init(count, id, homekey, title, remark, value, pic_android_inpage);
		}

		/**
		 * Titles of up to 4 characters get a quarter of the screen width. Titles of 5 to 8 get
		 * half, or a quarter when tag is 3, so the row never overflows. Longer titles show 8
		 * characters plus "..." with the same widths. Example: tag 3 and a 6-character title give
		 * a quarter width, tag 4, then 0.
		 */
		public void init(int position, String id, String homekey, String title, String remark, String value, String pic_android_inpage) {
			LayoutInflater.from(getContext()).inflate(R.layout.layer_searchv_item, this);
			TextView t_zt = (TextView) findViewById(R.id.tv_searchv_zt);
			t_zt.setVisibility(View.GONE);
			TextView t = (TextView) findViewById(R.id.tv_searchv_item);
			
			String s = "" + title;//输出以4为单位
			if (s.length() <= 4) {//只占一个坑位，直接显现
				t.setText(s);
				t.setWidth(ScreenUtil.WIDTH / 4);
				tag++;
			}
			if (s.length() > 4 && s.length() <= 8) {//占一个大坑位
				t.setText(s);
				if (tag == 3) {//前面有3个位占坑位
					tag++;
					t.setWidth(ScreenUtil.WIDTH / 4);
				} else {//占两个坑位
					tag = tag + 2;
					t.setWidth(ScreenUtil.WIDTH / 2);
				}

			}
			if (s.length() > 8) {//超过8个位的，只显现8个位
				t.setText(s.substring(0, 8)+"...");
				if (tag == 3) {
					tag++;
					t.setWidth(ScreenUtil.WIDTH / 4);
				} else {
					tag = tag + 2;
					t.setWidth(ScreenUtil.WIDTH / 2);
				}
			}

			if (tag >= 4) {
				tag = 0;
			}
			// Types 1 and 2 show a label with the remark, or the fixed text 专题 if it is empty.
			if("2".equals(homekey)||"1".equals(homekey)){
				t_zt.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(remark)) {//没有专题备注信息，固定写死
					t_zt.setText("专题");
				} else {
					t_zt.setText(remark);
				}
			}
			t.setOnTouchListener(new ZhiDeSouOnClick(position, id, homekey, title, remark, value, pic_android_inpage));
		}

	}

	/**
	 * 每个ViewPager界面
	 */
	class ZhiDeSouView extends RelativeLayout {
		
		private FlowLayout mFlowLayout;//ViewPager界面排版类
		
		public ZhiDeSouView(Context context, String zhiDeSou, int pageNum) {
			super(context);
			init(zhiDeSou, pageNum);
		}

		/**
		 * Recounts slots over all entries and keeps an entry only if the running count after it
		 * lies in 12p+1 to 12p+12, where p is ZHANWEI_JISHU. For p = 0, a two-slot entry ending at
		 * 13 goes to the next page.
		 */
		public void init(String resultZhiDeSou, int pageNum) {
			ZHANWEI_JISHU=ZHANWEI_JISHU+1;//每个页面加1
			int PAGE_TAG=0;
			LayoutInflater.from(getContext()).inflate(R.layout.layer_search_zhidesou, this);
			mFlowLayout = (FlowLayout) findViewById(R.id.layer_search_flowlayout);
			try {
				JSONArray jsonArray = getZhiDeSou(resultZhiDeSou);
				// A missing key makes getString throw, so the catch ends the loop and later
				// entries are not added.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String id = jsonObject.getString("id");
					String homekey = jsonObject.getString("type");
					String title = jsonObject.getString("title");
					String remark = jsonObject.getString("remark");
					String pic_android_inpage = jsonObject.getString("pic_android_inpage");
					String value = jsonObject.getString("value");
					if(title.length()<=4){
						PAGE_TAG=PAGE_TAG+1;
					}
					if(title.length()>4){
						if(PAGE_TAG%4==3){
							PAGE_TAG=PAGE_TAG+1;
						}else{
							PAGE_TAG=PAGE_TAG+2;
						}
					}
					if(PAGE_TAG>=ZHANWEI_JISHU*12+1&&PAGE_TAG<(ZHANWEI_JISHU+1)*12+1){//确定样式在该页面显现，还是在另一个页面显现
						
						SouSuoItemView mSouSuoItemView = new SouSuoItemView(getContext(), i, id, homekey, title, remark, value, pic_android_inpage);
						mSouSuoItemView.setLayoutParams(new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						mFlowLayout.addView(mSouSuoItemView);
					}
				}
			} catch (Exception e) {
			}		}

	}

	class SearchZhiDeSouChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Clears the pending item so the touch-up ending a swipe does nothing, then leaves
			// only the dot at position selected.
			homekey_all = "-1";
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.bg_zhidesou_point);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.bg_zhidesou_point_press);
				}
			}
		}
	}

	/**
	 * 设置搜索页面的适配器
	 *
	 */
	class SearchZhiDeSouAdapter extends PagerAdapter {

		/**
		 * Pages are prebuilt. destroyItem only detaches one, which instantiateItem reattaches and
		 * returns as its key, matched by identity.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViewsZhiDeSou.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return pageViewsZhiDeSou.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViewsZhiDeSou.get(position));
			return pageViewsZhiDeSou.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			// The default reports every page as unchanged, so pages are not rebuilt on data
			// changes.
			return super.getItemPosition(object);
		}

	}
}
