/*
 * Static helpers behind the search result screen: they style the sort and filter controls, build
 * the query parameters for a search request, keep the search history and last key in storage, send
 * analytics, and size the list's loading footer. A search starts in search(), which checks the
 * keyword, queues the history update, stores the key and opens SearchResultActivity.
 * fillSearchParams and fillFilterParams both end by adding buildDeviceValue's encoded device
 * string. updateFooterForScroll works out how much empty screen is left below the items and passes
 * it to setFooterState as the footer height. The static lastClickTime and brandTips are shared by
 * every caller of isDoubleClick and setRandomBrandTip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.tao800.search.models.AttributeTagModel;
import com.fenlezo.tao800.search.widget.attribute.BackAttriData;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.components.loadingFooter.PullUpView;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchListUtil {


    public static int cachedTipIndex = -1;

    /**
     * Time in milliseconds of the last click that isDoubleClick did not treat as a double click;
     * all callers of isDoubleClick share it.
     */
    public static long lastClickTime;

    /**
     * Overwritten with the full brand_tips array on each setRandomBrandTip call that passes its
     * visibility check.
     */
    public static String[] brandTips = null;

    /** The platform tab (1 all, 2 cpc, 3 jd, 4 pdd) the result screen shows; -1 for none. */
    public static int currentTabType = -1;

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }


    /**
     * The three setPriceArrows methods set both arrow images together, so exactly one arrow, or
     * neither, shows as checked.
     */
    public static void setPriceArrowsBottomChecked(ImageView priceArrowsTop, ImageView priceArrowsBottom) {
        priceArrowsTop.setImageResource(R.drawable.bg_sort_price_top_unchecked);
        priceArrowsBottom.setImageResource(R.drawable.bg_sort_price_bottom_checked);
    }

    public static void setPriceArrowsNoneChecked(ImageView priceArrowsTop, ImageView priceArrowsBottom) {
        priceArrowsTop.setImageResource(R.drawable.bg_sort_price_top_unchecked);
        priceArrowsBottom.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
    }

    public static void setPriceArrowsTopChecked(ImageView priceArrowsTop, ImageView priceArrowsBottom) {
        priceArrowsTop.setImageResource(R.drawable.bg_sort_price_top_checked);
        priceArrowsBottom.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
    }

    /**
     * Uses INVISIBLE rather than GONE, so a hidden arrow still takes up its space in the layout;
     * hideViews uses GONE instead.
     */
    public static void setImageVisible(ImageView imageView, boolean visible) {
        if (imageView == null)
            return;
        if (visible) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }


    public static void setFilterTextColor(TextView textView, boolean isChecked) {
        if (isChecked) {
            textView.setTextColor(Application.getInstance().getResources().getColor(R.color.search_filter_red));
        } else {
            textView.setTextColor(Application.getInstance().getResources().getColor(R.color.new_sort_sort_layout_item_text_color));
        }
    }

    /**
     * 商品列表的现实形式切换埋点
     */
    public static void trackListSwitch(Activity activity, DealRecyclerAdapter mRecyclerAdapter) {
        // An empty list sends no event, so only a switch that the user can see on loaded items is
        // counted.
        if (ListUtil.isEmpty(mRecyclerAdapter.getList())) {
            return;
        }
        // saveListModeStatus stores 0 for the small mode, so 0 here sends "t:2" and any other
        // stored value sends "t:1".
        if (PreferenceUtil.getInt("mode_status") == 0) {
            Analytics.onEvent(activity, "listswitch", "t:2");
        } else {
            Analytics.onEvent(activity, "listswitch", "t:1");
        }
    }

    /**
     * Each of the varargs TextView methods loops over its arguments with no null check, so a null
     * entry throws NullPointerException; calling with no arguments does nothing.
     */
    public static void setTextColorRed(TextView... textViews) {
        if (textViews.length > 0)
            for (TextView tv : textViews) {
                tv.setTextColor(Application.getInstance().getResources().getColor(R.color.search_filter_red));
            }
    }

    public static void setTextColorUnchecked(TextView... textViews) {
        if (textViews.length > 0)
            for (TextView tv : textViews) {
                tv.setTextColor(Application.getInstance().getResources().getColor(R.color.category_deal_sort_unchecked));
            }
    }

    /**
     * Puts the arrow drawable at the right (end) slot only, clearing any left, top and bottom
     * drawables, and sets the gap to the text from the dimension resource.
     */
    public static void setPriceDrawableBottomChecked(TextView... textViews) {
        if (textViews.length > 0)
            for (TextView tv : textViews) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_checked, 0);
                tv.setCompoundDrawablePadding((int) Application.getInstance().getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
    }

    public static void setPriceDrawableBottomUnchecked(TextView... textViews) {
        if (textViews.length > 0)
            for (TextView tv : textViews) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
                tv.setCompoundDrawablePadding((int) Application.getInstance().getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
    }

    public static void setPriceDrawableTopChecked(TextView... textViews) {
        if (textViews.length > 0)
            for (TextView tv : textViews) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_checked, 0);
                tv.setCompoundDrawablePadding((int) Application.getInstance().getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
    }

    public static void setPriceDrawableTopUnchecked(TextView... textViews) {
        if (textViews.length > 0)
            for (TextView tv : textViews) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_unchecked, 0);
                tv.setCompoundDrawablePadding((int) Application.getInstance().getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
    }

    /**
     * Unlike the varargs text helpers, hideViews and showViews skip null entries, so callers can
     * pass views that may not exist in the current layout.
     */
    public static void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    // 筛选 弹窗的动画
    public static void animateBlackAlpha(final Activity activity, final View view, boolean in) {
        // Fade-in: the view is set VISIBLE only when the animation ends, through the listener
        // attached right after starting it.
        if (in) { // 进场
            Animation in1 = AnimationUtils.loadAnimation(activity, R.anim.category_black_alpha_in);
            view.startAnimation(in1);
            in1.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
        } else { // 退场
            Animation out = AnimationUtils.loadAnimation(activity, R.anim.category_black_alpha_out);
            // The fade-out starts only if the view is currently VISIBLE; otherwise it never runs,
            // its end listener never fires and the view's visibility is left as it was.
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(out);
            }
            out.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Maps a position i to an index that skips the one or two slots taken at currentPage,
     * returning -1 for those slots; positions before currentPage are returned unchanged.
     */
    public static int adjustIndexForPage(int i, int currentPage) {
        // When currentPage equals 2147483646, i is returned as it is and nothing is skipped.
        if (currentPage == Integer.parseInt("2147483646")) {
            return i;
        }
        int finalIndex = i;
        if (i == currentPage) {
            finalIndex = -1;
        } else {
            if (i > currentPage) {
                // An even currentPage takes two slots. With currentPage 2: i 2 and 3 give -1, i 5
                // gives 5 - 4 = 1, and i 1 stays 1.
                if (currentPage % 2 == 0) {
                    if (i == currentPage + 1) {
                        finalIndex = -1;
                    } else {
                        finalIndex = i - (currentPage + 2);
                    }
                } else {
                    // An odd currentPage takes one slot. With currentPage 3: i 3 gives -1 (caught
                    // above), i 4 gives 0 and i 5 gives 1.
                    finalIndex = i - (currentPage + 1);
                }
            }
        }
        return finalIndex;
    }

    /**
     * Stores 0 for small mode and 1 otherwise; trackListSwitch reads the same "mode_status" key.
     */
    public static void saveListModeStatus(boolean isSmall) {
        PreferenceUtil.putInt("mode_status", (isSmall ? 0 : 1));
    }


    /**
     * Fills the basic search request: tracking params first, then q, an optional order, has_coupon
     * as 1 or 0, and the encoded device value.
     */
    public static void fillSearchParams(RequestParams4 requestParams, String query, String sort, boolean hasCoupon) {
        CommonUtils2.applyTrackingParams(requestParams);
        requestParams.put("q", query);
        // The order parameter is left out when sort is null, empty or "-1", so the server applies
        // its default order.
        if (!TextUtils.isEmpty(sort)) {
            if (!sort.equals("-1")) {
                requestParams.put("order", sort);
            }
        }
        requestParams.put("has_coupon", hasCoupon ? 1 : 0);
        String deviceValue = buildDeviceValue();
        requestParams.put("device_value", deviceValue);
    }

    /**
     * Sends a page-exchange exposure event for the search module, with the keyword as the model id
     * after CommonUtils2.urlEncodeTruncated has processed it with a limit of 10.
     */
    public static void reportSearchExpose(String keyword) {
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "searc";
        exposeBean.posValue = "searc";
        exposeBean.modelname = "dsearch";
        exposeBean.modelItemIndex = "1";
        exposeBean.modelIndex = "1";
        exposeBean.modelId = CommonUtils2.urlEncodeTruncated(keyword, 10);
        exposeBean.visit_type = "page_exchange";
        ExposeManager.reportSafely(exposeBean);
    }

    // 在已选属性列表AttributeTagModel中 找到id为nameId、valueId的属性对象
    public static BackAttriData findAttributeItem(String oldTabModel, String nameId, String valueId) {
        ArrayList<BackAttriData.ItemXY> itemXYS = new ArrayList<>();
        ArrayList<AttributeTagModel> model = new ArrayList<>();

        // The list built on the line above is replaced here by the list parsed from the "objects"
        // key of the JSON in oldTabModel.
        model = (ArrayList<AttributeTagModel>) ModelParser.parseListForKey(oldTabModel, AttributeTagModel.class, "objects");

        int x = -1, y = -1;
        // Looks for the first attribute whose name id matches, then for a value in it with a
        // matching value id; x and y stay -1 unless both are found.
        for (int i = 0; i < model.size(); i++) {
            if (model.get(i).getName_id().equals(nameId)) {
                for (int j = 0; j < model.get(i).getValues().size(); j++) {
                    if (model.get(i).getValues().get(j).getValue_id().equals(valueId)) {
                        x = i;
                        y = j;
                        break;
                    }
                }
                // Leaves the outer loop after the first attribute with a matching name id, whether
                // or not its values matched, so later attributes with the same name id are not
                // searched.
                break;
            }
        }
        // The result holds one ItemXY keyed "nameId:valueId" (for example "12:345") when found,
        // and an empty list otherwise; it never returns null.
        if (x > -1 && y > -1) {
            //设置选中标签
            String itemKey = model.get(x).getName_id() + ":" + model.get(x).getValues().get(y).getValue_id();
            BackAttriData.ItemXY itemXY = new BackAttriData.ItemXY(x, y, itemKey);
            itemXYS.add(itemXY);
        }
        BackAttriData data = new BackAttriData(itemXYS);
        return data;
    }

    /**
     * Sends a synthetic ACTION_CANCEL event at (0, 0) with the current uptime, so the list drops
     * any touch gesture it is tracking, such as a drag in progress.
     */
    public static void cancelTouch(SwipeRecyclerView mRecyclerView) {
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /**
     * Builds a JSON object with IMEI, IDFA and UTDID fields and returns it URL-encoded as UTF-8,
     * ready to be a query parameter value.
     */
    public static String buildDeviceValue() {
        String IMEI = DeviceInfo.getImei();
        String IDFA = "";
        String UTDID = DeviceInfo.getUtdid();
        String deviceValue = String.format("{\"IMEI\": \"%s\",\"IDFA\": \"%s\",\"UTDID\":\"%s\"}",
                new String[]{IMEI, IDFA, UTDID});

        String encodeValue = "";
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch, which
            // would leave the result as "", is not expected to run.
            encodeValue = URLEncoder.encode(deviceValue, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeValue;
    }

    public static int getRowHeight(Context context) {
        return ScreenSizes.getCardHeight(context);
    }

    /**
     * Returns a new requester on each call, with the app's full User-Agent header already set.
     */
    public static HttpRequester createHttpRequester() {
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.addRequestHeader("User-Agent", UserAgent.getFullInfo());
        return httpRequester;
    }

    /**
     * Returns how far the title layout's top sits below a standard title bar height, clamped to 0;
     * a null context or view also gives 0.
     */
    public static int getTitleOffset(Context context, View titleLayout) {
        int offset = 0;

        if (context != null && titleLayout != null) {
            int top = getViewTopInWindow(context, titleLayout);
            //标题栏高度
            int unTitleTopInWindow = context.getResources().getDimensionPixelOffset(R.dimen.title_bg_height);
            //欲距离顶部偏移的距离
            int result = top - unTitleTopInWindow;
            // Example: a window top of 300 px and a title_bg_height of 150 px give 150; a window
            // top of 100 px gives 0.
            result = result <= 0 ? 0 : result;
            offset = result;
        }
        return offset;
    }

    /**
     * Casts context to Activity for the status bar height, so a non-Activity context throws
     * ClassCastException.
     */
    public static int getViewTopInWindow(Context context, View titleLayout) {
        int[] location = new int[2];
        titleLayout.getLocationOnScreen(location);
        // Converts the on-screen y to a y below the status bar, clamped at 0; for example screen y
        // 200 with a 60 px status bar gives 140.
        return location[1] - ScreenUtil.getStatusBarHeight((Activity) context) > 0 ? location[1] - ScreenUtil.getStatusBarHeight((Activity) context) : 0;
    }


    /**
     * Looks up display names for category url names inside a Runnable passed to
     * Application.execute, and calls listCallBack from that same Runnable, so the callback runs on
     * whatever thread executes it.
     */
    public static void loadCategoryNames(final List<String> slugName, final ResultCallback6 listCallBack) {
        Application.execute(new Runnable() {
            @Override
            public void run() {
                // With a null or empty list the callback is never called, so callers must not wait
                // on it in that case.
                if (!ListUtil.isEmpty(slugName)) {
                    LogUtil.d("spf", "category url size : " + slugName.size());
                    // LinkedHashMap keeps the order of slugName; a repeated url name keeps its
                    // first position and just has its value set again.
                    Map<String, String> categoryMap = new LinkedHashMap<String, String>();
                    for (String url : slugName) {
                        Category category = CategoryDao.getInstance().findByUrlName(url);

                        if (category == null) {
                            LogUtil.d("spf", "category url: " + url + ", 无此分类");
                        } else {
                            // A category with a parent url name is shown as
                            // "parentName/childName"; a top-level one uses its own name; unknown
                            // url names are logged and left out of the map.
                            if (!CommonUtils2.isEmptyOrNull(category.parentUrlName)) {
                                String categoryName = CategoryDao.getInstance().getCategoryName(category.parentUrlName);
                                categoryMap.put(url, categoryName + "/" + category.name);
                            } else {
                                categoryMap.put(url, category.name);
                            }
                        }
                    }

                    LogUtil.d("spf", "category map size : " + categoryMap.size());
                    if (null != listCallBack) {

                        listCallBack.callBack(categoryMap);

                    }

                }
            }

        });
    }

    public static void setCheckBoxTextColor(Context context, CheckBox cb_fre, boolean isFreBoolean) {
        if (context == null || cb_fre == null)
            return;
        if (isFreBoolean) {
            cb_fre.setTextColor(context.getResources().getColor(R.color.unified_red));
        } else {
            cb_fre.setTextColor(context.getResources().getColor(R.color.search_filter_black));
        }
    }

    public static void hideKeyboard(EditText searchEt) {
        InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText searchEt) {
        InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEt, 0);
    }

    /** The key the result screen and the search page start from. */
    public static void saveSearchKey(String key) {
        // A null key is stored as "" so later reads of the preference get a string, not null.
        PreferenceUtil.putString(ConfigKeys.PREF_SEARCH_KEY, key == null ? "" : key);
    }

    /** Searches for keyword: it goes into the history and a result screen opens for it. */
    public static void search(String keyword) {
        // An invalid keyword returns before anything is saved or opened.
        if (isInvalidKeyword(keyword)) {
            return;
        }
        saveSearchHistory(keyword);
        saveSearchKey(keyword);
        // Uses the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
        // needed to start the screen from it.
        android.content.Intent intent = new android.content.Intent(Application.getInstance(), SearchResultActivity.class);
        intent.putExtra("searchkey", keyword);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        Application.getInstance().startActivity(intent);
    }

    /**
     * Rejects null, "", the literal text "null" and a lone "/"; whitespace-only text is not
     * rejected here.
     */
    public static boolean isInvalidKeyword(String keyword) {
        return keyword == null || keyword.isEmpty() || "null".equals(keyword) || String.valueOf('/').equals(keyword);
    }

    /**
     * Synchronized on the class because all callers share lastClickTime.
     */
    public static synchronized boolean isDoubleClick() {
        long nowClickTime = System.currentTimeMillis();
        // A gap of 0 ms or less, as when the clock goes back, does not count as a double click.
        if (nowClickTime - lastClickTime > 0 && nowClickTime - lastClickTime < 500) {
            return true;
        }
        // The time is recorded only for clicks that are let through, so taps at 0, 300 and 600 ms
        // give false, true, false: 600 is compared with 0, not with 300.
        lastClickTime = nowClickTime;
        return false;
    }

    /**
     * True only when the list has a LoadingFooter footer whose pull-up view is VISIBLE; any other
     * list type gives false.
     */
    public static boolean isFooterShowing(RecyclerView recyclerView) {
        if (!(recyclerView instanceof HeaderAndFooterRecyclerView)) {
            return false;
        }
        LoadingFooter footerView = ((LoadingFooter) ((HeaderAndFooterRecyclerView) recyclerView).getFooterView());
        return footerView != null && footerView.pullUpView != null && footerView.pullUpView.getVisibility() == View.VISIBLE;
    }

    /**
     * Sends a page-exchange event for one brand banner item, tagged with its slug.
     */
    public static void reportBrandBannerStatistic(String mKeywordEncode, String slug, int index) {
        StatisticModel statisticModel = new StatisticModel();
        statisticModel.posType = "searc";
        statisticModel.posValue = "searc";
        statisticModel.modelId="";
        // The expression is evaluated left to right, so index 0 becomes the number 1 and then the
        // text "1", not "01".
        statisticModel.modelItemIndex = index + 1 + "";
        statisticModel.modelIndex = "";
        statisticModel.visitType = "page_exchange";
        statisticModel.modelName = "brand_banner";
        statisticModel.staticKey = slug;
        PageStatistics.sendWithReferInfo(statisticModel, 3);
    }

    /**
     * Updates the ';'-separated history in the key-value store inside a Runnable passed to
     * Application.execute; any exception, such as from a null searchTerm, is caught and printed.
     */
    public static void saveSearchHistory(final String searchTerm) {
        Application.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String str = KeyValueStore.getInstance().get("search_string");
                    // Wrapping both sides in ';' makes the match whole-entry: a history of "a;b;c"
                    // with term "b" becomes ";a;c;" and then "a;c", while a term "a" would not
                    // match an entry "ab".
                    if ((";" + str + ";").contains(";" + searchTerm.trim() + ";")) {
                        str = (";" + str + ";").replace(";" + searchTerm.trim() + ";", ";");
                        // If the term was the only entry, the replace leaves just ";", which
                        // becomes an empty history.
                        if (!str.equals(";")) {
                            str = str.substring(1, str.length() - 1);
                        } else {
                            str = "";
                        }
                    }

                    // Drops a leading ';' so the split below does not yield an empty first entry.
                    if (str.length() > 0 && str.substring(0, 1).equals(";")) {
                        str = str.substring(1, str.length());
                    }

                    // The split here is taken before the new term is added, so it counts the
                    // entries already stored.
                    String[] dates = str.split(";");

                    // 仅保留20个
                    if (TextUtils.isEmpty(str)) {
                        str += searchTerm.trim();
                    } else {
                        // With exactly 20 entries stored, the oldest one is cut along with its
                        // separator before the new term is added, so 20 remain; for example
                        // "a;b;…" loses "a;".
                        if ((dates.length == 20)) {
                            str = str.substring(dates[0].length() + 1, str.length());
                        }
                        str += ";" + searchTerm.trim();
                    }
                    KeyValueStore.getInstance().put("search_string", str);

                    // The last-search record is saved only when SearchResultActivity reports false
                    // from isFromHomeSearchBubbleViewFirst.
                    if (!SearchResultActivity.isFromHomeSearchBubbleViewFirst()) {
                        SearchResultActivity.setFromHomeSearchBubbleViewFirst(false);
                        CommonUtils2.saveLastSearch(searchTerm);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the filtered search request: the same tracking params, q and optional order as
     * fillSearchParams, plus the price bounds, is_tmall, has_coupon, image_type, cps and the
     * device value.
     */
    public static void fillFilterParams(RequestParams4 p, String mQuery, String mSort, String mHigh, String mLow, String mIsTmall, String color, String city, int mHasCoupon) {
        CommonUtils2.applyTrackingParams(p);
        p.put("q", mQuery);
        if (!TextUtils.isEmpty(mSort)) {
            if (!mSort.equals("-1")) {
                p.put("order", mSort);
            }
        }

        // mHigh is sent as from_price and mLow as to_price; each is left out when null, empty or
        // "-1".
        if (!TextUtils.isEmpty(mHigh)) {
            if (!mHigh.equals("-1")) {
                p.put("from_price", mHigh);
            }
        }

        if (!TextUtils.isEmpty(mLow)) {
            if (!mLow.equals("-1")) {
                p.put("to_price", mLow);
            }
        }

        // is_tmall is always sent: "1" only when mIsTmall is "1", and "0" for every other value,
        // including empty and "-1".
        if (!TextUtils.isEmpty(mIsTmall) && !mIsTmall.equals("-1")) {
            if (mIsTmall.equals("3")) {//不限品牌
                p.put("is_tmall", "0");
            } else if (mIsTmall.equals("1")) {//天猫
                p.put("is_tmall", "1");
            } else {
                p.put("is_tmall", "0");
            }
        } else {
            p.put("is_tmall", "0");
        }

        // has_coupon is sent only for 0 or 1; any other value, such as -1, leaves it out.
        if (mHasCoupon == 1 || mHasCoupon == 0) {
            p.put("has_coupon", mHasCoupon);
        }
        p.put("image_type", CommonUtils2.getConstantTag());
        p.put("cps", "2");
        String deviceValue = buildDeviceValue();
        p.put("device_value", deviceValue);
    }

    /**
     * Nothing changes while the tip view is already visible, so the text shown does not switch
     * under the user.
     */
    public static void setRandomBrandTip(View mBrandsTip, TextView mTvBrandSearchTip) {
        if (mBrandsTip.getVisibility() == View.VISIBLE) {
            return;
        }
        brandTips = Application.getInstance().getResources().getStringArray(R.array.brand_tips);
        if (brandTips.length > 0) {
            // Math.random() is below 1, so the index stays in range: with 4 tips, 0.9 * 4 = 3.6
            // truncates to 3.
            double v = Math.random() * brandTips.length;
            mTvBrandSearchTip.setText(brandTips[(int) v]);
        }
    }

    public static void uncheckAll(CheckBox... cbs) {
        for (CheckBox cb : cbs) {
            cb.setChecked(false);
        }
    }

    /**
     * Like uncheckAll, every entry must be non-null; setChecked may fire each box's change
     * listener.
     */
    public static void checkAll(CheckBox... cb) {
        for (CheckBox cb_ : cb) {
            cb_.setChecked(true);
        }
    }

    /**
     * Returns the value for positives and 0 for zero or any negative value, such as -5.
     */
    public static int clampNonNegative(int value) {
        return value <= 0 ? 0 : value;
    }

    /**
     * Sets the list footer to state, sizing its end or no-data view from space; dataSize is the
     * least adapter item count needed before the footer is touched.
     */
    public static void setFooterState(Activity mContext, RecyclerView mRecyclerView, int dataSize, LoadingFooter.State state, View.OnClickListener listener, int space) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (null == mRecyclerView) {
            return;
        }
        // Only a HeaderAndFooterRecyclerView has a footer, so other list types are left alone.
        if ((null != mRecyclerView) && (mRecyclerView instanceof HeaderAndFooterRecyclerView)) {
            // On SearchResultActivity the footer is set no matter how many items exist; elsewhere
            // it is set only when the adapter holds at least dataSize items. The adapter must
            // already be set, or getAdapter() returns null and this line throws.
            if ((mRecyclerView.getAdapter().getItemCount() >= dataSize) || (mRecyclerView.getContext() instanceof SearchResultActivity)) {
                HeaderAndFooterRecyclerView h = (HeaderAndFooterRecyclerView) mRecyclerView;
                // Reuses the existing footer when there is one, so calling again does not add a
                // second footer.
                if (h.getFooterViewCount() > 0) {
                    LoadingFooter footerView = (LoadingFooter) h.getFooterView();
                    footerView.setState(state);
                    // The end view gets space as its height only when space is positive on
                    // SearchResultActivity; otherwise it gets 55 dp, so -1 from
                    // updateFooterForScroll means the 55 dp default.
                    if (state == LoadingFooter.State.TheEnd) {
                        View mEndView = footerView.endView;
                        ViewGroup.LayoutParams layoutParams1 = mEndView.getLayoutParams();
                        if (space > 0 && mRecyclerView.getContext() instanceof SearchResultActivity) {
                            layoutParams1.height = space;
                        } else {
                            layoutParams1.height = ScreenUtil.dip2px(mRecyclerView.getContext(), 55f);
                        }
                        mEndView.setLayoutParams(layoutParams1);
                    }
                    // The no-data view is resized only in the same case; otherwise it keeps its
                    // layout height.
                    if (state == LoadingFooter.State.NoData) {
                        if (space > 0 && mRecyclerView.getContext() instanceof SearchResultActivity) {
                            View noDataView = footerView.noDataView;
                            ViewGroup.LayoutParams layoutParams = noDataView.getLayoutParams();
                            layoutParams.height = space;
                            noDataView.setLayoutParams(layoutParams);
                        }
                    }
                    // Only the Wish state gets the click listener, which may be null.
                    if (state == LoadingFooter.State.Wish) {
                        footerView.setOnClickListener(listener);
                    }

                } else {
                    // No footer yet: a new one is created, set up the same way and then added.
                    LoadingFooter footerView = new LoadingFooter(mContext);
                    footerView.setState(state);
                    if (state == LoadingFooter.State.TheEnd) {
                        View mEndView = footerView.endView;
                        ViewGroup.LayoutParams layoutParams1 = mEndView.getLayoutParams();
                        if (space > 0 && mRecyclerView.getContext() instanceof SearchResultActivity) {
                            layoutParams1.height = space;
                        } else {
                            layoutParams1.height = ScreenUtil.dip2px(mRecyclerView.getContext(), 55f);
                        }
                        mEndView.setLayoutParams(layoutParams1);
                    }
                    if (state == LoadingFooter.State.NoData) {
                        if (space > 0 && mRecyclerView.getContext() instanceof SearchResultActivity) {
                            View noDataView = footerView.noDataView;
                            ViewGroup.LayoutParams layoutParams = noDataView.getLayoutParams();
                            layoutParams.height = space;
                            footerView.requestLayout();
                        }
                    }
                    if (state == LoadingFooter.State.Wish) {
                        footerView.setOnClickListener(listener);
                    }
                    // Added after its state and sizes are set, so it is attached already
                    // configured.
                    h.addFooterView(footerView);
                }
            }
        }
    }

    /**
     * Updates the pull-up arrow and its hint while the footer's pull-up view is VISIBLE; ratio is
     * the pull progress, and the three booleans say which of the next platform pages can be
     * reached.
     */
    public static void updatePullUpHint(RecyclerView recyclerView, boolean reset, float ratio, int currentPage, boolean showTaobao, boolean showJd, boolean showPdd) {
        if (!(recyclerView instanceof HeaderAndFooterRecyclerView)) {
            return;
        }
        HeaderAndFooterRecyclerView h = (HeaderAndFooterRecyclerView) recyclerView;
        LoadingFooter footerView = (LoadingFooter) h.getFooterView();
        if (footerView != null && footerView.pullUpView != null) {
            PullUpView pullUpView = footerView.pullUpView;
            // A hidden pull-up view is left untouched, arrow and text alike.
            if (pullUpView.getVisibility() == View.VISIBLE) {
                if (reset) {
                    pullUpView.resetArrow();
                } else {
                    pullUpView.rotateArrow(ratio);
                }

                Context context = recyclerView.getContext();
                String hint = "";
                // Below 0.9 the hint asks the user to keep pulling; at 0.9 or more it uses the
                // matching release text.
                if (ratio < 0.9) {
                    // Page 1 offers the first enabled of the three flags in parameter order, page
                    // 2 only the last two, page 3 only the last; any other page, or no enabled
                    // flag, gives an empty hint.
                    if (currentPage == 1) {
                        if (showTaobao) {
                            hint = context.getString(R.string.list_pull_up_jump_taobao);
                        } else if (showJd) {
                            hint = context.getString(R.string.list_pull_up_jump_jd);
                        } else if (showPdd) {
                            hint = context.getString(R.string.list_pull_up_jump_pdd);
                        }

                    } else if (currentPage == 2) {
                        if (showJd) {
                            hint = context.getString(R.string.list_pull_up_jump_jd);
                        } else if (showPdd) {
                            hint = context.getString(R.string.list_pull_up_jump_pdd);
                        }
                    } else if (currentPage == 3) {
                        if (showPdd) {
                            hint = context.getString(R.string.list_pull_up_jump_pdd);
                        }
                    }

                } else {
                    if (currentPage == 1) {
                        if (showTaobao) {
                            hint = context.getString(R.string.list_pull_up_jump_taobao_release);
                        } else if (showJd) {
                            hint = context.getString(R.string.list_pull_up_jump_jd_release);
                        } else if (showPdd) {
                            hint = context.getString(R.string.list_pull_up_jump_pdd_release);
                        }

                    } else if (currentPage == 2) {
                        if (showJd) {
                            hint = context.getString(R.string.list_pull_up_jump_jd_release);
                        } else if (showPdd) {
                            hint = context.getString(R.string.list_pull_up_jump_pdd_release);
                        }
                    } else if (currentPage == 3) {
                        if (showPdd) {
                            hint = context.getString(R.string.list_pull_up_jump_pdd_release);
                        }
                    }
                }
                // An empty hint clears any message the view showed before.
                pullUpView.setMessage(hint);
            }
        }
    }

    /**
     * Maps a sort index to its order key: 1 "price", 2 "priced", 3 "publishTime", 4 "saled"; 0 and
     * any unknown index give "".
     */
    public static String getSortKey(int f) {
        String key = "";
        switch (f) {
            case 0:
                key = "";
                break;
            case 1:
                key = "price";
                break;
            case 2:
                key = "priced";
                break;
            case 3:
                key = "publishTime";
                break;
            case 4:
                key = "saled";
                break;
            default:
                break;
        }
        return key;

    }

    /**
     * Computes the empty screen height left below the items and passes it to setFooterState with
     * dataSize 20; column is used as the number of items shown. mContext must be an Activity,
     * since it is cast for setFooterState.
     */
    public static void updateFooterForScroll(boolean gridView, final Context mContext, boolean showBottomView, final int column, View titleLayout, SwipeRecyclerView mRecyclerView, LoadingFooter.State normal) {
        LogUtil.d("footer66", gridView + "");
        if (null != mContext) {
            if (null != mRecyclerView) {
                // Screen height without the status bar; the item heights and fixed dp margins are
                // subtracted from it below.
                int screenHeight = ScreenUtil.HEIGHT - ScreenUtil.getStatusBarHeight(mContext);
                float columnF = column;

                // remaining space below the items, used as the footer height
                float originHeight = 0;
                if (gridView) {

                    // Parsing below needs a numeric stored position. These checks only rule out an
                    // empty value and the "2147483646" sentinel;
                    // Float.parseFloat throws NumberFormatException on anything else non-numeric.
                    if (showBottomView && !"".endsWith(PreferenceUtil.getString(ConfigKeys.BOTTOM_VIEW_POSITION)) && !"2147483646".equals(PreferenceUtil.getString(ConfigKeys.BOTTOM_VIEW_POSITION))) {
                        float position = Float.parseFloat(PreferenceUtil.getString(ConfigKeys.BOTTOM_VIEW_POSITION));
                        int rowHeight = getRowHeight(mContext);
                        float previousCount = position - 1.0f;
                        // Grid with the bottom view: items before and after its position are
                        // counted in rows of two. Position 3 with 5 items gives previousCount 2,
                        // so 1 row before plus round(1.5) = 2 rows after, and 95 dp is subtracted.
                        originHeight = screenHeight - ((float) (rowHeight * Math.round(previousCount / 2.0f)) + getRowHeight(mContext) * Math.round((columnF - previousCount) / 2.0f)) - ScreenUtil.dip2px(mContext, 95f);
                    } else {
                        // Grid without it: round(column / 2) rows and 40 dp. With screenHeight
                        // 1800, rowHeight 500 and 3 items, that gives 1800 - 2 * 500 - 40 dp.
                        originHeight = (float) screenHeight - getRowHeight(mContext) * Math.round(columnF / 2.0f) - ScreenUtil.dip2px(mContext, 40f);
                    }
                    // Only a gap taller than 55 dp is passed as the footer height; otherwise -1 is
                    // passed and setFooterState uses its 55 dp default.
                    if (originHeight > ScreenUtil.dip2px(mContext, 55f)) {
                        setFooterState((Activity) mContext, mRecyclerView, 20, normal, null, (int) originHeight);
                    } else {
                        setFooterState((Activity) mContext, mRecyclerView, 20, normal, null, -1);
                    }
                } else {

                    // List mode: each item takes one small-banner height, so the space used is
                    // that height times the item count.
                    float var = ScreenSizes.getSmallBannerHeight(mContext) * columnF;
                    if (showBottomView && !"".endsWith(PreferenceUtil.getString(ConfigKeys.BOTTOM_VIEW_POSITION)) && !"2147483646".equals(PreferenceUtil.getString(ConfigKeys.BOTTOM_VIEW_POSITION))) {
                        originHeight = screenHeight - var - ScreenUtil.dip2px(mContext, 95f);
                    } else {
                        originHeight = screenHeight - var - ScreenUtil.dip2px(mContext, 40f);
                    }
                    // Same threshold as the grid branch: a gap above 55 dp becomes the footer
                    // height, and anything smaller passes -1.
                    if (originHeight > ScreenUtil.dip2px(mContext, 55f)) {
                        setFooterState((Activity) mContext, mRecyclerView, 20, normal, null, (int) originHeight);
                    } else {
                        setFooterState((Activity) mContext, mRecyclerView, 20, normal, null, -1);
                    }
                }
            }
        }
    }
}
