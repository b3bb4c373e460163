/*
 * Builds a search bar entirely in code: a rounded white bar holding a hint that fills the free
 * width and a rounded search label, with the bar centred vertically and 10 dp margins at the
 * sides. A tap on the bar opens the search page through the scheme helper. applySetting first
 * recolours this view's own background from the setting's top bar, then hands the search setting
 * to setGoodsSum. setGoodsSum lets that setting restyle the bar, hint and label, and then sets the
 * hint text. Until applySetting runs, the default colours from HomePromotionSetting stay in place.
 */
package com.fenlezo.tao800.home.components.hometab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/**
 * Search bar on top of the home tab: a hint (the server's "home" text, e.g. the goods count) and a
 * search button; a tap opens the search page. Colours and icon come from the home promotion
 * setting.
 */
public class NewHomeTabSearchView extends RelativeLayout {

    public static final String SEARCH_PAGE_SCHEME = "zhe800://m.zhe800.com/mid/search/search_page";

    /**
     * Shown at start, and again whenever the search setting or its home text is null or empty.
     */
    public static final String DEFAULT_HINT = "搜索商品";

    public LinearLayout searchBar;

    public TextView tvHomeHint;

    public TextView tvSearch;

    public NewHomeTabSearchView(Context context) {
        super(context);
        init(context);
    }

    public NewHomeTabSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewHomeTabSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        searchBar = new LinearLayout(context);
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        // The right padding is only 2 dp, so the search label sits close to the bar's right edge
        // while the hint keeps 10 dp on the left.
        searchBar.setPadding(dp(10), dp(2), dp(2), dp(2));
        GradientDrawable barBg = new GradientDrawable();
        barBg.setColor(Color.WHITE);
        barBg.setCornerRadius(dp(3));
        searchBar.setBackgroundDrawable(barBg);

        tvHomeHint = new TextView(context);
        tvHomeHint.setSingleLine(true);
        tvHomeHint.setEllipsize(TextUtils.TruncateAt.END);
        tvHomeHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHomeHint.setTextColor(HomePromotionSetting.defaultSearchColor);
        tvHomeHint.setCompoundDrawablePadding(dp(5));
        tvHomeHint.setText(DEFAULT_HINT);
        // A width of 0 with weight 1 lets the hint take all the space the label leaves. With
        // ellipsizing at the end, a long hint is cut short rather than pushing the label out.
        searchBar.addView(tvHomeHint, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        tvSearch = new TextView(context);
        tvSearch.setText("搜索");
        tvSearch.setGravity(Gravity.CENTER);
        tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvSearch.setPadding(dp(12), dp(4), dp(12), dp(4));
        tvSearch.setTextColor(HomePromotionSetting.defaultSearchLabelColor);
        GradientDrawable searchBg = new GradientDrawable();
        searchBg.setCornerRadius(dp(3));
        searchBg.setColor(HomePromotionSetting.defaultSearchLabelBgColor);
        tvSearch.setBackgroundDrawable(searchBg);
        searchBar.addView(tvSearch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The bar has a fixed height of 32 dp; this view's own height comes from its parent's
        // layout params, and the bar is centred vertically inside it.
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp(32));
        barParams.addRule(RelativeLayout.CENTER_VERTICAL);
        barParams.leftMargin = dp(10);
        barParams.rightMargin = dp(10);
        addView(searchBar, barParams);

        // The listener is set on the bar, so a tap on the hint or the label also reaches it, since
        // neither is made clickable here.
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeHelper.startFromAllScheme(getContext(), SEARCH_PAGE_SCHEME);
            }
        });
    }

    /**
     * Applies the home promotion setting: the top bar colour and the search bar style.
     */
    public void applySetting(HomePromotionSetting setting) {
        if (setting == null) {
            return;
        }
        // The background changes only when a non-empty colour is given; otherwise the colour set
        // by an earlier call or layout stays.
        if (setting.top != null && setting.top.background != null
                && !TextUtils.isEmpty(setting.top.background.color)) {
            try {
                String color = setting.top.background.color;
                // A colour without "#" gets one prepended, for example "FF5000" becomes "#FF5000".
                // An unparseable colour gives the default top colour instead.
                setBackgroundColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
            } catch (IllegalArgumentException e) {
                setBackgroundColor(HomePromotionSetting.defaultNewTopColor);
            }
        }
        // This runs even without a top bar. A null search setting resets only the hint text and
        // keeps any styling applied earlier.
        setGoodsSum(setting.searchSetting);
    }

    /**
     * Shows the setting's home hint (e.g. how many goods there are) in its style; null restores the
     * default hint.
     */
    public void setGoodsSum(HomePromotionSetting.SearchSetting setting) {
        if (setting == null) {
            tvHomeHint.setText(DEFAULT_HINT);
            return;
        }
        // applyStyle receives all three views to restyle. The hint text is set after it, so the
        // home text or the default is what the hint ends up showing.
        setting.applyStyle(getContext(), searchBar, tvHomeHint, tvSearch);
        tvHomeHint.setText(TextUtils.isEmpty(setting.home) ? DEFAULT_HINT : setting.home);
    }
}
