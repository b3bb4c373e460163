/*
 * A title bar with a back button, title text, search button and divider line. The back button
 * forwards to the TitleBtnListener set by the host. The search button builds a search hint and
 * default query from cached home-page data and opens the search page through an app scheme URL,
 * with the base TrackedClickListener handling run first. Visibility setters let the host hide the
 * back button or the divider.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.operation.templates.models.HomeTemplatesModel;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import unnamed.CacheStore;
import unnamed.IntentKeys;
import unnamed.LayoutIds;
import unnamed.PreferenceUtil;
import unnamed.StatisticContext;
import unnamed.TrackedClickListener;
import unnamed.ViewIds;

public class TaoHeadTitleView extends RelativeLayout{

    public ImageView backButton,searchButton;
    public TextView contentText;
    public View splitView;
    public TitleBtnListener titleBtnListener;

    public interface TitleBtnListener{
        void onTitleClick();
    }

    public TaoHeadTitleView(Context context) {
        this(context, null);
    }

    public TaoHeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        inflate(getContext(), LayoutIds.tao_head_title_view,this);
        backButton = (ImageView) findViewById(ViewIds.tao_head_title_back);
        contentText = (TextView) findViewById(ViewIds.tao_head_title_content);
        searchButton = (ImageView) findViewById(ViewIds.tao_go_search);
        splitView = findViewById(ViewIds.tao_head_title_split);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read through the static accessor on each click, so one set after
                // initView still takes effect; with none set, the tap does nothing.
                if (TaoHeadTitleView.getTitleBtnListener(TaoHeadTitleView.this) != null) {
                    TaoHeadTitleView.getTitleBtnListener(TaoHeadTitleView.this).onTitleClick();
                }
            }
        });
        // The overrides below supply the statistic key, the model name "search", empty indexes and
        // the visit type that TrackedClickListener receives for this button.
        searchButton.setOnClickListener(new TrackedClickListener(){
            @Override
            public String getStaticKey() {
                return StatisticContext.getKey();
            }

            @Override
            public String getModelName() {
                return "search";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The home-page data is fetched from the cache and parsed again on every tap.
                String homeString = CacheStore.getHomeData();
                HomeTemplatesModel homeTemplatesModel = new HomeTemplatesModel();
                homeTemplatesModel.parse(homeString);

                String hint = "";
                String search = "";
                // The hint comes from searchSetting.home, and the default query from
                // searchSetting.search, which falls back to the hint when empty. If the settings
                // are missing, both stay empty.
                if (homeTemplatesModel.homePromotionSetting != null && homeTemplatesModel.homePromotionSetting.searchSetting != null)
                {
                    hint = homeTemplatesModel.homePromotionSetting.searchSetting.home;
                    search = homeTemplatesModel.homePromotionSetting.searchSetting.search;
                    if (TextUtils.isEmpty(search))
                        search = hint;

                }
                // With no configured hint, a hint built from the stored item count is used. If the
                // count is missing or "0", a fixed generic hint is used instead.
                if (TextUtils.isEmpty(hint)) {
                    String itemsCount = PreferenceUtil.getString(IntentKeys.SEARCH_HINT_KEY);
                    if (!TextUtils.isEmpty(itemsCount) && !"0".equals(itemsCount))
                        hint = " 在" + itemsCount + "款商品中搜索";
                    else
                        hint = " 寻找商品";
                }
                String schemeUrl = "dealapp://m.dealapp.example/mid/search/search_page";
                // Both values are URI-encoded so spaces and non-ASCII text survive in the query; a
                // leading space, for example, becomes %20.
                String params = String.format("?hint=%s&&search=%s", Uri.encode(hint), Uri.encode(search));
                schemeUrl += params;
                SchemeHelper.startFromAllScheme(TaoHeadTitleView.this.getContext(),schemeUrl);
            }
        });

    }

    /**
     * Static accessor through which the back button's anonymous listener reads titleBtnListener.
     */
    public static TitleBtnListener getTitleBtnListener(TaoHeadTitleView view) {
        return view.titleBtnListener;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; only the back button changes.
     */
    public void setBackVisibility(int visibility){
        backButton.setVisibility(visibility);
    }

    public void setContentText(String text){
        contentText.setText(text);
    }

    public void setOnTitleBtnClick(TitleBtnListener listener){
        titleBtnListener = listener;
    }

    public void setSplitVisibility(int visibility){
        splitView.setVisibility(visibility);
    }
}
