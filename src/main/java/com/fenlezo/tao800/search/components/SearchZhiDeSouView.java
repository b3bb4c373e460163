/*
 * Shows a titled panel of hot search words read from stored configuration, each drawn as a colored
 * tag in a FlowLayout with its own click action. The constructor inflates the layout and adds the
 * title built in code. It then passes the stored string to renderHotWords, which parses it through
 * parseHotWords and adds one HotWordItemView per entry. Each tag's click branches on the entry's
 * type: a web page or scheme link, a search-results page that finishes the host activity, or a
 * brand scheme. Every branch that acts also records the tag's 1-based position. The activity
 * field, set only for an Activity context, is used by those launches.
 */
package com.fenlezo.tao800.search.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.tao800.share.components.FlowLayout;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.StringUtil;
import unnamed.KeyValueStore;
import unnamed.PreferenceUtil;
import unnamed.ExposeTracker2;
import unnamed.DensityUtil2;
import unnamed.TrackedClickListener;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.ConfigKeys;

public class SearchZhiDeSouView extends LinearLayout {
    public FlowLayout flowLayout;
    /**
     * Passed as the refer value when tracking parameters are appended to a web-view URL.
     */
    public String searchType = "search";
    public Activity activity;
    public LinearLayout titleLayout;

    public SearchZhiDeSouView(Context context) {
        this(context, null, 0);
    }

    public SearchZhiDeSouView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchZhiDeSouView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // activity stays null for a non-Activity context. The web-view launch and
        // openSearchResult use it.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.layer_search_view_zhidesou, this);

        addTitleView();

