/*
 * Shows a promotion block made of four fixed image slots followed by rows of two-image
 * PromoteOperateItem views. notifyList is the entry point. It stores the list, hides the block
 * when there are fewer than four entries, and otherwise tags each slot with its entry and loads
 * its picture. It then hands the remaining entries to setData, which builds the rows. A slot click
 * reads its entry back from the view tag, sends an analytics event through analytic, and uses the
 * entry's homeKey to open a web page, a category, topic, promotion or coupon screen, or the login
 * screen.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.tao800.category.activitys.YouHuiQuanCategoryActivity;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.tao800.share.activities.PromotionActivity;
import com.fenlezo.tao800.share.activities.ShareUnclockTopicActivity;
import com.fenlezo.tao800.share.activities.SpecialTopicActivity;
import com.fenlezo.tao800.share.activities.TopicListActivityPaging;
import com.fenlezo.tao800.share.activities.faceAc.MuYingOneLevelCategoryActivity;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.tao800.share.models.PromoteBottomCategory;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CategoryManager;
import unnamed.ConfigManager;
import unnamed.FavoriteDealStore;
import unnamed.ImageLoader;
import unnamed.ListUtil;
import unnamed.LoginNavigator;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class PromoteOperateLayout extends LinearLayout {
	private Context mContext;
	private ImageView mImageView01;
	private ImageView mImageView02;
	private ImageView mImageView03;
	private ImageView mImageView04;

	private LinearLayout mContent;

	/** 必须要的成员数量，默认是4个，可以自行修改 */
	private static int MUST_HAS_SIZE = 4;
	/**
	 * Holds the last list given to notifyList; setData works on subList views of it, so changes
	 * made there reach this list.
	 */
	private List<PromoteBottomCategory> mList;

	public PromoteOperateLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public PromoteOperateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.include_category_bottom_layer_v3, this);
		findViews();
	}

	/**
	 * Each slot gets a listener carrying its 1-based slot number, which becomes the analytics
	 * index. The entry itself only arrives as a tag in notifyList, so clicks before that do
	 * nothing.
	 */
	private void findViews() {
		mImageView01 = (ImageView) findViewById(R.id.promote_img_1);
		mImageView01.setOnClickListener(new TagClickListener(1));
		mImageView02 = (ImageView) findViewById(R.id.promote_img_2);
		mImageView02.setOnClickListener(new TagClickListener(2));
		mImageView03 = (ImageView) findViewById(R.id.promote_img_3);
		mImageView03.setOnClickListener(new TagClickListener(3));
		mImageView04 = (ImageView) findViewById(R.id.promote_img_4);
		mImageView04.setOnClickListener(new TagClickListener(4));
		mContent = (LinearLayout) findViewById(R.id.promote_operate_content);
	}

	/**
	 * Resolves the clicked slot's entry from its tag and routes on homeKey; position is only used
	 * for analytics.
	 */
	class TagClickListener implements OnClickListener {

		private int position = -1;

		public TagClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			LogUtil.d("dbg v.getTag = " + (v.getTag() == null ? null : v.getTag().getClass().toString()));
			// A missing tag, or a tag of another type, gives null, and the click is ignored.
			final PromoteBottomCategory b = v.getTag() instanceof PromoteBottomCategory ? (PromoteBottomCategory) v.getTag()
					: null;
			if (b != null) {
				analytic(b.id, position);
				LogUtil.d("dbg, b.homeKey = " + b.homeKey);
				// homeKey values without a case do nothing after the analytics event. Cases 3, 8
				// and 31 cast mContext to Activity, so the layout must be built with an Activity
				// context for those keys.
				switch (b.homeKey) {
				case 1:
					// The URL is b.value passed through ToastUtil.buildUrl with "acthomeope",
					// opened with an empty title.
					CommonWebViewActivity5_W2.invoke(mContext, "", ToastUtil.buildUrl(b.value, "acthomeope"));
					break;
				case 2:
					// A category key without a category or without a urlName opens nothing.
					if (b.category == null || TextUtils.isEmpty(b.category.urlName)) {
						break;
					}
					Category bottomCategory = null;
					if (!TextUtils.isEmpty(b.category.parentUrlName)) {
						// look the category up among the children of its parent
						List<Category> categories = CategoryManager.getInstance().getChildCategories(b.category.parentUrlName);
						// Matching ignores case and the first match wins. With no match,
						// bottomCategory stays null and nothing opens.
						for (Category category : categories) {
							if (category.urlName.equalsIgnoreCase(b.category.urlName)) {
								bottomCategory = category;
								break;
							}
						}
					} else {
						// With no parent urlName, the category is looked up directly by its own
						// urlName.
						bottomCategory = CategoryManager.getInstance().getCategory(b.category.urlName);
					}

					if (null != bottomCategory) {
						// The is_muying flag takes priority. Otherwise a category without a parent
						// opens the one-level screen, and a child opens the second-level deal
						// screen with b.id.
						if (bottomCategory.is_muying == 1) {
							MuYingOneLevelCategoryActivity.invoke(mContext, bottomCategory);
						} else if (TextUtils.isEmpty(b.category.parentUrlName)) {
							OneLevelCategoryActivity.invoke(mContext, bottomCategory);
						} else {
							SecondCategoryDealActivity.invoke(mContext, bottomCategory, true,
									b.id);
						}
					}

					break;
				case 3: {
					// Both calls differ only in the boolean, which is true when b.value is in
					// FavoriteDealStore.getAll().
					if (FavoriteDealStore.getAll().contains(b.value)) {
						DealTaoBaoWebViewActivity5_w2.invokeFromPromotion((Activity) mContext, mContext.getString(R.string.webview_tittle),
								null, "25", b.id + "", true, 0, b.value, ConfigManager.getInstance().getChannel());
					} else {
						DealTaoBaoWebViewActivity5_w2.invokeFromPromotion((Activity) mContext, mContext.getString(R.string.webview_tittle),
								null, "25", b.id + "", false, 0, b.value, ConfigManager.getInstance().getChannel());
					}
				}
					break;
				case 10: {
					// Builds a Banner with an empty id, b.value and a fixed title for
					// ShareUnclockTopicActivity.
					Banner mBanner = new Banner();
					mBanner.id = "";
					mBanner.value = b.value;
					mBanner.title = "示例商城";
					ShareUnclockTopicActivity.invoke(mContext, mBanner, b.id, true);
				}
					break;
				case 6: {
					// 主题列表
					Banner mBanner = new Banner();
					mBanner.id = "";
					mBanner.title = b.title_android;
					// Each fenlan entity becomes one topic item, in list order, with its title and
					// value. fenlanEntities must be non-null for this loop.
					mBanner.mItemList = new ArrayList<Banner.TopicItem>();
					for (PromoteBottomCategory.FenlanEntity entity : b.fenlanEntities) {
						Banner.TopicItem topicItem = new Banner.TopicItem();
						topicItem.title = entity.title;
						topicItem.value = entity.value;

						mBanner.mItemList.add(topicItem);
					}
					PreferenceUtil.recordEvent("topic", "acthomeope");
					TopicListActivityPaging.invoke(mContext, mBanner, b.id, true);
				}
					break;
				case 7: {
					// Records the "coupo" event with an empty second argument before opening the
					// coupon category screen.
					PreferenceUtil.recordEvent("coupo", "");
					YouHuiQuanCategoryActivity.invoke(mContext);
				}
					break;
				case 8: {
					// 我的优惠券
					if (UserSession.isLogin()) {
						// Logged-in users get the my_coupons page in a web view. Everyone else is
						// sent to the account login with request code 100.
						DealCommonWebViewActivity6_w3.invoke((Activity) mContext, ToastUtil.buildWapUrl(ToastUtil.getUrl("my_coupons")));
					} else {
						LoginNavigator.navigate((Activity) mContext, "com.tao800.tuan800.account", "account_login", 100);
					}
				}
					break;
				case 4: {
					// 专场
					Banner mBanner = new Banner();
					// Only the value is set on this Banner; the id goes as a separate argument, as
					// the string form of b.id.
					mBanner.value = b.value;
					PromotionActivity.invoke(mContext, mBanner, String.valueOf(b.id), true);
				}
					break;
				case 5: {
					// 主题
					Banner mBanner = new Banner();
					mBanner.id = String.valueOf(b.id);
					// The topic Banner carries b.id as its id, type 10, b.value and the Android
					// title.
					mBanner.type = 10;
					mBanner.value = b.value;
					mBanner.title = b.title_android;
					PreferenceUtil.recordEvent("topic", "acthomeope");
					SpecialTopicActivity.invoke(mContext, mBanner, b.id, true);
				}
					break;
				case 31: {
					// WAP
					Deal deal = new Deal();
					// b.value is used as the WAP address of a new Deal, which the deal detail web
					// view opens.
					deal.wap_url = b.value;
					DealDetailWebViewActivity6_w3.invoke((Activity) mContext, deal);
				}
					break;
				default:

					break;
				}
			}
		}
	}

	/**
	 * Sends event "b" with id, slot index, user status and a fixed t:12. For example, id 57 in
	 * slot 2, a false status code, status value 3 and isstudent true give "d:57,s:2,u:0_3_1,t:12".
	 */
	public void analytic(int id, int indexVal) {
		LogUtil.d("dbg analytic 打点" + " id = " + id + ", indexVal = " + indexVal);
		String idStr = "" + id;
		String indexStr = "" + indexVal;
		String uStr = (ListUtil.getStatusCode() ? 1 : 0) + "_" + ListUtil.getStatusValue() + "_"
				+ (PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
		Analytics.onEvent(mContext, "b", "d:" + idStr + "," + "s:" + indexStr + "," + "u:" + uStr + "," + "t:12");
	}

	/**
	 * 通知list变化的方法
	 * @param list 大促入口的数据
	 * */
	public void notifyList(List<PromoteBottomCategory> list) {
		mList = list;
		// Null or empty hides the block. One to three entries also hide it, through the final
		// else.
		if (mList == null || mList.size() == 0) {
			setVisibility(View.GONE);
		} else if (mList.size() >= MUST_HAS_SIZE) {
			setVisibility(View.VISIBLE);
			// firstFour is a view of the list. Slot i gets entry i as its tag, for click routing,
			// and its picture, with a transparent placeholder.
			List<PromoteBottomCategory> firstFour = mList.subList(0, MUST_HAS_SIZE);
			List<ImageView> imageViews = Arrays.asList(mImageView01, mImageView02, mImageView03, mImageView04);
			for (int i = 0; i < MUST_HAS_SIZE; i++) {
				imageViews.get(i).setTag(firstFour.get(i));
				ImageLoader.getInstance().displayImage(firstFour.get(i).picUrl, imageViews.get(i), R.drawable.transparent);
			}

			// For exactly four entries the remainder is empty, which still clears any earlier
			// rows.
			setData(mList.subList(MUST_HAS_SIZE, mList.size()));
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the old rows, drops a trailing unpaired entry, and adds one PromoteOperateItem per
	 * remaining pair. For example, 9 entries leave 5 here; the fifth is dropped and two rows are
	 * added.
	 */
	private void setData(List<PromoteBottomCategory> data) {
		LogUtil.d("dbg 大促入口 除了最前面的4个," + "剩下的list.size = " + data.size());
		mContent.removeAllViews();

		if (data.size() == 0) {
			return;
		}

		if (data.size() % 2 != 0) {
			// Removing through the subList view also removes that entry from mList.
			data.remove(data.get(data.size() - 1));
		}

		// one row per pair of remaining entries; position is the running entry count of the rows:
		// 2 for the first row, 4 for the second
		int position = 0;
		// After the trim, data is even and each pass takes two entries, so the loop runs until
		// data is empty.
		while (data.size() != 0 && data.size() % 2 == 0) {
			PromoteOperateItem item = new PromoteOperateItem(mContext);
			position += 2;
			item.setData(data.subList(0, 2), position);
			mContent.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// Narrows data to a view past the pair just bound.
			data = data.subList(2, data.size());
		}
	}
}
