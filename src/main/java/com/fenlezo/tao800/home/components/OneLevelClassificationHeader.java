/*
 * A header for a one-level category page that shows a theme view, a hot-category row, a topic
 * entrance and a brand wall grid, plus an optional age/sex selector appended below. bindCategory
 * is the entry point: it stores the category and, based on HomeSwitches mode values, fills or
 * hides each section. It can start an async topic-entrance request and a brand-wall AsyncTask. The
 * brand task is kept in a field so that loadBrands won't start a second one while it runs and
 * reset can cancel it. bindBrands trims the response to 8 or 4 brands for the inner BrandAdapter,
 * which draws logos with a floor-price label and opens the brand detail page on click.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.category.components.ErTongAgeSexSelect;
import com.fenlezo.tao800.category.models.Category;
import com.fenlezo.tao800.share.components.CategoryTopicEntranceView;
import com.fenlezo.tao800.share.components.HotCategoryLayout;
import com.fenlezo.tao800.share.components.MuYingAgeSexSelect;
import com.fenlezo.tao800.share.components.TopThemeView;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseAsyncTask;
import unnamed.BaseListAdapter;
import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.HomeSwitches;
import unnamed.HttpClient;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.PreferenceUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class OneLevelClassificationHeader extends LinearLayout {
    Activity activity;
    GridView brandGrid;
    TopThemeView themeView;
    CategoryTopicEntranceView topicEntrance;
    HotCategoryLayout hotCategory;
    BrandAdapter brandAdapter;
    Category category;
    BaseAsyncTask<Void, Void, String> brandTask;
    private ErTongAgeSexSelect erTongView;
    boolean firstLoad = true;
    private MuYingAgeSexSelect muYingView;

    public OneLevelClassificationHeader(Context context) {
        super(context);
        init(context);

    }

    public OneLevelClassificationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Calls addSelectView after init, so the category must be non-null with a non-null urlName.
     */
    public OneLevelClassificationHeader(Context context, Category category) {
        super(context);
        init(context);
        addSelectView(category);
    }

    /**
     * When needMy is true, a full-width selector is appended after the inflated content and can be
     * reached through getMuYingView.
     */
    public OneLevelClassificationHeader(Context context, boolean needMy) {
        super(context);
        init(context);
        if (needMy) {
            muYingView = new MuYingAgeSexSelect(context);
            addView(muYingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public MuYingAgeSexSelect getMuYingView() {
        return muYingView;
    }

    public ErTongAgeSexSelect getErTongView() {
        return erTongView;
    }

    /**
     * The context must be an Activity. It is used for the age/sex selector and for measuring the
     * screen in computeBrandItemWidth.
     */
    private void init(Context context) {
        activity = (Activity) context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(com.fenlezo.tao800.R.layout.include_home_one_level_classification_header, this);
        hotCategory = (HotCategoryLayout) findViewById(R.id.layout_hot_category);
        brandAdapter = new BrandAdapter(getContext());
        brandGrid = (GridView) findViewById(R.id.gv_brand_wall_one_classification);
        brandGrid.setAdapter(brandAdapter);
        themeView = (TopThemeView) findViewById(R.id.one_level_classification_header_theme);
        topicEntrance= (CategoryTopicEntranceView) findViewById(R.id.layout_category_topic_entrance);
    }

    public void bindCategory(Category category, boolean needRefresh, boolean empty2Gone) {
        // Assumes the inflated layout put at least one child into this view; that first child and
        // the brand grid both get the milky background.
        getChildAt(0).setBackgroundColor(getResources().getColor(R.color.milky));
        brandGrid.setBackgroundColor(getResources().getColor(R.color.milky));
        this.firstLoad = needRefresh;
        this.category = category;
        themeView.setCategory(category);
        // For each section, mode 1 fills it and mode 0 hides it; any other value leaves the
        // section as it was.
        if (HomeSwitches.hotCategoryMode == 1) {
            hotCategory.setCategory(category);
        } else if (HomeSwitches.hotCategoryMode == 0) {
            hotCategory.setVisibility(GONE);
        }

        /**
         * 专题入口
         */
        if (HomeSwitches.topicEntranceMode == 1) {
            topicEntrance.setVisibility(VISIBLE);
            topicEntrance.setCategory(category);
            loadTopicEntrance(category);
        } else if (HomeSwitches.topicEntranceMode == 0) {
            topicEntrance.setVisibility(GONE);
        }

        if (HomeSwitches.brandWallMode == 1) {
            // A null category sends an empty url name. empty2Gone is passed on to decide how an
            // empty brand list is treated.
            loadBrands(this.category != null ? this.category.urlName : "", empty2Gone);
        } else if (HomeSwitches.brandWallMode == 0) {
            findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(GONE);
        }
    }

    /**
     * 加载专题入口
     *
     * @param category
     */
    public void loadTopicEntrance(Category category) {
        // A null category does nothing. On HTTP 200 the "pic" and "value" fields are bound to the
        // entrance. A non-200 code or a parse exception falls back to the low-price entrance.
        if (null != category) {
            RequestParams2 params = new RequestParams2();
            params.put("url_name", category.urlName);
            params.put("image_model", "webp");
            String url = ApiUrls.getInstance().categoryTopicUrl;
            String fullUrl = ApiUrls.appendQuery(params.build(), url);
            HttpClient.getInstance().getAsync(fullUrl, new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(int code, String content) {
                    if (code == 200) {
                        try {
                            JsonObjectWrapper result = new JsonObjectWrapper(content);
                            topicEntrance.bindEntrance(result.optString("pic"), result.optString("value"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            topicEntrance.initLowPriceEntrance();
                        }
                    } else {
                        topicEntrance.initLowPriceEntrance();
                    }
                }
            }, new Object[0]);

        }
    }


    /**
     * The selector is added only when the url name is "wireless1011". A null category or url name
     * throws NullPointerException.
     */
    public void addSelectView(Category category) {

        LogUtil.d("dev", "panduan " + category.toString());
        if (category.urlName.equals("wireless1011")) {
            LogUtil.d("dev", "catefory " + category.name);
            erTongView = new ErTongAgeSexSelect(activity);
            addView(erTongView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Shows 8 brands when at least 8 are available, 4 when 4 to 7 are available, and none below 4;
     * for example, 6 objects show the first 4. Each object is turned into a Brand through
     * getSelfValue.
     */
    private void bindBrands(final JsonArrayWrapper brandArray) {
        try {
            List<Brand> bs = new ArrayList<Brand>();
            int min = 0;
            //判断是否符合展示品牌的条件
            if (brandArray.length() >= 8) {
                min = 8;
            } else if (brandArray.length() >= 4) {
                min = 4;
            } else {
                min = 0;
            }
            for (int i = 0; i < min; i++) {
                JsonObjectWrapper jsonObject = brandArray.getJsonObject(i);
                Brand brand = new Brand(6);
                brand.getSelfValue(null, jsonObject);
                if (null != brand) {
                    bs.add(brand);
                } else {
                    if (min < brandArray.length()) {
                        min++;
                    }
                }
            }
            // The wall is shown only when exactly 4 or 8 brands were collected; any other result
            // hides it.
            if (!ListUtil.isEmpty(bs) && (bs.size() == 4 || bs.size() == 8)) {
                findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(View.VISIBLE);
                brandAdapter.setList(bs);
                brandAdapter.notifyDataSetChanged();
            } else {
                findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            //遇到异常，没有格式化正确的品牌
            LogUtil.d(e.getMessage());
            // Any exception, such as a malformed item or a null array, hides the wall.
            findViewById(R.id.rl_brand_wall_home_one_level).setVisibility(View.GONE);
        }

    }

    /**
     * A new task is started only when none exists or the last one is no longer RUNNING. When
     * empty2Gone is true, a null or empty array is ignored and the wall keeps its current state.
     * When it is false, the array goes to bindBrands, where an empty array hides the wall and a
     * null one throws inside the try there and also hides it.
     */
    public void loadBrands(final String urlName, boolean empty2Gone) {
        if (brandTask == null || brandTask.getStatus() != AsyncTask.Status.RUNNING) {
            brandTask = new BaseAsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(Void... params) {
                    RequestParams2 requestParams = new RequestParams2();
                    requestParams.put("user_type", ListUtil.hasUserType() ? "1" : "0");
                    requestParams.put("user_role", ListUtil.getUserRole());
                    requestParams.put("student", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
                    requestParams.put("url_name", urlName);
                    String result = null;
                    try {
                        String url = ApiUrls.getInstance().categoryBrandWallUrl;
                        result = HttpClient.getInstance().get(ApiUrls.appendQuery(requestParams.build(), url));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
                        if (!ToastUtil.isEmpty(result)) {
                            JsonObjectWrapper jsonWrapper = new JsonObjectWrapper(result);
                            // A response without "objects" changes nothing, and any other
                            // exception is only printed.
                            if (jsonWrapper.has("objects")) {
                            JsonArrayWrapper brandArray = jsonWrapper.optJsonArray("objects");
                            if (empty2Gone) {
                                if (null != brandArray && brandArray.length() != 0) {
                                    bindBrands(brandArray);
                                }
                            } else {
                                bindBrands(brandArray);
                            }}
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            brandTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * cancel(true) may interrupt the running fetch, and the field is cleared only if the cancel
     * succeeds. The theme and hot-category views are reset, but the topic entrance and brand grid
     * are left as they are.
     */
    public void reset() {
        if (brandTask != null && brandTask.getStatus() == AsyncTask.Status.RUNNING) {
            if (brandTask.cancel(true))
                brandTask = null;
        }

        if (themeView != null) {
            themeView.reset();
        }

        if (hotCategory != null)
            hotCategory.reset();
    }


    class BrandAdapter extends BaseListAdapter<Brand> {
        private int pendingIndex = 0;
        private Context context;

        public BrandAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Both setList overloads reset pendingIndex to 0 after the base adapter stores the new
         * data.
         */
        @Override
        public void setList(List<Brand> list) {
            super.setList(list);
            pendingIndex = 0;
        }

        @Override
        public void setList(Brand[] array) {
            super.setList(array);
            pendingIndex = 0;
        }

        /**
         * Views are recycled through the holder tag. Item sizes are computed only when a view is
         * first inflated: the icon height equals computeBrandItemWidth and the price text gets
         * half of it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Brand brand = mList.get(position);
            BrandViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                holder = new BrandViewHolder();
                convertView = mInflater.inflate(R.layout.layer_hot_brand_in_home_one_level, null);
                holder.icon = (FrescoDraweeView) convertView.findViewById(R.id.brand_icon);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_brand_floor_price);

                int width = computeBrandItemWidth();
                holder.icon.getLayoutParams().height = width;
                holder.priceText.getLayoutParams().height = width / 2;
                convertView.setTag(holder);
            } else {
                holder = (BrandViewHolder) convertView.getTag();
            }

            // INVISIBLE keeps the icon's space, so cells stay the same height when a logo is
            // missing.
            if (!ToastUtil.isEmpty(brand.logo_image)) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.loadImage(brand.logo_image);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }
            // low_price is parsed with Float.valueOf, so a non-numeric value throws
            // NumberFormatException in getView. The formatted price gets the "元起" suffix.
            if (!ToastUtil.isEmpty(brand.low_price)) {
                holder
                        .priceText
                        .setText(
                                StringUtil
                                        .formatText(ToastUtil
                                                .formatPrice(Float.valueOf(brand.low_price).floatValue())
                                                + "元起"));
            } else {
                holder.priceText.setText("");
            }

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The detail page source is "wall_" plus the url name, or just "wall_" when no
                    // category is bound. The event position is 1-based.
                    OneBrandGroupDetailActivity.launch(
                            (Activity) context,
                            brand,
                            false,
                            "wall_" + (category != null ? category.urlName : ""), null);
                    Analytics.onEvent(context, "brand", "s:4,u:" + ToastUtil.getUserId());

                    EventTracker.sendEvent("brandlist", position + 1 + "", brand.getID());
                }
            });

            return convertView;
        }

        class BrandViewHolder {
            private FrescoDraweeView icon;
            private TextView priceText;
        }
    }

    /**
     * Screen size is set up lazily if it is still 0. For example, with width 1080, padding 20,
     * divider 10 and margin 5, the result is (1080-40-50)/4 - 10 = 237, and half of that truncates
     * to 118.
     */
    private int computeBrandItemWidth() {
        if (DisplayUtil.screenWidth == 0) {
            DisplayUtil.initScreenSize(activity);
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.brand_item_around_padding);
        int padding = getResources().getDimensionPixelSize(R.dimen.brand_around_padding);
        int divider = getResources().getDimensionPixelSize(R.dimen.brand_divider);
        //四列品牌宽度减去两侧留白后取一半

        int width = (DisplayUtil.screenWidth - 2 * padding - 5 * divider) / 4 - 2 * margin;
        return (int) (width * 0.5f);
    }
}
