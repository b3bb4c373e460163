/*
 * A list-item model for a brand sale, parsed from JSON and also acting as its own list row
 * renderer, click handler and exposure reporter. getSelfValue fills the public fields from one
 * JSON object, and the UI methods read them back to build a row, pick an image URL and decide
 * where a tap goes. The isSimilarBrand flag set during parsing switches nearly every later step
 * from the brand's own fields to the similar_brand_* fields, so parsing must run before getView,
 * OnItemClickListener or analysis_A. parse and loadSettingByJson handle the list response as a
 * whole: they pick the parse path and set the paging flags on the shared LoadCursorSetting.
 */
package com.fenlezo.tao800.models.facedomain;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceIDSameable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceParseable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.InViewGroupWithAdaper;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.ItemAnalysisable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.parse.FaceParesManganer;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.zhe800.framework.net.NetWorkUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.bll.brand.BrandGroupBaseViewPagerFragment;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeItem;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeManger;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is one row; getViewKey selects the parse path, the click target and the "not
 * started" label, while all view keys share the same row layout.
 */
public class Brand extends BasePreLoad_3 implements Serializable,
		FaceIDSameable,ItemAnalysisable {

	private static final long serialVersionUID = -224904489492816959L;

	public String id;

	public String name;

	public String logo_image;

	public String low_price;

	public String deal_counts;

	public String discount_type;

	public String special_name;

	public String url_name;

	public String page_title;

	public String page_keywords;

	public String page_description;

	public String banner_image;

	public String sales_count;

	public String discount;

	public String today;

	public String detail_url;

	public String begin_time;

	public String end_time;

	public String image_big;

	public String image_normal;

	public String image_small;

	public String brand_url_name;

	public String discount_rule;

	public String title;

	public String description;

	public String url_name2;

	public String url_nameForTrue;

	public String similar_brand_id;// 相似品牌id

	public String similar_brand_end_time;// 相似品牌结束时间

	public String similar_brand_list_image_big;// 相似品牌大图

	public String similar_brand_list_image_small;

	public String similar_brand_list_image_normal;

	public String similar_brand_tip_type;

	public String similar_brand_tip_value;

	public String similar_brand_goto_url;// 相似品牌goToURL

	public String similar_brand_special_name;// 相似品牌名字

	public String cId;

	/**
	 * String markers for deal kind; nothing in this class reads them.
	 */
	public static String COMMON_DEAL = "0";

	public static String SPECIAL_DEAL = "1";

	/**
	 * Set to true only when the JSON holds a "brands" object, and reset to false on every parse
	 * without one; it drives image, text, badge, click and exposure choices.
	 */
	public boolean isSimilarBrand = false;

	private String brand_sales_count;

	/**
	 * Holds the "brand_url" value; a tap opens it in a web view instead of the detail screen when
	 * hasBrandUrl is set and the value is not empty.
	 */
	private String brand_url_gotoH5;

	private boolean hasBrandUrl = false;

	/**
	 * Written only while binding a similar brand of tip type "1" that is not new today; because it
	 * is a field, its last value carries over into later binds and hides the sales count while
	 * true.
	 */
	private boolean isForcast;

	public boolean isNeedCid;

	/**
	 * Row width used to size the image container; it defaults to the screen width and callers may
	 * overwrite it before binding.
	 */
	public int itemWidth = ScreenUtil.WIDTH;
	
	/**
	 * Passed to the detail screen on a plain brand tap; set through setTabtype and null until
	 * then.
	 */
	BrandGroupBaseViewPagerFragment.TabType mTabType;

	public boolean isGoodsChecked;

	/**
	 * Receives the first entry of the "discount_rule" array, or stays empty when the array is
	 * missing or empty.
	 */
	public String muyingmanjian = "";

	public void setNeedCid(boolean isNeedCid) {
		this.isNeedCid = isNeedCid;
	}

	public Brand(int key) {
		super(key);
	}

	/**
	 * Copies each present key into its field and returns this same object; keys that are absent
	 * leave earlier values untouched, except isSimilarBrand and hasBrandUrl, which are reset on
	 * every call. Exceptions from getString and getJSONObject reach the caller, apart from the
	 * discount_rule block, which catches and logs its own errors.
	 */
	@Override
	public FaceParseable getSelfValue(LoadCursorSetting mLoadCursorSetting,
			JSONObject jsonObject) throws Exception {
		if (jsonObject.has("id"))
			this.id = jsonObject.optString("id");
		if (jsonObject.has("name"))
			this.name = jsonObject.optString("name");
		if (jsonObject.has("logo_image"))
			this.logo_image = jsonObject.getString("logo_image");
		if (jsonObject.has("description"))
			this.description = jsonObject.getString("description");
		if (jsonObject.has("low_price"))
			this.low_price = jsonObject.getString("low_price");
		if (jsonObject.has("deal_counts")) {
			this.deal_counts = jsonObject.getString("deal_counts");
		}
		if (jsonObject.has("discount_type")) {
			this.discount_type = jsonObject.getString("discount_type");
		}
		// Joins the rule strings with two spaces and then drops one trailing character; for
		// example ["A","B"] builds "A  B  " and stores "A  B ", so one trailing space remains. A
		// non-array or missing value gives an empty string.
		if (jsonObject.has("discount_rule")) {
			try {
				JSONArray discount_array = null;
				StringBuilder stringBuilder = new StringBuilder();
				discount_array = jsonObject.optJSONArray("discount_rule");
				if (discount_array != null) {
					for (int i = 0; i < discount_array.length(); i++) {
						// Only the first rule is also kept on its own in muyingmanjian.
						if (i == 0) {
							this.muyingmanjian = discount_array.optString(i);
						}

						stringBuilder.append(discount_array.optString(i) + "  ");
					}
					if (stringBuilder.length() > 0) {
						this.discount_rule = (stringBuilder.deleteCharAt(
								stringBuilder.length() - 1)).toString();
					} else {
						this.discount_rule = "";
					}

				} else {
					this.discount_rule = "";
				}
			} catch (Exception e) {
				Su.logE(e.getMessage());
			}
		}
		if (jsonObject.has("title"))
			this.title = jsonObject.optString("title");
		if (jsonObject.has("special_name"))
			this.special_name = jsonObject.optString("special_name");
		if (jsonObject.has("url_name"))
			this.url_name = jsonObject.getString("url_name");
		if (jsonObject.has("page_title"))
			this.page_title = jsonObject.getString("page_title");
		if (jsonObject.has("page_keywords"))
			this.page_keywords = jsonObject.getString("page_keywords");
		if (jsonObject.has("page_description"))
			this.page_description = jsonObject.getString("page_description");
		if (jsonObject.has("banner_image"))
			this.banner_image = jsonObject.getString("banner_image");
		if (jsonObject.has("sales_count"))
			this.sales_count = jsonObject.getString("sales_count");
		if (jsonObject.has("discount"))
			this.discount = jsonObject.getString("discount");
		if (jsonObject.has("today"))
			this.today = jsonObject.getString("today");
		if (jsonObject.has("detail_url"))
			this.detail_url = jsonObject.getString("detail_url");
		if (jsonObject.has("begin_time"))
			this.begin_time = jsonObject.getString("begin_time");
		if (jsonObject.has("end_time"))
			this.end_time = jsonObject.getString("end_time");
		// The nested image object provides the three sizes that getImageUrl chooses from for
		// ordinary brands.
		if (jsonObject.has("brand_image_url")) {
			JSONObject object = jsonObject.getJSONObject("brand_image_url");
			this.image_big = object.optString("big");
			this.image_normal = object.optString("normal");
			this.image_small = object.optString("small");
		}
		if (jsonObject.has("brand_url_name")) {
			this.brand_url_name = jsonObject.getString("brand_url_name");
		}
		// A "brands" object marks this row as a similar brand; its "list_image" child must be an
		// object, or getJSONObject throws and parsing stops here.
		if (jsonObject.has("brands")) {
			this.isSimilarBrand = true;
			JSONObject object = jsonObject.getJSONObject("brands");
			this.similar_brand_id = object.optString("id");// 相似品牌id
			this.similar_brand_end_time = object.optString("end_time");// 相似品牌结束时间
			JSONObject objectImage = object.getJSONObject("list_image");
			this.similar_brand_list_image_big = objectImage.optString("big");// 相似品牌大图
			this.similar_brand_list_image_normal = objectImage
					.optString("normal");
			this.similar_brand_list_image_small = objectImage.optString("small");
			this.similar_brand_goto_url = object.optString("value");// 相似品牌链接
			this.similar_brand_special_name = object.optString("special_name");// 相似品牌名字
			this.similar_brand_tip_type = object.optString("tip_type");
			this.similar_brand_tip_value = object.optString("tip_value");
		} else {
			this.isSimilarBrand = false;
		}
		if (jsonObject.has("brand_sales_count"))
			this.brand_sales_count = jsonObject.getString("brand_sales_count");
		// hasBrandUrl records only that the key exists; the click handler also checks that the
		// stored URL is not empty.
		if (jsonObject.has("brand_url")) {
			this.brand_url_gotoH5 = jsonObject.getString("brand_url");
			this.hasBrandUrl = true;
		} else {
			this.hasBrandUrl = false;
		}
		return this;
	}

	/**
	 * Only the logo is preloaded here; the list image is loaded separately when the row is bound
	 * in getListView.
	 */
	@Override
	public void loadAllImage() {
		loadImageForTest(logo_image);

	}

	/**
	 * View keys 8 and 7 always open the detail screen with source "brand_hot", with the boolean
	 * set to true only for key 8. Other keys record an analytics event with a 1-based position and
	 * then open either a web page or the detail screen.
	 */
	@Override
	public void OnItemClickListener(FaceBaseActivity_1 mContext, View view,
			int position, List allData, LoadCursorSetting mLoadCursorSetting) {
		if (this.getViewKey() == 8) {
			OneBrandGroupDetailActivity.invoke(mContext, this, true,
					"brand_hot", null);
		} else if (this.getViewKey() == 7) {
			OneBrandGroupDetailActivity.invoke(mContext, this, false,
					"brand_hot", null);
		} else {
			// Passed as the refer value added to any web URL opened below.
			final String referPage = "brand";
			// A similar brand is reported as "psebrand" with tag "5" and opens its own goto URL
			// under its own name; analysis_A uses the same "5" tag for exposure.
			if (this.isSimilarBrand) {

				Analytics2.onEvent2("psebrand",
						position + 1 + "", this.similar_brand_id, "", "5");
				CommonWebViewActivity5_W2.invoke(mContext,
						similar_brand_special_name, Tao800Util
								.getStandardUrlForActionAddRefer(
										this.similar_brand_goto_url, referPage));// 获取相似品牌链接
			} else {
				Analytics2.onEvent2("brandlist", position
						+ 1 + "", this.id, "", "3");

				// An ordinary brand with a non-empty brand URL opens it in a web view; otherwise
				// the detail screen opens with an empty source and the tab type from setTabtype.
				if (hasBrandUrl && !Tao800Util.isNull(brand_url_gotoH5)) {
					CommonWebViewActivity5_W2.invoke(mContext, special_name,
							Tao800Util.getStandardUrlForActionAddRefer(
									brand_url_gotoH5, referPage));
				} else {
					OneBrandGroupDetailActivity.invoke(mContext, this, false,
							"",mTabType);
				}

			}
		}
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	/**
	 * Every view key renders through getListView with isNew set to true, so the "new today" badge
	 * depends only on the today field.
	 */
	@Override
	public View getView(Activity mContext, int position, View convertView,
			ViewGroup viewGroup, LayoutInflater inflater, int viewItemKey,
			Object[] params) {
		if (this.getViewKey() == 3) {
			return getListView(position, convertView, mContext, true, viewGroup);
		} else if (this.getViewKey() == 7) {
			return getListView(position, convertView, mContext, true, viewGroup);
		} else {
			return getListView(position, convertView, mContext, true, viewGroup);
		}
	}

	/**
	 * Caches the row's child views on the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		ImageView image;
		TextView baokuan;
		TextView detail;
		TextView active;
		TextView activetime;
		TextView tv__original_price;
		RelativeLayout image_containter;
		TextView sales_count;
		TextView ic_manjian;
	}

	protected View getListView(int position, View convertView,
			Activity mContext, boolean isNew, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled view is reused only when its tag is this ViewHolder type; any other view is
		// replaced by a freshly inflated brandtwo layout.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHolder)) {
			convertView = View.inflate(mContext, R.layout.brandtwo, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.baokuan = (TextView) convertView
					.findViewById(R.id.iv_new_today);
			holder.activetime = (TextView) convertView
					.findViewById(R.id.activetime);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.active = (TextView) convertView.findViewById(R.id.active);
			holder.tv__original_price = (TextView) convertView
					.findViewById(R.id.tv__original_price);
			holder.image_containter = (RelativeLayout) convertView
					.findViewById(R.id.image_containter);
			holder.sales_count = (TextView) convertView
					.findViewById(R.id.tv_sales_count);
			holder.ic_manjian = (TextView) convertView
					.findViewById(R.id.manjian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image area keeps a fixed 10:25 height-to-width ratio using integer division; for
		// example, with an itemWidth of 1080 the height becomes 1080 * 10 / 25 = 432.
		holder.image_containter.getLayoutParams().height = itemWidth * 10 / 25;

		Image13lLoader.getInstance().handleSlowNetwork(true);
		Image13lLoader.getInstance().loadImageFade(this.getImageUrl(mContext),
				holder.image);

		// The discount badge shows only when discount_rule has non-blank text, and a similar brand
		// hides it again just below whatever the rule holds.
		if (discount_rule != null && !StringUtil.isEmpty(discount_rule.trim())) {
			if (holder.ic_manjian.getVisibility() == View.GONE) {
				holder.ic_manjian.setVisibility(View.VISIBLE);
			}
		} else {
			holder.ic_manjian.setVisibility(View.GONE);
		}

		// 隐藏满减
		if (this.isSimilarBrand) {
			holder.ic_manjian.setVisibility(View.GONE);
		}

		// The title falls back from special_name to name to title; when all three are empty, a
		// recycled row keeps its old text, and a similar brand overwrites the title with its own
		// special name.
		if (!StringUtil.isEmpty(special_name)) {
			holder.detail.setText(special_name);
		} else if (!StringUtil.isEmpty(name)) {
			holder.detail.setText(name);
		} else if (!StringUtil.isEmpty(title)) {
			holder.detail.setText(title);
		}

		if (isSimilarBrand) {
			holder.detail.setText(similar_brand_special_name);
		}

		// low_price must parse as an int, and the formatted result is shown between a yuan sign
		// and the suffix "起" ("from").
		if (!StringUtil.isEmpty(low_price)) {

			holder.tv__original_price.setText("￥"
					+ Tao800Util.getPrice(Integer.parseInt(low_price)) + "起");

		}

		if (!StringUtil.isEmpty(discount)) {
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			SpannableString spannableString = new SpannableString(discount);
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
			spannableString.setSpan(sizeSpan, 0, discount.length(), 0);
			SpannableString spannableString2 = new SpannableString("折");
			AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
			spannableString2.setSpan(sizeSpan2, 0, 1, 0);
			spannableStringBuilder.append(spannableString);
			spannableStringBuilder.append(spannableString2);

		}
		// View key 8 sets the activity label to "未开始" ("not started"); the branches below may
		// replace that text or hide the view.
		if (getViewKey() == 8) {
			holder.activetime.setText("未开始");
		}
		// 相似品牌数据
		if (this.isSimilarBrand) {

			// Similar-brand badges follow tip_type: "1" shows either the new-today badge or a time
			// label, and "2" shows tip_value as a label directly.
			holder.baokuan.setVisibility(View.GONE);
			holder.activetime.setVisibility(View.VISIBLE);
			if (similar_brand_tip_type.equals("1")) {

				if (isDealNew(this) && isNew) {
					holder.baokuan.setBackgroundResource(R.drawable.bg_today_new_405);
					holder.baokuan.setText("今日上新");
					holder.baokuan.setVisibility(View.VISIBLE);
					holder.activetime.setVisibility(View.GONE);
				} else {
					holder.baokuan.setVisibility(View.GONE);
					if (!StringUtil.isEmpty(similar_brand_tip_value)
							&& !StringUtil.isEmpty(similar_brand_end_time)) {
						calculateTime(holder.activetime,
								similar_brand_tip_value, similar_brand_end_time);

					}

					// When the tip time is not yet past, the row becomes a forecast and the badge
					// copies the text calculateTime just wrote to activetime, so that call must
					// stay before this copy.
					if (!DateUtil.beforeNow(similar_brand_tip_value)) {
						isForcast = true;
						holder.baokuan.setVisibility(View.VISIBLE);
						holder.activetime.setVisibility(View.GONE);
						holder.baokuan.setBackgroundResource(R.drawable.bg_tomo_forcast_405);
						// If calculateTime was skipped or returned no result, the badge copies
						// whatever text activetime already held, which may come from a recycled
						// row.
						holder.baokuan.setText(holder.activetime.getText());
					} else {
						isForcast = false;
					}
				}

				holder.activetime.setTextColor(Color.parseColor("#9d9d9d"));
				holder.activetime.setBackgroundResource(R.drawable.transparent);
			}
			if (similar_brand_tip_type.equals("2")) {

				holder.activetime.setText(similar_brand_tip_value);
				holder.activetime.setTextColor(Color.WHITE);
				holder.activetime.setBackgroundResource(R.drawable.bg_today_new_405);
			}
		} else {

			// An ordinary brand marked new today shows only the badge; otherwise the time label is
			// computed from begin_time and end_time.
			if (isDealNew(this) && isNew) {
				holder.baokuan.setTextColor(Color.parseColor("#DA0823"));
				holder.baokuan.setText("今日上新");
				holder.baokuan.setVisibility(View.VISIBLE);
				holder.activetime.setVisibility(View.GONE);

			} else {
				holder.baokuan.setVisibility(View.GONE);
				if (!StringUtil.isEmpty(begin_time)
						&& !StringUtil.isEmpty(end_time)) {
					calculateTime(holder.activetime, begin_time, end_time);
					holder.activetime.setTextColor(Color.parseColor("#9d9d9d"));
					holder.activetime
							.setBackgroundResource(R.drawable.transparent);
				}

				// As in the similar-brand case, a begin time that is not yet past turns the badge
				// into a copy of the time label that calculateTime has just set.
				if (!DateUtil.beforeNow(begin_time)) {
					holder.baokuan.setVisibility(View.VISIBLE);
					holder.activetime.setVisibility(View.GONE);

					holder.baokuan.setTextColor(Color.parseColor("#4CD964"));
					holder.baokuan.setText(holder.activetime.getText());
				}
			}
		}
		try {
			// Sales are hidden for similar brands, for a count of "0", for an empty count and
			// while isForcast is set; any parse failure is caught below and leaves the view as it
			// was.
			if (!StringUtil.isEmpty(brand_sales_count) && !isForcast) {
				if (isSimilarBrand || brand_sales_count.equals("0")) {
					holder.sales_count.setVisibility(View.GONE);
				} else {
					double saleCount = Double.parseDouble(brand_sales_count);
					String saleCountForShow = brand_sales_count;
					// Counts strictly above 10000 are shown in units of 万 (ten thousand) with one
					// decimal. For example, 123456 becomes 12.3456, is formatted with ".0" to
					// "12.3" and is then shown as "12.3万" in a locale that uses a dot for
					// decimals; exactly 10000 stays "10000".
					if (saleCount > 10000) {
						DecimalFormat decimalFormat = new DecimalFormat(".0");
						String tenThousands = decimalFormat.format(saleCount
								/ 10000d);

						NumberFormat nf = NumberFormat.getInstance();
						Double d = new Double(tenThousands);
						saleCountForShow = (nf.format(d)) + "万";
					}
					holder.sales_count.setVisibility(View.VISIBLE);

					// The number and the "件已售" ("items sold") suffix get separate colour spans;
					// the end index 3 covers exactly the three suffix characters.
					SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
					SpannableString spannableString = new SpannableString(
							saleCountForShow);
					spannableString.setSpan(new ForegroundColorSpan(Color
							.parseColor("#E30C26")), 0,
							saleCountForShow.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					spannableStringBuilder.append(spannableString);

					SpannableString spannableString2 = new SpannableString("件已售");
					spannableString2.setSpan(new ForegroundColorSpan(Color
							.parseColor("#27272F")), 0, 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					spannableStringBuilder.append(spannableString2);

					holder.sales_count.setText(spannableStringBuilder);

				}
			} else {
				holder.sales_count.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}

	private boolean isDealNew(Brand deal) {
		// Only the exact value "1" counts as new today. A missing today counts as not new.
		return "1".equals(deal.today);
	}

	@Override
	public String getID() {
		return this.id;
	}

	@Override
	public void setID(String ID) {
		this.id = ID;

	}

	/**
	 * Chooses the image size from network type and screen density, reading the
	 * similar_brand_list_image_* fields for a similar brand and the brand_image_url sizes
	 * otherwise.
	 */
	private String getImageUrl(Context context) {
		int densityWidth = ScreenUtil.getScreenDensity(context);
		String imgUrl;
		if (NetWorkUtil.getCurrentNetworkType().trim().equals("Wi-Fi")
				|| NetWorkUtil.getCurrentNetworkType().trim().equals("4G")) {
			// On Wi-Fi or 4G, density values 1 and 2 get the big image and every other value gets
			// the normal one.
			switch (densityWidth) {
			case 0:
				if (isSimilarBrand) {
					imgUrl = this.similar_brand_list_image_normal;
				} else {
					imgUrl = this.image_normal;
				}
				break;
			case 1:
				if (isSimilarBrand) {
					imgUrl = this.similar_brand_list_image_big;
				} else {
					imgUrl = this.image_big;
				}
				break;
			case 2:
				if (isSimilarBrand) {
					imgUrl = this.similar_brand_list_image_big;
				} else {
					imgUrl = this.image_big;
				}
				break;
			default:
				if (isSimilarBrand) {
					imgUrl = this.similar_brand_list_image_normal;
				} else {
					imgUrl = this.image_normal;
				}
				break;

			}
		} else {

			// On any other network, only density 2 gets the big image and all other values get the
			// small one.
			switch (densityWidth) {
			case 0:
				if (isSimilarBrand) {
					imgUrl = this.similar_brand_list_image_small;
				} else {
					imgUrl = this.image_small;
				}
				break;
			case 1:
				if (isSimilarBrand) {
					imgUrl = this.similar_brand_list_image_small;
				} else {
					imgUrl = this.image_small;
				}
				break;
			case 2:
				if (isSimilarBrand) {
					imgUrl = this.similar_brand_list_image_big;
				} else {
					imgUrl = this.image_big;
				}
				break;
			default:
				if (isSimilarBrand) {
					imgUrl = this.similar_brand_list_image_small;
				} else {
					imgUrl = this.image_small;
				}
				break;
			}
		}
		return imgUrl;
	}

	/**
	 * Reports one exposure for this row; ats[0] must be a String and is used as the URL name. A
	 * similar brand reports its similar id with tag "5", and an ordinary brand reports getID with
	 * tag "3", matching the click events.
	 */
	@Override
	public void analysis_A(int index, Object[] ats) {
		String urlname = (String) ats[0];

		ExposeItem mExposeItem = null;

		if (isSimilarBrand) {
			mExposeItem = new ExposeItem(null, "brand", urlname,
					Application.getInstance().getRefer(),
					this.similar_brand_id, index, "5");
		} else {
			mExposeItem = new ExposeItem(null, "brand", urlname,
					Application.getInstance().getRefer(), getID(), index, "3");
		}

		Application.getInstance().getRefer();
		ExposeManger.getInstance().addExposeItem(mExposeItem);
		LogUtil.debug("zp7曝光" + isSimilarBrand + "超级品牌团" + "id="
				+ (this.isSimilarBrand ? this.similar_brand_id : getID()),
				mExposeItem.toString());
	}

	/**
	 * Asks DateUtil for the label text and type for the start and end strings; a null result
	 * leaves the TextView untouched.
	 */
	private void calculateTime(TextView textView, String statrTime,
			String endTime) {

		String info;
		DateUtil.DateResult result = DateUtil.getMuYingBrandTime(statrTime, endTime);
		if (result != null) {
			info = result.getResult();
			int type = result.getType();

			if (textView.getVisibility() == View.GONE) {

				textView.setVisibility(View.VISIBLE);
			}
			// Type 15 stores true under the shared preference key "brand_date_over_fifteen", and
			// every other type stores false, so the most recently bound row sets the value.
			if (type == 15) {
				PreferencesUtils.putBoolean("brand_date_over_fifteen", true);
			} else {
				PreferencesUtils.putBoolean("brand_date_over_fifteen", false);
			}
			// Types 3 and 15 hide the label, but it still receives the text, so a later copy into
			// the badge can still read it.
			if (type == 3 || type == 15) {
				textView.setVisibility(View.GONE);
			}
			textView.setText(info);
		}
	}

	/**
	 * View key 8 parses through the topic-aware array parser; every other key uses the default
	 * parse from BasePreLoad_3.
	 */
	@Override
	public void parse(LoadCursorSetting mLoadSetting,
			FaceCallBack mFaceCallBack, String json, long key) {
		if (getViewKey() == 8) {
			FaceParesManganer.parseAsJSONArrayByObjectWhitTopic(json,
					this.getViewKey(), mLoadSetting, mFaceCallBack, null, key);
		} else {
			super.parse(mLoadSetting, mFaceCallBack, json, key);
		}
	}

	/**
	 * 根据返回的json设置分页状态，并在顶部专场时设置提示信息
	 */
	@Override
	protected void loadSettingByJson(LoadCursorSetting mLoadSetting,
			Object data, FaceCallBack mFaceCallBack, JSONObject json) {

		// A null response or a missing "has_next" key turns paging off, because the JSONException
		// from getBoolean is caught below.
		if (json != null) {
			try {
				// "has_none_accurate" is optional; when it is absent, isHasToAccurate keeps its
				// previous value.
				mLoadSetting.isHasNext = json.getBoolean("has_next");
				if (json.has("has_none_accurate")) {

					mLoadSetting.isHasToAccurate = json
							.getBoolean("has_none_accurate");
				}

				// Only view key 8 reads the "tip" object, and the topic is set only when the
				// "topic_time_view" entry is registered, data is non-null and both content and
				// time are non-empty.
				if (this.getViewKey() == 8 && json.has("tip")) {
					try {
						JSONObject tip = json.getJSONObject("tip");
						String con = tip.optString("content");
						String time = tip.optString("time");
						InViewGroupWithAdaper oo = mLoadSetting
								.getInViewGroupWithAdaper("topic_time_view");
						if (oo != null && data != null
								&& !StringUtil.isEmpty(con)
								&& !StringUtil.isEmpty(time)) {
							// The registered view is cast to StaticProxyAccurateFlag; a failed
							// cast or any other error here is caught by the inner catch and does
							// not change paging.
							StaticProxyAccurateFlag forBrandShowListTopic = (StaticProxyAccurateFlag) oo;
							forBrandShowListTopic.setTopic(con, time);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mLoadSetting.isHasNext = false;
			}
		} else {
			mLoadSetting.isHasNext = false;
		}

	}

	/**
	 * The stored tab type is read only by the plain-brand branch of OnItemClickListener.
	 */
	public void setTabtype(BrandGroupBaseViewPagerFragment.TabType tabtype){
		mTabType = tabtype ;
	}
}