        // Hot words come from the HOT_SEARCH entry in the key-value store. No tags render if that
        // value is missing or does not parse.
        renderHotWords(KeyValueStore.getInstance().getValue(ConfigKeys.HOT_SEARCH));
    }

    public final void addTitleView() {
        titleLayout = (LinearLayout) findViewById(R.id.title_search_zhidesou);
        titleLayout.addView(createTitleView());
    }

    public final TextView createTitleView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is converted from 3.5 dp, but the padding below is in raw pixels: 10
        // px on the left and 60 px on top.
        linearLayoutParams.bottomMargin = DensityUtil2.dip2px(getContext(), 3.5f);
        linearLayoutParams.gravity = Gravity.LEFT;
        textView.setLayoutParams(linearLayoutParams);
        textView.setPadding(10, 30 * 2, 0, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setText("大家都在搜");
        return textView;
    }

    public JsonArrayWrapper parseHotWords(String words) {
        try {
            // A single object such as {"title":"a"} is wrapped to [{"title":"a"}], so callers
            // always get an array. A null input throws inside the try and, like any parse error,
            // yields null.
            if (!words.startsWith("[")) {
                words = "[" + words + "]";
            }
            return new JsonArrayWrapper(words);
        } catch (Exception e) {
            return null;
        }

    }

    public void renderHotWords(String words) {
        // Assigned before parsing, so getFlowLayoutChildCount sees the layout even when no words
        // render.
        flowLayout = (FlowLayout) findViewById(R.id.layer_search_zhidesou_flowlayout);
        try {
            JsonArrayWrapper jsonArray = parseHotWords(words);

            if (jsonArray == null) {
                return;
            }
            int length = jsonArray.length();

            if (length <= 0) {
                return;
            }

            for (int i = 0; i < length; i++) {

                JsonObjectWrapper jsonObject = jsonArray.getObject(i);
                jsonObject.getString("id");
                final String type = jsonObject.getString("type");
                final String title = jsonObject.getString("title");
                jsonObject.getString("remark");
                jsonObject.getString("pic_android_inpage");
                final String value = jsonObject.getString("value");
                // Optional fields: color and bg_color style the tag, new_url overrides the
                // web-view route, and static_key feeds the click tracking.
                String fontColorHex = jsonObject.optString("color");
                String bgColorHex = jsonObject.optString("bg_color");
                final String newUrl = jsonObject.optString("new_url");
                final String staticKey = jsonObject.optString("static_key");

                HotWordItemView baseItemView = new HotWordItemView(getContext(), title, fontColorHex, bgColorHex);

                // Captured as a final copy so the listener can report the position; index 0 is
                // reported as "1".
                final int index = i;
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                baseItemView.setLayoutParams(params);
                baseItemView.setOnClickListener(new TrackedClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The parent handler runs before the type branch. The getter overrides
                        // below supply the model name, visit type, 1-based position and static
                        // key.
                        super.onClick(v);
                        switch (type) {
                            //webview
                            case "1":
                                // An empty new_url opens value in the in-app web view, with
                                // tracking parameters appended and the title as page title.
                                // Otherwise new_url is started as a scheme and value is ignored.
                                if ("".equals(newUrl)) {
                                    CommonWebViewActivity5_W2.invoke(activity, title, CommonUtils2.appendTrackingParamsWithRefer(value, searchType));

                                } else {
                                    SchemeHelper.startFromAllScheme(getContext(), newUrl);
                                }
                                // Web entries track the URL-encoded title, while types 3 and 4
                                // track the title passed through limitLength with 10.
                                ExposeTracker2.track("hotsearch", String.valueOf(index + 1), CommonUtils2.urlEncodeSafe(title), "", "5");
                                break;
                            case "2":

                                break;
                            case "3":
                                // The source is recorded before the results page opens.
                                PreferenceUtil.recordSource("searc", "hotsearch");
                                openSearchResult(value);
                                ExposeTracker2.track("hotsearch", String.valueOf(index + 1), CommonUtils2.limitLength(title, 10), "", "5");
                                break;
                            case "4":
                                // value goes into the brand_id query parameter as it stands, with
                                // no encoding, and source is left empty.
                                String schemeUrl = "shopapp://m.shop.example/deal/brand/detail?brand_id=" + value + "&source=";
                                SchemeHelper.startFromAllScheme(activity, schemeUrl);
                                ExposeTracker2.track("hotsearch", String.valueOf(index + 1), CommonUtils2.limitLength(title, 10), "", "5");
                                break;
                        }
                    }

                    @Override
                    public String getModelName() {
                        return "hotsearch";
                    }

                    @Override
                    public String getModelIndex() {
                        return "";
                    }

                    @Override
                    public String getVisitType() {
                        return "page_exchange";
                    }

                    @Override
                    public String getModelItemIndex() {
                        return String.valueOf(index + 1);
                    }

                    @Override
                    public String getStaticKey() {
                        return staticKey;
                    }
                });
                flowLayout.addView(baseItemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * item view
     */
    public class HotWordItemView extends RelativeLayout {
        /**
         * Builds the tag immediately from its arguments and keeps no reference to them.
         */
        public HotWordItemView(Context context, String title, String fontColorHex, String bgColorHex) {
            super(context);
            bindItem(title, fontColorHex, bgColorHex);
        }

        @SuppressLint("SetTextI18n")
        public void bindItem(String title, String fontColorHex, String bgColorHex) {
            LayoutInflater.from(getContext()).inflate(R.layout.layer_searchv_item, this);
            View worthView = findViewById(R.id.worth_search_item);
            TextView worth_tv1 = (TextView) findViewById(R.id.tv_searchv_item);
            if (!StringUtil.isBlank(fontColorHex)) {
                // The hex is taken without alpha or #, and prefixing #FF makes it opaque: 333333
                // becomes #FF333333. A value that does not parse is swallowed, and the layout's
                // text color stays.
                String actualFontColor = "#FF" + fontColorHex;
                try {
                    worth_tv1.setTextColor(Color.parseColor(actualFontColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!StringUtil.isBlank(bgColorHex)) {
                // The background is a rounded rectangle with a 2 dp radius. If the color fails to
                // parse, the drawable is still applied, only without the parsed fill.
                GradientDrawable gradientDrawable = new GradientDrawable();
                String bgColor = "#FF" + bgColorHex;
                int roundRadius = ScreenUtil.dip2px(getContext(), 2);
                try {
                    gradientDrawable.setColor(Color.parseColor(bgColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gradientDrawable.setCornerRadius(roundRadius);
                worthView.setBackgroundDrawable(gradientDrawable);
            }
            // Concatenating with "" turns a null title into the text null instead of throwing.
            worth_tv1.setText("" + title);

        }
    }

    /**
     * Opens results for keyWord with -1 as the third argument, then finishes the host activity.
     * This requires activity to be set, which the constructor does only for an Activity context.
     */
    public void openSearchResult(String keyWord) {
        SearchResultActivity.invoke(activity, keyWord, -1);
        activity.finish();
    }

    /**
     * Lets callers tell whether any tag was rendered, returning 0 while the flow layout has not
     * been found.
     */
    public int getFlowLayoutChildCount() {
        if (flowLayout == null) {
            return 0;
        }
        return flowLayout.getChildCount();
    }

    /**
     * Hides the title row entirely when there is no data, so no empty heading is left.
     */
    public void setTitleOfZhidesou(boolean hasData) {
        if (hasData) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }
    }
}
