/*
 * Parses one favorited brand from a JSON object into public fields and binds it into a recycled
 * list row built from the brand_favorite layout. getSelfValue fills the fields. getView then reads
 * them to pick an image size by network type and screen level, toggle the discount, today-new,
 * time and pre-start status views, and format a sales count. A click and analysis_A both send
 * tracking events that carry realposition. A click also opens the brand group detail screen with
 * the discount text and the isForecast flag. loadSettingByJson copies paging state from the object
 * into the shared PageState.
 */
package com.fenlezo.tao800.brand.domain;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import unnamed.ClickableItem;
import unnamed.DataItem;
import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.IdentifiableItem;
import unnamed.ImageLoader;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.LogUtil2;
import unnamed.NetworkInfo2;
import unnamed.PageState;
import unnamed.RequestParams3;
import unnamed.StringUtil;
import unnamed.TimeUtil;
import unnamed.TrackEvent;
import unnamed.TrackManager;

public class BrandFavorite extends BasePreLoad_3 implements Serializable, IdentifiableItem,
        ClickableItem {
    public String name;
    /**
     * List index used for tracking: the click event sends it 1-based (realposition + 1), while
     * analysis_A sends it as is.
     */
    public int realposition;
    public String id;
    public String brand_library_id;
    /**
     * Rule strings joined with two spaces by getSelfValue. A non-blank value shows the discount
     * view, and the value is passed to the detail screen on click.
     */
    public String discount_rule;
    public String discount_type;
    public String begin_time;
    public String end_time;
    /**
     * Compared with "1" by isDealNew to decide whether the today-new badge is shown.
     */
    public String today;
    public String special_name;
    /**
     * Kept as text. getView parses it as a double and hides the count when it is empty or exactly
     * "0".
     */
    private String brand_sales_count;
    /**
     * When true the image gets no top margin; otherwise it gets an 8dp top margin.
     */
    public boolean isFirstItemByDivide = false;
    /**
     * Passed unchanged to the detail screen on click.
     */
    public boolean isForecast=false;
    /**
     * One of three sizes read from brand_image_url; getImageUrl picks one by network type and
     * screen level.
     */
    public String image_big;
    public String image_normal;
    public String image_small;

    public BrandFavorite(int position) {

        super(position);

    }

    /**
     * Copies each key only when it is present, so on an object that is parsed again a field
     * missing from the JSON keeps its earlier value. It returns this object itself.
     */
    @Override
    public DataItem getSelfValue(PageState pageData, JsonObjectWrapper dataJ)
            throws Exception {
        if (dataJ.has("id")) {
            id = dataJ.getString("id");
        }

        if (dataJ.has("brand_library_id")) {
            brand_library_id = dataJ.getString("brand_library_id");
        }
        if (dataJ.has("name")) {
            name = dataJ.getString("name");
        }

        // Example: ["A","B"] builds "A  B  ", and deleteCharAt drops only the final character,
        // giving "A  B ". An empty array gives "". Any exception is logged and discount_rule keeps
        // its prior value, so parsing continues with the remaining keys.
        if (dataJ.has("discount_rule")) {
            try {

                StringBuilder tmpS = new StringBuilder();
                JsonArrayWrapper discount_rule_t = dataJ.getJSONArray("discount_rule");
                if (discount_rule_t != null) {
                    for (int i = 0; i < discount_rule_t.length(); i++) {
                        tmpS.append(discount_rule_t.getString(i) + "  ");
                    }
                    if (tmpS.length() > 0) {
                        discount_rule = tmpS.deleteCharAt(tmpS.length() - 1).toString();
                    } else {
                        discount_rule = "";
                    }
                } else {
                    discount_rule = "";
                }
            } catch (Exception e) {
                LogUtil2.d(e.getMessage());
            }
        }

        if (dataJ.has("discount_type")) {
            discount_type = dataJ.getString("discount_type");
        }
        if (dataJ.has("begin_time")) {
            begin_time = dataJ.getString("begin_time");
        }
        if (dataJ.has("end_time")) {
            end_time = dataJ.getString("end_time");
        }

        if (dataJ.has("today")) {
            today = dataJ.getString("today");
        }
        // When brand_image_url is present, all three sizes are read from it with getString.
        if (dataJ.has("brand_image_url")) {
            JsonObjectWrapper image_url = dataJ.getJSONObject("brand_image_url");
            image_big = image_url.getString("big");
            image_normal = image_url.getString("normal");
            image_small = image_url.getString("small");
        }
        if (dataJ.has("special_name")){
            special_name =dataJ.getString("special_name");
        }
        if(dataJ.has("brand_sales_count")){
            // Read with optString, unlike the other keys, which use getString.
            brand_sales_count = dataJ.optString("brand_sales_count");
        }
        return this;
    }

    @Override
    public void loadAllImage() {

    }

    /**
     * Records the click with a 1-based position and this brand's id, then opens the detail screen
     * marked as coming from the brand collection.
     */
    @Override
    public void OnItemClickListener(FaceBaseActivity_1 AcActivity, View parent,
                                    int position, List searchList, PageState pageData_t) {
        EventTracker.trackClick("brandlist", "" + (realposition+1), id, "", "3");
        LogUtil.d("ybj3",""+realposition);
        OneBrandGroupDetailActivity.launch(AcActivity, this, false, "frombrandcollect", discount_rule,isForecast);
    }

    @Override
    public String getID() {
        return id;
    }

    public void setID(String ID_t) {

    }

    /**
     * Reuses the row only when its tag is a FavoriteViewHolder; otherwise it inflates
     * brand_favorite and caches the child views in a new holder. Rows are recycled, so each view
     * whose state depends on this item has to be set again on every call.
     */
    @Override
    public View getView(Activity AcActivity, final int position, View view,
                        ViewGroup parent, LayoutInflater laf, int viewkey,
                        Object[] paramObjects) throws Exception {
        final FavoriteViewHolder viewHolder;
        if (view != null
                && view.getTag() != null
                && view.getTag() instanceof FavoriteViewHolder) {

            viewHolder = (FavoriteViewHolder) view.getTag();

        } else {

            view = View.inflate(AcActivity, R.layout.brand_favorite, null);

            viewHolder = new FavoriteViewHolder();

            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            viewHolder.newTodayView = (TextView) view
                    .findViewById(R.id.iv_new_today);
            viewHolder.activeTimeView = (TextView) view
                    .findViewById(R.id.activetime);
            viewHolder.detailView = (TextView) view.findViewById(R.id.detail);

            viewHolder.activeView = (TextView) view.findViewById(R.id.active);

            viewHolder.originalPriceView = (TextView) view.findViewById(R.id.tv_original_price);

            viewHolder.imageContainer = (RelativeLayout) view.findViewById(R.id.image_containter);

            viewHolder.salesCountView = (TextView) view.findViewById(R.id.tv_sales_count);

            viewHolder.manjianView = (TextView)view.findViewById(R.id.manjian);

            viewHolder.waitBeginStatusView = (TextView) view.findViewById(R.id.tv_status_wait_begin);

            view.setTag(viewHolder);
        }
        ViewGroup.LayoutParams linearParams;
        linearParams = viewHolder.imageContainer.getLayoutParams();
        // Height is 10/25 of the screen width in integer math; for example, 1080 px wide gives 432
        // px. The params object is changed in place.
        linearParams.height = (DisplayUtil.screenWidth * 10) / 25;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.image
                .getLayoutParams();

        if (isFirstItemByDivide) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, DisplayUtil.dip2px(AcActivity,
                    8.0F), 0, 0);
        }
        viewHolder.image.setLayoutParams(params);
        ImageLoader.getInstance().setEnabled(true);
        // The URL comes from getImageUrl, so the chosen size depends on the current network type
        // and screen level.
        ImageLoader.getInstance().displayImage(getImageUrl(AcActivity), viewHolder.image);

        // The discount view is shown only when discount_rule has non-blank text and is hidden
        // otherwise.
        if (discount_rule != null && !StringUtil.isEmpty(discount_rule.trim())) {
            if(viewHolder.manjianView.getVisibility()==View.GONE){
                viewHolder.manjianView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.manjianView.setVisibility(View.GONE);
        }

        // Hidden first so that a recycled row does not keep the pre-start status of another item;
        // only the not-started branch below shows it again.
        viewHolder.waitBeginStatusView.setVisibility(View.GONE);

        // The detail text shows special_name, and is cleared when special_name is empty.
        if(!StringUtil.isEmpty(special_name)) {
            viewHolder.detailView.setText(special_name);
        } else {
            viewHolder.detailView.setText("");
        }

        // For a today-new item, the badge replaces the activity time entirely and the pre-start
        // check below is skipped.
        if (isDealNew(this)) {
            viewHolder.newTodayView.setTextColor(Color
                    .parseColor("#DA0823"));
            viewHolder.newTodayView.setText("今日上新");
            viewHolder.newTodayView.setVisibility(View.VISIBLE);
            viewHolder.activeTimeView.setVisibility(View.GONE);

        } else {
            viewHolder.newTodayView.setVisibility(View.GONE);


            // calculateTime must run before the not-started branch, because that branch copies
            // activeTimeView's text into newTodayView. If either time is empty, the copied text is
            // whatever the row held before.
            if (!StringUtil.isEmpty(begin_time)
                    && !StringUtil.isEmpty(end_time)) {
                calculateTime(viewHolder.activeTimeView, begin_time,
                        end_time);
                viewHolder.activeTimeView.setTextColor(Color
                        .parseColor("#9d9d9d"));
                viewHolder.activeTimeView
                        .setBackgroundResource(R.drawable.transparent);
            }

            // For an item whose begin_time has not passed, the time text moves into newTodayView
            // in green and activeTimeView is hidden, alongside the pre-start status view.
            if (!TimeUtil.hasStarted(begin_time)) {
                // 即将开始预热
                viewHolder.waitBeginStatusView.setVisibility(View.VISIBLE);
                viewHolder.waitBeginStatusView.setBackgroundResource(R.drawable.bg_deal_will_start);
                viewHolder.waitBeginStatusView.setTextColor(Tao800Application.getInstance().
                        getResources().getColor(R.color.white));


                viewHolder.newTodayView.setVisibility(View.VISIBLE);
                viewHolder.activeTimeView.setVisibility(View.GONE);
                viewHolder.newTodayView.setTextColor(Color
                        .parseColor("#4CD964"));
                viewHolder.newTodayView.setText(viewHolder.activeTimeView
                        .getText());

            }
        }



        if (!StringUtil.isEmpty(brand_sales_count)) {
            if (!brand_sales_count.equals("0")) {
                try {
                    double d = Double.parseDouble(brand_sales_count);
                    String salesCount = brand_sales_count;
                    // Counts above 10000 are shown in units of ten thousand with one decimal. For
                    // example, 12345 gives 1.2345, which ".0" formats to "1.2"; that passes
                    // through the default NumberFormat and gets the suffix. Exactly 10000 is not
                    // above the limit and shows as 10000.
                    if (d > 10000) {
                        DecimalFormat decimalFormat = new DecimalFormat(".0");
                        NumberFormat format = NumberFormat.getInstance();
                        salesCount = decimalFormat.format(d / 10000); // 字符串
                        salesCount = format.format(new java.lang.Double(salesCount)) + "万";
                    }

                    viewHolder.salesCountView.setVisibility(View.VISIBLE);

                    // The number and the three-character suffix get separate colour spans; the
                    // span end 3 matches that suffix's length.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString one = new SpannableString(salesCount);
                    one.setSpan(new ForegroundColorSpan(Color.parseColor("#E30C26")), 0, salesCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString two = new SpannableString("件已售");
                    two.setSpan(new ForegroundColorSpan(Color.parseColor("#27272F")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(one).append(two);

                    viewHolder.salesCountView.setText(spannableStringBuilder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                viewHolder.salesCountView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.salesCountView.setVisibility(View.GONE);
        }
        return view;

    }

    /**
     * 是否新品
     */
    private boolean isDealNew(BrandFavorite deal) {
        // True only when today is exactly "1"; null or any other value counts as not new.
        return "1".equals(deal.today);
    }


    /**
     * Shows the view and sets its text from TimeUtil.getActiveTime. Statuses 3 and 15 hide the
     * view, though the text is still set. A null result leaves the view untouched.
     */
    private void calculateTime(TextView view, String start, String end) {
        TimeUtil.TimeResult timeResult = TimeUtil.getActiveTime(start, end);
        if (timeResult != null) {

            String date = timeResult.getText();
            int isWrite = timeResult.getStatus();
            if (view.getVisibility() == View.GONE)
                view.setVisibility(View.VISIBLE);
            if (isWrite == 3 || isWrite == 15) {
                view.setVisibility(View.GONE);
            }
            view.setText(date);
        }
    }

    /**
     * Picks one of the three parsed image URLs. On a network type other than "Wi-Fi" or "4G",
     * screen level 2 gets normal and every other level gets small. On those two types, levels 1
     * and 2 get big and the rest get normal. For example, level 1 gives image_small on 3G and
     * image_big on Wi-Fi.
     */
    private String getImageUrl(Context context) {
        String image_url = "";
        int screenType = DisplayUtil.getScreenLevel(context);

        if (!NetworkInfo2.getNetworkType().trim().equals("Wi-Fi") && !NetworkInfo2.getNetworkType().trim().equals("4G")) {
            // 2G 3G
            switch (screenType) {
                case 0:

                    image_url = image_small;
                    break;
                case 1:
                    image_url = image_small;
                    break;
                case 2:
                    image_url = image_normal;
                    break;
                default:
                    image_url = image_small;
            }

        } else {
            switch (screenType) {
                case 0:
                    image_url = image_normal;
                    break;
                case 1:
                    image_url = image_big;
                    break;
                case 2:
                    image_url = image_big;
                    break;
                default:
                    image_url = image_normal;
            }


        }
        return image_url;
    }

    /**
     * extras[0] must be the page name as a String. The event carries the id from getID and
     * realposition unchanged.
     */
    @Override
    public void analysis_A(int position, PageState basePageData, Object[] extras) {
        String page = (String)extras[0];
        TrackEvent event = new TrackEvent(null, "mafav", page, "user|myfavor", getID(), realposition, "3");
        LogUtil.d("BrandFavorite", event.toString());
        TrackManager.getInstance().addEvent(event);
    }

    /**
     * Child views looked up once per inflated row and stored in its tag, so getView can skip
     * findViewById on recycled rows.
     */
    public class FavoriteViewHolder {
        RelativeLayout imageContainer;
        ImageView image;
        TextView detailView;
        TextView newTodayView;
        TextView activeTimeView;
        TextView activeView;
        TextView originalPriceView;
        TextView manjianView;
        TextView salesCountView;
        TextView waitBeginStatusView;

    }

    @Override
    public void parse(PageState basePageData, RequestParams3 params, String jsonStr, long requestTime) {
        super.parse(basePageData, params, jsonStr, requestTime);
    }

    /**
     * Acts only on a non-null object. A read failure is printed and leaves hasNext and noMore as
     * they were.
     */
    @Override
    protected void loadSettingByJson(PageState basePageData, Object target,
                                     RequestParams3 params, JsonObjectWrapper dataJ) {
        if (dataJ != null) {
            try {
                basePageData.hasNext = dataJ.getBoolean("has_next");
                // has_next=false (or a missing has_next) sets noMore, but has_next=true never
                // clears it.
                if (!basePageData.hasNext) {
                    basePageData.noMore = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
