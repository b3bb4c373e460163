/*
 * A vertical header view for the home page, filled with a banner carousel, a single image, a
 * four-cell grid, four promo modules, a brand pager, a recommend badge and a no-data panel with a
 * retry text. All child views are looked up once in init, which both constructors call, so every
 * other method relies on those fields. Banners and brands fetch their own data: each starts a
 * background HTTP GET on the thread pool and then binds or hides its section on the UI thread. A
 * boolean flag blocks a second request while one is running. The other sections are filled by
 * callers through the bind methods, which show a module and its spacer only when the list has the
 * size that module expects.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.models.Group;
import com.fenlezo.tao800.share.models.PromoteBottomCategory;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.BottomCategory;

import java.util.List;

import unnamed.AppConfig2;
import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.ChannelConfig;
import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.HomeData;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.BaseAsyncTask;
import unnamed.ToastUtil;

public class NewHomeHeader extends LinearLayout {
    public BrandViewPager brandPager;
    private AutoScollBanner bannerView;
    private Activity activity;
    //首页设置四格图
    private HomeHeaderHomesetting homesettingGrid;
    //单图
    private FrescoDraweeView module0Image;
    //推品模块1
    private HomeHeaderModule1 module1;
    //推品模块2
    private HomeHeaderModule2 module2;
    //推品模块3
    private HomeHeaderModule3 module3;
    //推品模块4
    public HomeHeaderModule4 module4;
    //间隔
    private View betweenModule0Module1;
    private View betweenGridModule1;
    private View betweenModule1Module2;
    private View betweenModule2Module3;
    private View betweenModule3Module4;
    private View betweenModule4Brand;
    private TextView againLoadText;
    private AgainLoadListener againLoadListener;
    private RelativeLayout noDataLayout;
    private ImageView recomendImage;

    public interface AgainLoadListener {
        void againLoad();
    }

    /**
     * Set in onPreExecute and cleared in onPostExecute. Both run on the UI thread, so loadBanners
     * sees the current value; loadingBrands works the same way for loadBrands.
     */
    boolean loadingBanners = false;
    boolean loadingBrands = false;

    public NewHomeHeader(Context context) {
        super(context);
        init(context);
    }


    public NewHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private String defaultBgColor = "#F6F6F6";

    /**
     * A null or empty color falls back to defaultBgColor before it is passed on to setBgColor.
     */
    public void setAllViewsBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            setBgColor(color);
        } else {
            setBgColor(defaultBgColor);
        }
    }

    /**
     * Keeps a 750:210 ratio against the full screen width, multiplying before dividing so integer
     * division happens only once; for example, a width of 1080 gives 1080*210/750 = 302.
     */
    private int getModule0Height() {
        return 1 * DisplayUtil.screenWidth * 210 / 750;
    }

    /**
     * Each promo module gets the raw color string and applies it itself; every module is
     * null-checked first.
     */
    public void setBgColor(String color) {
        if (module1 != null)
            module1.setBgColor(color);
        if (module2 != null)
            module2.setBgColor(color);
        if (module3 != null)
            module3.setBgColor(color);
        if (module4 != null)
            module4.setBgColor(color);
        //间隔
        try {
            // Color.parseColor needs a leading '#', so the string is expected without one, e.g.
            // "FFEEDD" becomes "#FFEEDD". An unparseable value throws IllegalArgumentException,
            // and all five spacers then get the resource color instead. betweenModule0Module1 is
            // not recolored here.
            int colorInt = Color.parseColor("#" + color);
            betweenGridModule1.setBackgroundColor(colorInt);
            betweenModule1Module2.setBackgroundColor(colorInt);
            betweenModule2Module3.setBackgroundColor(colorInt);
            betweenModule3Module4.setBackgroundColor(colorInt);
            betweenModule4Brand.setBackgroundColor(colorInt);
        } catch (IllegalArgumentException nfe) {
            betweenGridModule1.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
            betweenModule1Module2.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
            betweenModule2Module3.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
            betweenModule3Module4.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
            betweenModule4Brand.setBackgroundColor(getResources().getColor(R.color.v_line_color_f6));
        }


    }

    private void init(Context context) {
        // The cast requires the context to be an Activity, otherwise ClassCastException is thrown;
        // the stored activity is later used to open the web page from module 0.
        activity = (Activity) context;
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children directly to this header. Each
        // findViewById below depends on that layout's ids, and most methods null-check the views
        // they touch.
        LayoutInflater.from(activity).inflate(com.fenlezo.tao800.R.layout.include_home_advertisement_v5, this);
        bannerView = (AutoScollBanner) findViewById(com.fenlezo.tao800.R.id.auto_scroll_banner);
        module0Image = (FrescoDraweeView) findViewById(R.id.category_module0);
        homesettingGrid = (HomeHeaderHomesetting) findViewById(R.id.category_grid_v5);
        module1 = (HomeHeaderModule1) findViewById(R.id.category_three_v5);
        module2 = (HomeHeaderModule2) findViewById(R.id.multi_buttom_category);
        module3 = (HomeHeaderModule3) findViewById(R.id.category_bottom_three_v5);
        module4 = (HomeHeaderModule4) findViewById(R.id.category_bottom_one);
        brandPager = (BrandViewPager) findViewById(R.id.brand_viewpager);
        recomendImage = (ImageView) findViewById(R.id.iv_recomend);

        //分割线
        betweenModule0Module1 = findViewById(R.id.view_between_module0_module1);
        betweenGridModule1 = findViewById(R.id.view_between_grid_module1);
        betweenModule1Module2 = findViewById(R.id.view_between_module1_module2);
        betweenModule2Module3 = findViewById(R.id.view_between_module2_module3);
        betweenModule3Module4 = findViewById(R.id.view_between_module3_module4);
        betweenModule4Brand = findViewById(R.id.view_between_module4_brand);
        //无数据
        againLoadText = (TextView) findViewById(R.id.tv_again_load);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_load_no_data);
        // The click calls againLoadListener without a null check, so setAgainLoad must be called
        // before the retry text can be tapped.
        againLoadText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                againLoadListener.againLoad();
            }
        });
    }

    /**
     * 刷新首页分类
     */
    public void refreshHomesetting() {
        if (homesettingGrid != null) {
            homesettingGrid.refresh();
        }
    }

    /**
     * A non-empty list shows the spacer and hands the groups to the pager. A null or empty list
     * hides only the spacer. The pager's own visibility is changed only by showBrand and
     * hideBrand.
     */
    public void showBrandList(List<Group> groups) {
        if (groups != null && groups.size() > 0) {
            if (betweenModule4Brand != null) {
                betweenModule4Brand.setVisibility(View.VISIBLE);
            }
            brandPager.setGroups(groups);

        } else {
            if (betweenModule4Brand != null) {
                betweenModule4Brand.setVisibility(View.GONE);
            }
        }
    }

    public void hideBrand() {
        if (brandPager != null)
            brandPager.setVisibility(View.GONE);
    }

    public void showBrand() {
        if (brandPager != null)
            brandPager.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the pager's visibility constant. Unlike showBrand and hideBrand, there is no null
     * check here.
     */
    public int getBrandStatus() {
        return brandPager.getVisibility();
    }

    public void loadBanners() {
        if (!loadingBanners) {
            new BaseAsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // onPreExecute runs on the calling thread before the background work starts,
                    // so the flag is already set when loadBanners returns.
                    loadingBanners = true;
                }

                @Override
                protected String doInBackground(Void... params) {
                    // Only the banner request sends the stored header string; the brand request
                    // uses the plain get without headers.
                    RequestParams httpPs = new RequestParams();

                    httpPs.setHeaders(AppSettings.getInstance().getString(RequestParams2.HEADER_KEY));

                    RequestParams2 requestParams =
                            new RequestParams2();
                    requestParams.put("banner_types", "17,1,10,16,99");
                    requestParams.put("platform", "android");
                    requestParams.put("channelid", ChannelConfig.channelId);
                    requestParams.put("productkey", "tao800");
                    requestParams
                            .put("cityid", PreferenceUtil.getString("area_code"));
                    requestParams.put("url_name", "");
                    requestParams.put("userType",
                            (ListUtil.hasUserType()) ? 1 : 0);
                    requestParams
                            .put("userRole", ListUtil.getUserRole());
                    requestParams.put("unlock", "1");
                    requestParams.put("image_model", "webp"
                    );

                    // The student parameter is added only when the flag is "1" and is otherwise
                    // left out entirely, whereas loadBrands always sends 0 or 1.
                    if ("1".equals(ToastUtil.getStudentFlag()))
                        requestParams.put("student", "1");
                    String result = null;
                    // Any exception while building the URL or fetching leaves result null, and
                    // onPostExecute then hides the banners.
                    try {
                        String url = ApiUrls.getInstance().homeBannerUrl;
                        url = ApiUrls.appendQuery(requestParams.build(), url);
                        result = HttpClient.getInstance().get(url, httpPs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // The flag is cleared before parsing, so a later loadBanners call can start a
                    // new request whatever the parse result is.
                    loadingBanners = false;
                    if (!TextUtils.isEmpty(result)) {
                        // The parsed result is cast unchecked to a banner list. A null parse
                        // result hides the carousel, the same as an empty response.
                        List<Banner> banners = (List<Banner>) AppConfig2.parse(result, 108);

                        if (null != banners) {
                            bindBanners(banners);
                        } else {
                            hideBanners();
                        }
                    } else {
                        hideBanners();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Shows the badge when true and hides it with GONE when false. setVisibility is called only
     * when the current state differs.
     */
    public void setRecomendVisible(boolean isRecomend) {
        if (isRecomend) {
            if (!(recomendImage.getVisibility() == VISIBLE)) {
                recomendImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (!(recomendImage.getVisibility() == View.GONE)) {
                recomendImage.setVisibility(View.GONE);
            }

        }
    }

    public void loadBrands() {
        if (!loadingBrands) {
            new BaseAsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    loadingBrands = true;
                }

                @Override
                protected String doInBackground(Void... params) {
                    RequestParams2 requestParams = new RequestParams2();
                    requestParams.put("user_type",
                            ListUtil.hasUserType() ? 1 : 0);
                    requestParams.put("user_role", ListUtil.getUserRole());
                    requestParams.put("image_type", "si1");
                    requestParams.put("image_model", "webp");
                    // The student flag comes from a boolean preference and is always sent, as 1 or
                    // 0.
                    requestParams.put("student",
                            PreferenceUtil.getBoolean("isstudent") ? 1
                                    : 0);
                    String result = null;
                    try {
                        String url = ApiUrls.getInstance().homeBrandUrl;
                        result = HttpClient.getInstance().get(
                                ApiUrls.appendQuery(requestParams.build(), url));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    loadingBrands = false;

                    if (!ToastUtil.isEmpty(result)) {
                        try {
                            // The response must be a JSON object whose "objects" value is parsed
                            // into groups. More than three groups are needed: 3 hides the pager, 4
                            // shows it. Any JSON or parse exception also hides it.
                            List<Group> groups = (List<Group>) AppConfig2.parse(new JsonObjectWrapper(result).getString("objects"), 130);
                            if (groups != null && groups.size() > 3) {
                                // Groups are handed to the pager and the spacer is shown before
                                // the pager itself is made visible.
                                showBrandList(groups);
                                showBrand();
                            } else
                                hideBrand();
                        } catch (Exception e) {
                            hideBrand();
                        }
                    } else {
                        hideBrand();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

    }

    /**
     * Null data hides both the image and its spacer. Otherwise the image is sized to full screen
     * width at the module-0 ratio, loaded with a white placeholder, and wired to send an event and
     * open its link in the web view.
     */
    public void bindModule0(final HomeData.OpModule module0Data) {
        if (null == module0Data) {
            module0Image.setVisibility(GONE);
            betweenModule0Module1.setVisibility(GONE);
        } else {
            betweenModule0Module1.setVisibility(VISIBLE);
            module0Image.setVisibility(VISIBLE);
            // The cast assumes the image sits directly inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) module0Image.getLayoutParams();
            layoutParams.width = DisplayUtil.screenWidth;
            layoutParams.height = getModule0Height();
            module0Image.setLayoutParams(layoutParams);
            module0Image.loadImageWithPlaceholders(module0Data.imageUrl, R.drawable.white_bg,
                    -1);
            module0Image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.sendEvent("opmodule", "1", module0Data.id + "", "0", "");
                    // The link gets a source tag appended before it is opened in the web view
                    // activity.
                    CommonWebViewActivity5_W2.invoke(activity, "", ToastUtil.appendSource(module0Data.linkUrl, "acthomeope"));

                }
            });
        }
    }

    /**
     * Nothing happens unless both module4 and its spacer exist. Exactly one item shows them both;
     * any other count, or null, hides them both.
     */
    public void bindModule4(List<PromoteBottomCategory> promoteBottomCategories4) {
        if (null != module4 && betweenModule3Module4 != null) {
            if (null != promoteBottomCategories4) {
                if (promoteBottomCategories4.size() == 1) {
                    module4.setVisibility(VISIBLE);
                    betweenModule3Module4.setVisibility(VISIBLE);
                    module4.updateItems(promoteBottomCategories4);
                } else {
                    //配置数据不对的时候
                    module4.setVisibility(GONE);
                    betweenModule3Module4.setVisibility(GONE);
                }
            } else {
                module4.setVisibility(GONE);
                betweenModule3Module4.setVisibility(GONE);
            }
        }
    }

    /**
     * Exactly three items show module 3 and the spacer above it. Any other count, or a null list,
     * hides both.
     */
    public void bindModule3(List<PromoteBottomCategory> promoteBottomCategories3) {
        if (null != module3) {
            if (null != promoteBottomCategories3 && betweenModule2Module3 != null) {
                if (promoteBottomCategories3.size() == 3) {
                    module3.setVisibility(VISIBLE);
                    betweenModule2Module3.setVisibility(VISIBLE);
                    module3.updateItems(promoteBottomCategories3);
                } else {
                    //配置数据不对的时候
                    module3.setVisibility(GONE);
                    betweenModule2Module3.setVisibility(GONE);
                }
            } else {
                module3.setVisibility(GONE);
                betweenModule2Module3.setVisibility(GONE);
            }
        }
    }

    /**
     * Module 2 needs at least two items. It has no spacer of its own.
     */
    public void bindModule2(List<PromoteBottomCategory> promoteBottomCategories2) {
        // For example, one item hides the module and two or more show it. Because there is no
        // spacer, only module2's own visibility changes.
        if (null != module2) {
            if (null != promoteBottomCategories2) {
                if (promoteBottomCategories2.size() >= 2) {
                    module2.setVisibility(VISIBLE);
                    module2.updateItems(promoteBottomCategories2);
                } else {
                    //配置数据不对的时候
                    module2.setVisibility(GONE);
                }
            } else {
                module2.setVisibility(GONE);
            }
        }
    }

    /**
     * Needs module1 and its lower spacer. Exactly three items show both; any other count, or null,
     * hides both.
     */
    public void bindModule1(List<PromoteBottomCategory> promoteBottomCategories) {
        if (null != module1 && betweenModule1Module2 != null) {
            if (null != promoteBottomCategories) {
                if (promoteBottomCategories.size() == 3) {
                    module1.setVisibility(VISIBLE);
                    betweenModule1Module2.setVisibility(VISIBLE);
                    module1.updateItems(promoteBottomCategories);
                } else {
                    //配置数据不对的时候
                    module1.setVisibility(GONE);
                    betweenModule1Module2.setVisibility(GONE);
                }
            } else {
                module1.setVisibility(GONE);
                betweenModule1Module2.setVisibility(GONE);
            }
        }
    }

    /**
     * Exactly four categories are passed through to the grid. Null or any other size passes null
     * instead, and the grid decides what to show. betweenGridModule1 must exist, but its
     * visibility is not changed here.
     */
    public void bindHomesetting(List<BottomCategory> categories) {
        if (null != homesettingGrid && betweenGridModule1 != null) {
            if (null != categories) {
                if (categories.size() == 4) {
                    LogUtil.d("dev-test updateFirstView;mCategoryList.size() == 4 ");
                    homesettingGrid.updateCategories(categories);
                } else {
                    homesettingGrid.updateCategories(null);
                }
            } else {
                homesettingGrid.updateCategories(null);
            }
        }
    }


    /**
     * Forwards the list to the carousel when it exists. loadBanners calls this with a non-null
     * parsed list.
     */
    public void bindBanners(List<Banner> banners) {
        if (bannerView != null) {
            bannerView.setBanners(banners);
        }

    }

    public void hideBanners() {
        if (bannerView != null) {
            bannerView.hideBanners();
        }
    }

    /**
     * Passes the analytics key straight through to the carousel.
     */
    public void setBannerAnalsKey(String homeBanner) {
        if (bannerView != null) {
            bannerView.setBannerAnalsKey(homeBanner);
        }
    }

    /**
     * Passes the region flag through to the carousel.
     */
    public void setFrom(boolean isFromRegion) {
        if (bannerView != null) {
            bannerView.setFromRegion(isFromRegion);
        }
    }

    /**
     * Shows the panel that holds the retry text; hideNoData reverses it with GONE.
     */
    public void showNoData() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(VISIBLE);
        }
    }

    public void hideNoData() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(GONE);
        }

    }


    /**
     * Stores the callback that the retry text invokes on click; it replaces any earlier listener.
     */
    public void setAgainLoad(AgainLoadListener againLoadListener) {
        this.againLoadListener = againLoadListener;
    }
}
