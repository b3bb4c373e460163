/*
 * Shows two theme images at the top of a category page, loaded as banners from the server.
 * initBannerData builds the query on a background task and parses the response into Banner models.
 * When at least two banners arrive, it loads the first two images into theme1 and theme2 and
 * attaches click handlers; otherwise the view stays hidden. setSwitch gates loading and visibility
 * through isStop, cancelTask stops a running request, and onMeasure sizes the view from its
 * child's width.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.listener.BannerOnClickListener;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.ThemeInCategory;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * 顶部主题入口
 */

public class TopThemeView extends LinearLayout implements View.OnClickListener {

	/**
	 * Cast from the constructor's context, so the view must be inflated with an Activity context;
	 * any other context makes init throw ClassCastException.
	 */
	private Activity mContext;

	private ImageView theme1;
	private ImageView theme2;

	public TopThemeView(Context context) {
		super(context);
		init(context);
	}

	public TopThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = (Activity) context;
		LayoutInflater.from(mContext).inflate(
				R.layout.include_one_level_classification_theme, this);
		theme1 = (ImageView) findViewById(R.id.iv_theme1);
		theme2 = (ImageView) findViewById(R.id.iv_theme2);
		// Stays hidden until a load yields two banners or setSwitch(1) is called.
		this.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is derived from width. The child is measured with unconstrained height, then this
		// view's height is fixed at childWidth*86/166 plus the around-padding on both sides. For
		// example, a 332 px child with 10 px padding gives 332*86/166 = 172, plus 20, so exactly
		// 192 px; integer division drops any fraction.
		View child = getChildAt(0);
		if (child != null) {
			child.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredWidth()
					* 86 / 166
					+ getResources().getDimensionPixelSize(
							R.dimen.theme_around_padding) * 2,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private boolean isStop;

	public void initBannerData(final Category category) {
		if (isStop) {
			return;
		}
		// Returns while a previous load is still running, so repeated calls never overlap
		// requests.
		if (bannerTask != null
				&& bannerTask.getStatus() == AsyncTask.Status.RUNNING)
			return;
		bannerTask = new LowerAsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mBannerList = null;
			}

			@Override
			protected String doInBackground(Void... voids) {
				ParamBuilder pb = new ParamBuilder();
				// A null category gives an empty name from getUrlName; when Tao800Util.isNull
				// treats the name as null, "all" is requested.
				if (Tao800Util.isNull(getUrlName(category))) {
					pb.append("url_name", "all");
				} else {
					pb.append("url_name", getUrlName(category));
				}
				pb.append("banner_types", "17,1,10,16,99");
				pb.append("platform", "android");
				pb.append("channelid", AppConfig.PARTNER_ID);
				pb.append("productkey", "tao800");
				pb.append("cityid", Settings.city != null ? Settings.city.id
						: "1");
				pb.append("userType", Tao800Util.isOldUesr() ? 1 : 0);
				pb.append("userRole", Tao800Util.getUserRole());
				pb.append("unlock", "1");
				pb.append("image_model", "webp");
				if ("1".equals(Tao800Util.getStudentCode())) {
					pb.append("student", "1");
				}
				String bannerListString = null;
				// Any failure here is logged and leaves the result null, which onPostExecute
				// treats as empty and so hides the view.
				try {
					bannerListString = NetworkWorker.getInstance().getSync(
							Tao800API.parseGetUrl(pb.getParamList(),
									Tao800API.getNetwork().BANNER_V2_URL));
				} catch (Exception e) {
					LogUtil.w(e);
				}
				return bannerListString;
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				if (TextUtils.isEmpty(s)) {
					setVisibility(View.GONE);
					return;
				}
				mBannerList = (List<Banner>) ModelParser.parseAsJSONArray(s,
						108);
				// Fewer than two parsed banners hide the view; banners beyond the second are
				// ignored.
				if (Tao800Util.isEmpty(mBannerList)
						|| mBannerList.size() < 2) {
					setVisibility(View.GONE);
					return;
				} else {
					setVisibility(View.VISIBLE);
				}
				Image13lLoader.getInstance().loadImage(
						mBannerList.get(0).image_category_android_url, theme1,
						R.drawable.white_bg);
				Image13lLoader.getInstance().loadImage(
						mBannerList.get(1).image_category_android_url, theme2,
						R.drawable.white_bg);
				// Tags each banner with its slot number, matching theme1 and theme2.
				mBannerList.get(0).needAnalysis("1");
				mBannerList.get(1).needAnalysis("2");
				theme1.setOnClickListener(new BannerOnClickListener(mContext,
						mBannerList.get(0), "cb", 15));
				theme2.setOnClickListener(new BannerOnClickListener(mContext,
						mBannerList.get(1), "cb", 15));
			}
		};
		bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	LowerAsyncTask<Void, Void, String> bannerTask;
	private List<Banner> mBannerList;
	private List<ThemeInCategory> themeList;

	/**
	 * Only a running task is cancelled, and bannerTask is cleared only when cancel succeeds, so
	 * the next initBannerData is not blocked by the RUNNING check. A cancelled AsyncTask skips
	 * onPostExecute, so visibility is left as it was.
	 */
	public void cancelTask() {
		if (bannerTask != null
				&& bannerTask.getStatus() == AsyncTask.Status.RUNNING) {
			boolean isCance = bannerTask.cancel(true);
			if (isCance) {
				bannerTask = null;
			}
		}
	}

	/**
	 * Uses the category's own urlName unless it is "-1", in which case the parent's name is used;
	 * urlName must be non-null because equals is called on it.
	 */
	private String getUrlName(Category category) {
		if (category == null) {
			return "";
		}
		if (!category.urlName.equals("-1")) {
			return category.urlName;
		}
		return category.parentUrlName;
	}

	@Override
	public void onClick(View v) {
		// Opens the banner's wap page in a web view with refer "bottom" added, and relies on
		// mBannerList holding at least two items from a successful load.
		String refer = "bottom";
		switch (v.getId()) {
		case R.id.iv_theme1:
			CommonWebViewActivity5_W2.invoke(mContext, mBannerList.get(0).title,
					Tao800Util.getStandardUrlForActionAddRefer(
							mBannerList.get(0).wapUrl, refer));
			break;
		case R.id.iv_theme2:
			CommonWebViewActivity5_W2.invoke(mContext, mBannerList.get(1).title,
					Tao800Util.getStandardUrlForActionAddRefer(
							mBannerList.get(1).wapUrl, refer));
			break;

		default:
			break;
		}
	}

	/**
	 * A value of 1 enables loading and shows the view, and 0 hides it and blocks later loads; any
	 * other value changes nothing. A task that is already running is not stopped here.
	 */
	public void setSwitch(int switchValue) {
		if (switchValue == 1) {
			isStop = false;
			this.setVisibility(View.VISIBLE);
		} else if (switchValue == 0) {
			this.setVisibility(View.GONE);
			isStop = true;
		}
	}
}
