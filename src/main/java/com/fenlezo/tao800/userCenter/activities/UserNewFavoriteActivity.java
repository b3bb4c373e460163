/*
 * Hosts the user's favorites in three swipeable pages (deals, brands, shops) under a sliding tab
 * indicator. Above the deal page sit four filter tabs and an edit button; they act on the deal
 * fragment, which reloads its list by filter and switches edit modes. Page changes and edit
 * actions both change the title bar through applyTitleMode and update the page id. onCreate must
 * call readIntent, initPageInfo, initView, initFragments and showCurrentPage in that order,
 * because the listeners and the adapter read dealFragment and the shared fragments list.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.brand.fragment.FragmentForShowBrandFavorite;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.tao800.userCenter.fragments.DealFavoriteFragment;
import com.fenlezo.tao800.userCenter.fragments.ShopFavoriteFragment;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusinessInfo;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * Also acts as the deal fragment's cancel listener, so leaving edit mode there comes back through
 * onCancel.
 */
public class UserNewFavoriteActivity extends FaceHitBaseActivity_2 implements OnClickListener,
		DealFavoriteFragment.OnClickCanceledListener {

	private ViewPager viewPager;
	private FavoritePagerAdapter pagerAdapter;
	private PageSlidingIndicator indicator;
	private TextView editView;
	private LinearLayout categorySelector;
	private LinearLayout titleLayout;

	private TextView defaultTab;
	private TextView expiredTab;
	private TextView undercarriageTab;
	private TextView invalidTab;
	/**
	 * Values 0 to 3 match the filter tab ids in onClick and the list keys "all",
	 * "about_to_expire", "about_to_oos" and "invalid"; edit and cancel also branch on this value.
	 */
	public int filterType = 0; // 商品tab: 全部，即将过期，即将下架，失效
	/**
	 * Index of the selected pager page; it is read from the "position" extra (default 0) and
	 * updated on each page selection.
	 */
	public int currentPage = 0;
	/**
	 * Order matters: index 0 is the deal fragment, 1 brands, 2 shops, and the adapter returns
	 * these by pager position.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, UserNewFavoriteActivity.class));
	}

	@Override
	public int getContentType() {
		return 17;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug("devlog", getClass().getSimpleName() + "onCreate ");
		setContentView(R.layout.activity_user_new_favorite);
		getWindow().setBackgroundDrawable(null);
		readIntent();
		initPageInfo();
		initView();
		initFragments();
		showCurrentPage();
	}

	/**
	 * A missing "poll_push_event" extra leaves pushEvent null, so finish will not launch the main
	 * screen.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (null != intent) {
			if(intent.hasExtra("poll_push_event")){
				pushEvent = intent.getStringExtra("poll_push_event");
			}
			currentPage = intent.getIntExtra("position", 0);
		}
	}

	@Override
	public BusinessInfo getBusinessInfo() {
		return null;
	}

	private String pageSuffix = "";
	private void initPageInfo(){
		setPageName("myfav");
		setPageId("myfav_deal");
	}

	/**
	 * Maps a pager position to a page id, for example 1 becomes "myfav_brand"; any position
	 * outside 0 to 2 gives just "myfav_" because the suffix is reset first.
	 */
	private void updatePageId(int position){
		pageSuffix = "";
		switch (position){
			case 0:
				pageSuffix = "deal";
				break;
			case 1:
				pageSuffix = "brand";
				break;
			case 2:
				pageSuffix = "shop";
				break;
			default:
				break;
		}
		setPageId("myfav_" + pageSuffix);
	}

	/**
	 * Keeps a typed reference to the deal fragment, because the filter tabs, the mask and the edit
	 * button call its methods directly.
	 */
	private void initFragments(){
		dealFragment = (DealFavoriteFragment) DealFavoriteFragment.newInstance(pushEvent);
		dealFragment.setOnClickCanceledListener(this);
		fragments.add(dealFragment);
		fragments.add(FragmentForShowBrandFavorite.newInstance());
		fragments.add(ShopFavoriteFragment.newInstance());
	}

	/**
	 * Runs after the fragments exist, so the page passed in the intent is opened first.
	 */
	private void showCurrentPage(){
		viewPager.setCurrentItem(currentPage);
	}

	/**
	 * Its length of three sets the page count, so it must stay in step with the fragments added in
	 * initFragments.
	 */
	String[] tabTitles = new String[] {"商品","品牌","店铺"};
	DealFavoriteFragment dealFragment;
	
	boolean hasPendingFragment = false;
	@Override
	public void initView() {
		titleLayout=(LinearLayout)findViewById(R.id.rlayout_address_title);
		categorySelector = (LinearLayout) findViewById(R.id.favorite_category_selector);

		defaultTab = (TextView) findViewById(R.id.favorite_defalut);
		defaultTab.setOnClickListener(this);
		expiredTab = (TextView) findViewById(R.id.favorite_expired);
		expiredTab.setOnClickListener(this);
		undercarriageTab = (TextView) findViewById(R.id.favorite_undercarriage);
		undercarriageTab.setOnClickListener(this);
		invalidTab = (TextView) findViewById(R.id.favorite_invalid);
		invalidTab.setOnClickListener(this);

		pagerAdapter = new FavoritePagerAdapter(this);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// With three pages, a limit of 2 keeps every page alive while the user swipes, so no
		// fragment rebuilds its list.
		viewPager.setOffscreenPageLimit(2);
		
		indicator = (PageSlidingIndicator) findViewById(R.id.btn_page_indicator);
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
		editView = (TextView) findViewById(R.id.tv_edit);
		editView.setOnClickListener(this);
		
		maskView = findViewById(R.id.view_mask);
		// A tap on the mask closes the deal fragment's category panel and resets its bottom
		// selector icon along with hiding the mask.
		maskView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				maskView.setVisibility(View.GONE);
				dealFragment.showRlCategoryStatus(false);

				dealFragment.mBottomDeleteView.setBottomSelectorIcon(true);
			}
		});

		//设置pageid点击
		indicator.setOnTabItemClick(new PageSlidingIndicator.OnTabItemClickListener() {
			@Override
			public void onTabItemClick(int currentPosition) {
				updatePageId(currentPosition);
			}
		});

		indicator
				.setOnPageChangeListener(new OnPageChangeListener() {

					// Going back to the deal page drops any leftover selection, reapplies the
					// current filter and restores the normal title. The other two pages hide the
					// filter row and the edit button.
					@Override
					public void onPageSelected(int position) {
						updatePageId(position);
						currentPage = position;

						if (position == 0) {
							if (dealFragment.getIsEditMode()) {
								dealFragment.setAllUnCheckedAndRefresh();
							}
							dealFragment.onClickTab(filterType);
							applyTitleMode(0);
						} else if (position == 1) {
							// currentFragment is set only in setPrimaryItem, so it can still be
							// null before the brand page has been shown.
							if(currentFragment != null) {
								currentFragment.onFaceFragmentResume();
							}
							applyTitleMode(2);
						} else if (position == 2) {
							applyTitleMode(2);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		
		
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	public void hideMask() {
		maskView.setVisibility(View.GONE);
	}

	public void showMask() {
		maskView.setVisibility(View.VISIBLE);
	}

	FaceBaseFragment currentFragment;

	public View maskView;

	/**
	 * Serves the pages from the activity's shared fragments list instead of building new
	 * fragments, so the pager and the activity work on the same instances.
	 */
	class FavoritePagerAdapter extends FragmentPagerAdapter {
		private Context context;

		public FavoritePagerAdapter(FragmentActivity activity) {
			super(activity.getSupportFragmentManager());
			context = activity;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		// 切换到品牌页时暂停上一个页面并恢复当前页面
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Only the brand fragment gets the pause and resume handling: the previous brand
			// fragment pauses before the new one resumes. Other fragments go straight to the
			// default behaviour.
			if(object!=null){
				if(object instanceof FragmentForShowBrandFavorite){
					FragmentForShowBrandFavorite tempfragmentForHot = (FragmentForShowBrandFavorite)object;
					// While the brand fragment reports it is already on top, the method returns at
					// once and neither the pause or resume nor the superclass call runs.
					if(tempfragmentForHot.isBelieveOnTop()){
						return;
					}
					if(currentFragment != null){
						currentFragment.onFaceFragmentPause();
					}
					currentFragment = tempfragmentForHot;
					currentFragment.onFaceFragmentResume();
				}

				super.setPrimaryItem(container, position, object);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit:
			// Edit mode is offered only when the deal list has items; otherwise a toast asks the
			// user to add favorites first.
			if (!dealFragment.isListEmpty()) {
				if (filterType == 0) {
					dealFragment.onClickDefaultEdit();
				} else if (filterType == 1 || filterType == 2) {
					dealFragment.onClickOtherEdit();
				} else {
					dealFragment.onClickInvalidEdit();
				}
				// Mode 2 hides the edit button and the filter row while the fragment shows its
				// edit controls; onCancel later restores mode 0.
				applyTitleMode(2);
				dealFragment.setAllUnCheckedAndRefresh();
			}
			else {
				ToastUtil.showToast(this, "请先收藏一些商品哦~");
			}
			break;
		case R.id.back_btn:// 返回键
			// Goes through the overridden finish, so a screen opened from a push still returns to
			// the main screen.
			if (!isFinishing()) {
				finish();
			}
			break;
		case R.id.favorite_defalut:// 全部
			// Each filter tab clears the deal list before reloading it with its own key, so rows
			// from the previous filter are not shown.
			updateTabColors(R.id.favorite_defalut);
			dealFragment.onClickTab(0);
			dealFragment.clearCurrentData();
			dealFragment.initData(false, false, "all");
			filterType = 0;
			break;
		case R.id.favorite_expired:// 即将过期
			filterType = 1;
			updateTabColors(R.id.favorite_expired);
			dealFragment.clearCurrentData();
			dealFragment.onClickTab(1);
			dealFragment.initData(false, false, "about_to_expire", -1);
			break;
		case R.id.favorite_undercarriage:// 即将下架
			filterType = 2;
			dealFragment.clearCurrentData();
			dealFragment.onClickTab(2);
			dealFragment.initData(false, false, "about_to_oos", -1);
			updateTabColors(R.id.favorite_undercarriage);	
			break;

		case R.id.favorite_invalid:// 失效
			filterType = 3;
			dealFragment.onClickTab(3);
			dealFragment.clearCurrentData();
			dealFragment.initData(false, false, "invalid", -1);
			updateTabColors(R.id.favorite_invalid);		
			break;

		default:
			break;
		}
	}


	@Override
	public void onCancel() {  // 退出编辑状态
		// Filter 0 has its own cancel path; filters 1, 2 and 3 all use the shared one.
		if (filterType == 0) {
			dealFragment.onClickDefaultCancled();
		} else{
			dealFragment.onClickOtherCancel();
		}
		applyTitleMode(0);
	}

	
	/**
	 * Colors the chosen tab red and the other three with the main title color; an id outside the
	 * four tabs changes nothing.
	 */
	private void updateTabColors(int id){
		switch (id) {
		case R.id.favorite_defalut:// 全部

			defaultTab.setTextColor(getResources().getColor(
					R.color.app_title_text_select_red));
			
			undercarriageTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			
			expiredTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			
			invalidTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			break;
			
		case R.id.favorite_expired:// 即将过期
			expiredTab.setTextColor(getResources().getColor(
					R.color.app_title_text_select_red));
			
			undercarriageTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			
			invalidTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			defaultTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));

			break;
			
		case R.id.favorite_undercarriage:// 即将下架
			undercarriageTab.setTextColor(getResources().getColor(
					R.color.app_title_text_select_red));
			
			expiredTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			invalidTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			defaultTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			
			break;
			

		case R.id.favorite_invalid:// 失效
			
			invalidTab.setTextColor(getResources().getColor(
					R.color.app_title_text_select_red));
			
			expiredTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			
			undercarriageTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			
			defaultTab.setTextColor(getResources().getColor(
					R.color.app_title_text_main));
			
			break;

		default:
			break;
		}
		
	}
	/**
	 * Mode 0 shows "编辑" with the taller goods title, mode 1 shows "取消" with the shorter height,
	 * and any other value hides the edit view and the filter row. The layout params are reassigned
	 * at the end so the new height takes effect.
	 */
	public void applyTitleMode(int mode) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
		if (mode == 0) {
			setEditText("编辑");
			categorySelector.setVisibility(View.VISIBLE);
			params.height=getResources().getDimensionPixelOffset(R.dimen.favorite_goods_title_height);
		} else if (mode == 1) {
			setEditText("取消");
			categorySelector.setVisibility(View.VISIBLE);
			params.height=getResources().getDimensionPixelOffset(R.dimen.favorite_brand_shop_title_height);
		} else {
			setEditText("占位");
			categorySelector.setVisibility(View.GONE);
			params.height=getResources().getDimensionPixelOffset(R.dimen.favorite_brand_shop_title_height);
		}
		titleLayout.setLayoutParams(params);
	}

	private void setEditText(String text) {
		if ("占位".equals(text)) {
			// INVISIBLE, unlike GONE, keeps the button's space, so the title layout does not shift
			// when it is hidden.
			editView.setVisibility(View.INVISIBLE);
			editView.setTextColor(getResources().getColor(R.color.v_color_f8));
		} else {
			editView.setVisibility(View.VISIBLE);
			editView.setTextColor(getResources().getColor(R.color.new_home_list_head));
		}
		editView.setText(text);
	}
	/**
	 * Set only from the launching intent; when it is non-empty, closing this screen opens the main
	 * activity.
	 */
	String pushEvent;
	@Override
	public void finish() {
		if(!StringUtil.isEmpty(pushEvent)&&!skipMainOnFinish){
			MainActivity.launch(this);
		}
		super.finish();
	}
	/**
	 * Lets a caller close the screen without the jump to the main activity that a push launch
	 * would otherwise cause.
	 */
	public boolean skipMainOnFinish = false;
}
