/*
 * Shows a promotion block whose four fixed image slots and trailing two-item rows are filled from
 * a list of PromoteBottomCategory entries. notifyList must be called to fill it. It hides the
 * whole view when fewer than four entries arrive; otherwise it binds each of the first four
 * entries to an image view as that view's tag and hands the rest to setData. A click on an image
 * reads that tag back, sends an analytics event through analytic, and opens a screen chosen by the
 * entry's homeKey.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.PromotionActivity;
import com.fenlezo.tao800.activities.ShareUnclockTopicActivity;
import com.fenlezo.tao800.activities.SpecialTopicActivity;
import com.fenlezo.tao800.activities.TopicListActivityPaging;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.bll.category.OneLevelCategoryActivity;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.PromoteBottomCategory;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PromoteOperateLayout extends LinearLayout {
	private ImageView mImageView01;
	private ImageView mImageView02;
	private ImageView mImageView03;
	private ImageView mImageView04;
	private LinearLayout mContent;
	private Context mContext;
	private List<PromoteBottomCategory> mList;
	/**
	 * Number of fixed image slots; notifyList indexes the four image views with it, so it must
	 * stay equal to that count.
	 */
	private static int MUST_HAS_SIZE = 4;
	public PromoteOperateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public PromoteOperateLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	/**
	 * Inflates the layout into this view itself and then wires the image views; both constructors
	 * call it, so the views exist before notifyList is used.
	 */
	private void init() {
		LayoutInflater.from(mContext).inflate(
				R.layout.include_category_bottom_layer_v3, this);
		findViews();
	}

	/**
	 * Each listener carries a fixed slot number from 1 to 4, which is reported as the position in
	 * analytics; the clicked entry itself comes from the view's tag at click time.
	 */
	private void findViews() {
		mImageView01 = (ImageView) findViewById(R.id.promote_img_1);
		mImageView01.setOnClickListener(new PromotionBottomOnClickListener(1));
		mImageView02 = (ImageView) findViewById(R.id.promote_img_2);
		mImageView02.setOnClickListener(new PromotionBottomOnClickListener(2));
		mImageView03 = (ImageView) findViewById(R.id.promote_img_3);
		mImageView03.setOnClickListener(new PromotionBottomOnClickListener(3));
		mImageView04 = (ImageView) findViewById(R.id.promote_img_4);
		mImageView04.setOnClickListener(new PromotionBottomOnClickListener(4));
		mContent = (LinearLayout) findViewById(R.id.promote_operate_content);
	}

	/**
	 * Builds one event of comma-separated key:value pairs: d is the entry id, s the slot, and u
	 * joins the old-user flag, user role and student flag with underscores. For id 37 from slot 2,
	 * for an old, non-student user, the payload reads d:37,s:2,u:1_<role>_0,t:12.
	 */
	public void analytic(int id, int indexVal) {
		LogUtil.d("sgw analytic " + "\u6253\u70b9 id = " + id + ", indexVal = "
				+ indexVal);
		String dVal = id + "";
		String sVal = indexVal + "";
		String uVal = Tao800Util.isOldUesr() ? "1" : "0";
		uVal += ("_" + Tao800Util.getUserRole());
		uVal += ("_" + (PreferencesUtils.getBoolean("isstudent") ? "1" : "0"));
		String tVal = "12";
		Analytics.onEvent(mContext, "b", "d:" + dVal + ",s:" + sVal + ",u:"
				+ uVal + ",t:" + tVal);
	}

	public void notifyList(List<PromoteBottomCategory> list) {
		this.mList = list;
		// Null, empty and any list shorter than four all hide the whole block instead of partly
		// filling it.
		if (mList == null || mList.size() == 0 || mList.size() < MUST_HAS_SIZE) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		List<PromoteBottomCategory> list2 = mList.subList(0, MUST_HAS_SIZE);
		List<ImageView> items = Arrays.asList(mImageView01, mImageView02,
				mImageView03, mImageView04);
		for (int j = 0; j < MUST_HAS_SIZE; j++) {
			// The tag is what the click listener later reads to decide where to go.
			items.get(j).setTag(list2.get(j));
			Image13lLoader.getInstance().loadImagePromote(
					list2.get(j).picUrl, items.get(j),
					R.drawable.transparent);
		}

		// Everything after the first four becomes row data; with exactly four entries this is
		// empty, and setData just clears the old rows.
		List<PromoteBottomCategory> mList2 = mList.subList(4, mList.size());
		setData(mList2);

	}

	/**
	 * Lays out the remaining entries two per row in mContent, rebuilding the rows from scratch on
	 * each call. An odd count drops the last entry, so 5 leftovers give two rows and the fifth is
	 * not shown.
	 */
	private void setData(List<PromoteBottomCategory> list) {
		LogUtil.d("sgw " + "\u5927\u4fc3\u5165\u53e3 \u9664\u4e86\u6700\u524d\u9762\u76844\u4e2a,\u5269\u4e0b\u7684list.size = "
				+ list.size());
		mContent.removeAllViews();
		if (list.size() == 0) {
			return;
		}
		/*
		 * 其余的最后一个如果是奇数就取出 否则就不管
		 */
		if (list.size() % 2 != 0) {
			// The trimmed list is copied into a new ArrayList rather than kept as a sub-list view
			// of the caller's list.
			list = new ArrayList<PromoteBottomCategory>(list.subList(0, list.size() - 1));
		}
		/*
		 * 去掉前面的4 现在一定是偶数 2个2个的
		 */
		List<PromoteBottomCategory> mList = list;
		int index = 0;
		// Each pass consumes two items and advances the view by two, until it is empty. index is
		// the running item count of the rows: 2 for the first row, 4 for the second.
		while (mList.size() != 0 && mList.size() % 2 == 0) {
			List<PromoteBottomCategory> list2 = mList.subList(0, 2);
			mList = mList.subList(2, mList.size());
			PromoteOperateItem layout = new PromoteOperateItem(mContext);
			index += 2;
			layout.setData(list2, index);
			// Rows fill the width, take their own height, and stack in list order.
			mContent.addView(layout, new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));

		}
	}

	private class PromotionBottomOnClickListener implements OnClickListener {
		private int index = -1;

		public PromotionBottomOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			LogUtil.d("sgw v.getTag = " + (v.getTag() == null ? "null" : v.getTag().getClass().toString()));
			PromoteBottomCategory b = null;
			// A missing tag, or one of another type (as before notifyList has run), makes the
			// click do nothing.
			if (v.getTag() instanceof PromoteBottomCategory) {
				b = (PromoteBottomCategory) v.getTag();
			}
			if (b == null) {
				return;
			}
			// 打点
			analytic(b.id, index);
			LogUtil.d("sgw, b.homeKey = " + b.homeKey);
			// Each homeKey picks a target screen; values without a case, such as 9, do nothing
			// beyond the analytics event already sent.
			switch (b.homeKey) {
			case 1:
				CommonWebViewActivity5_W2.invoke(mContext, "",
						Tao800Util.getStandardUrlForActionAddRefer(b.value,
								"acthomeope"));
				break;
			case 2:
				if (b.category == null) {
					break;
				}
				Category category2 = null;
				// The category is resolved against the local category table. With a parent url
				// name, the parent's children are scanned for a case-insensitive urlName match;
				// otherwise it is looked up by urlName directly. An empty urlName or no match
				// leaves category2 null, and the click does nothing.
				if (!TextUtils.isEmpty(b.category.urlName)) {
					// 使用parent +url定位真正的详情列表
					if (!TextUtils.isEmpty(b.category.parentUrlName)) {
						List<Category> list = CategoryTable.getInstance()
								.getCategoryByParentUrlName(
										b.category.parentUrlName);
						for (Category c : list) {
							if (c.urlName.equalsIgnoreCase(b.category.urlName)) {
								category2 = c;
								break;
							}
						}
					}
					// 使用url定位列表
					else {
						category2 = CategoryTable.getInstance()
								.getCategoryByUrlName(b.category.urlName);
					}
				}
				if (category2 == null) {
					break;
				}
				// Entries that are taomuying, or sit under it, go to their own screen before the
				// generic routing below.
				if (category2.urlName.equalsIgnoreCase("taomuying")
						|| "taomuying".equalsIgnoreCase(category2.parentUrlName)) {
					MuYingMainActivity3.invoke(mContext, category2.urlName,
							category2.name);
					break;
				}
				// The parent url name of the incoming entry, not of the resolved category, decides
				// between the top-level category screen and the deal list.
				if (TextUtils.isEmpty(b.category.parentUrlName)) {
					OneLevelCategoryActivity.invoke(mContext,
							category2);
					break;
				}
				CategoryDealActivityV2.invoke(mContext,
						category2, true, b.id);
				break;
			case 3:// 已经收藏过的不能再收藏，否则可以收藏
				// Both branches make the same call; they differ only in the flag telling whether
				// b.value is already among the favorite deal ids.
				if (FavoriteUtil.getFavorDealIds().contains(b.value)) {
					// Casting mContext to Activity here, and for keys 8 and 31, requires this view
					// to be created with an Activity context; otherwise a ClassCastException is
					// thrown.
					DealTaoBaoWebViewActivity5_w2.invokeFromPromotion(
							(Activity) mContext, mContext.getString(R.string.webview_tittle),
							null, "25", b.id + "", true, 0, b.value,
							TaoBaoCookieTable.getInstance().getTaoBaoCookie());
				} else {
					DealTaoBaoWebViewActivity5_w2.invokeFromPromotion(
							(Activity) mContext, mContext.getString(R.string.webview_tittle),
							null, "25", b.id + "", false, 0, b.value,
							TaoBaoCookieTable.getInstance().getTaoBaoCookie());
				}
				break;
			case 4:
				Banner banner4 = new Banner();
				banner4.value = b.value;
				PromotionActivity.invoke(mContext, banner4,
						String.valueOf(b.id), true);
				break;
			case 5:
				Banner banner5 = new Banner();
				banner5.id = String.valueOf(b.id);
				banner5.type = 10;
				banner5.value = b.value;
				banner5.title = b.title_android;
				// The topic preference is written before launching, as is also done for key 6.
				PreferencesUtils.putString("topic", "acthomeope");
				SpecialTopicActivity.invoke(mContext, banner5,
						b.id, true);
				break;
			case 6:
				Banner banner6 = new Banner();
				banner6.id = "";
				banner6.title = b.title_android;
				banner6.mItemList = new ArrayList<Banner.TopicItem>();
				// Each fenlan entity becomes one topic item with the same title and value, in the
				// same order.
				for (PromoteBottomCategory.FenlanEntity e : b.fenlanEntities) {
					Banner.TopicItem t = new Banner.TopicItem();
					t.title = e.title;
					t.value = e.value;
					banner6.mItemList.add(t);
				}
				PreferencesUtils.putString("topic", "acthomeope");
				TopicListActivityPaging.invoke(mContext,
						banner6, b.id, true);
				break;
			case 7:
				PreferencesUtils.putString("coupo", "");
				Category category7 = new Category("优惠券使用专区", "", "-1");
				CategoryDealActivityV2.invoke(mContext, category7,
						CategoryActivityType.YOUHUIQUAN);
				break;
			case 8:
				// Without a login, the login screen is started with request code 100, and this
				// click does not open the coupon page.
				if (!Session2.isLogin()) {
					UserLoginActivity.invoke((Activity) mContext, 100);
					return;
				}
				DealCommonWebViewActivity6_w3.invoke(
						(Activity) mContext, Tao800Util
								.getStandardUrlForAction(Tao800API.getNetwork().USER_COUPON_WEB_URL));
				break;
			case 10:
				Banner banner10 = new Banner();
				banner10.id = "";
				banner10.value = b.value;
				banner10.title = "折800";
				ShareUnclockTopicActivity.invoke(mContext,
						banner10, b.id, true);
				break;
			case 31: {
				Deal deal31 = new Deal();
				deal31.wap_url = b.value;
				DealDetailWebViewActivity6_w3.invoke((Activity) mContext,
						deal31, 22, b.id);
				break;
			}
			default:
				break;
			}

		}

	}
}
