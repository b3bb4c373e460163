/*
 * Models one favorited brand row in a list. getSelfValue fills the public fields from one brand
 * JSON object. getView then binds those fields into a recycled row, and the click and analytics
 * hooks report id and realposition. loadSettingByJson copies the page-level has_next flag onto the
 * shared FaceSession, which is how the loader learns the list has ended. getView depends on
 * getSelfValue having run first, because the image URLs, the time window and the today flag all
 * come from parsed fields.
 */
package com.fenlezo.zhe800.brand.domain;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetWorkUtil;

import java.io.Serializable;
import java.util.List;

import unnamed.AnalysisEvent;
import unnamed.AnalysisManager;
import unnamed.AnalyticsLogger;
import unnamed.ClickEvent;
import unnamed.DateUtil;
import unnamed.ErrorLogger;
import unnamed.FaceItem;
import unnamed.FaceSession;
import unnamed.FaceValue;
import unnamed.ImageUtil;
import unnamed.JsonArray;
import unnamed.JsonResponse;
import unnamed.ListItem;
import unnamed.ParseInfo;
import unnamed.StringUtil;

public class BrandFavorite extends BasePreLoad_3 implements Serializable, ListItem, FaceItem {
    public String id;
    public String name;
    /**
     * The empty default matters because getView calls discount_rule.trim(); a null here would
     * throw when the JSON carries no discount_rule.
     */
    public String discount_rule = "";
    public String discount_type = "";
    public String banner_discount_rule;
    public String image_big;
    public String image_normal;
    public String image_small;
    public String special_name;
    public String begin_time;
    public String end_time;
    public String today;
    public String brand_sales_count = "";
    public String brand_url = "";
    public int brand_type;
    public String brand_library_id;
    /**
     * When true, getView drops the 8dp top margin above the brand image for this row.
     */
    public boolean isFirstItemByDivide = false;
    /**
     * Zero-based row position, reported one-based in click logs and as-is in the analysis event.
     */
    public int realposition;
    public boolean isForecast = false;
    public String major_brand_id = "";
    public String major_brand_name = "";
    /**
     * A non-empty value sends clicks to this URL in a web view instead of the in-app brand detail
     * page.
     */
    public String pingou_url = "";

    public BrandFavorite(int position) {
        super(position);
    }

    @Override
    public void OnItemClickListener(FaceBaseActivity_1 faceBaseActivity, View view, int Position, List datas, FaceSession session) {
        // Position is logged one-based, so realposition 0 is reported as "1".
        AnalyticsLogger.logClick("brandlist", (realposition + 1) + "", id, "", "3");
        LogUtil.d("ybj3", realposition + "");
        // An empty pingou_url builds the brand detail scheme from id with a fixed source tag.
        // Otherwise the stored URL opens in a web view with an empty title.
        if (StringUtil.isEmpty(pingou_url)) {
            SchemeHelper.startFromAllScheme(faceBaseActivity, "zhe800://m.zhe800.com/deal/brand/detail?brand_id=" + id+"&source=frombrandcollect");
        }else {
            CommonWebViewActivity5_W2.invoke(faceBaseActivity,"",pingou_url);
        }
    }


    @Override
    public void analysis_A(int i, FaceSession faceSession, Object[] objects) {
        // The caller must pass the page name as a String in objects[0]. Another type throws
        // ClassCastException, and an empty array throws ArrayIndexOutOfBoundsException.
        String page = (String) objects[0];
        AnalysisEvent event = new ClickEvent(null, "mafav", page, "user|myfavor", getID(), realposition, "3");
        LogUtil.d("BrandFavorite",event.toString());
        AnalysisManager.getInstance().record(event);
    }

    @Override
    public void parse(FaceSession session, ParseInfo parseInfo, String loadType, long timestamp) {
        super.parse(session, parseInfo, loadType, timestamp);
    }

    @Override
    public void loadSettingByJson(FaceSession session, Object data, ParseInfo info, JsonResponse 先放者Json) {

        JsonResponse jsonResponse = 先放者Json;
        FaceSession faceSession = session;
        try {
            // The assignment inside the condition stores has_next on the session on every call.
            // isEnd is only ever set to true here and is never reset. If getBoolean throws, the
            // catch prints the error and both flags keep their earlier values.
            if (jsonResponse != null && !(faceSession.hasNext = jsonResponse.getBoolean("has_next"))) {
                faceSession.isEnd = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FaceValue getSelfValue(FaceSession faceSession, JsonResponse jsonResponse) throws Exception {
        // Each key is copied only when present, so a field absent from this JSON keeps its default
        // or previously parsed value.
        if (jsonResponse.has("id")) {
            id = jsonResponse.optString("id");
        }
        if (jsonResponse.has("name")) {
            name = jsonResponse.optString("name");
        }
        if (jsonResponse.has("banner_discount_rule")) {
            banner_discount_rule = jsonResponse.getString("banner_discount_rule");
        }
        if (jsonResponse.has("discount_rule")) {
            try {
                StringBuilder stringBuffer = new StringBuilder();
                // The array items are joined with two spaces each, and then one trailing character
                // is removed. For example, ["A","B"] builds "A  B  " and ends as "A  B ", with one
                // space still at the end.
                JsonArray jsonArray = jsonResponse.optJSONArray("discount_rule");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        stringBuffer.append(jsonArray.get(i)+"  ");
                    }
                    // An empty array or a non-array value gives an empty rule rather than null.
                    if (stringBuffer.length() > 0) {
                        discount_rule = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
                    } else
                        discount_rule = "";
                } else
                    discount_rule = "";
            } catch (Exception e) {
                // On failure discount_rule keeps whatever it held before this parse.
                ErrorLogger.print(e.getMessage());
            }
        }
        if (jsonResponse.has("discount_type")) {
            this.discount_type = jsonResponse.optString("discount_type");
        }
        if (jsonResponse.has("begin_time")) {
            this.begin_time = jsonResponse.optString("begin_time");
        }
        if (jsonResponse.has("end_time")) {
            this.end_time = jsonResponse.optString("end_time");
        }
        if (jsonResponse.has("today")) {
            today = jsonResponse.optString("today");
        }

        if (jsonResponse.has("brand_image_url")) {
            // The nested object supplies three image sizes; getImageUrl later picks one of them
            // per screen and network.
            JsonResponse imageJson = jsonResponse.getJSONObject("brand_image_url");
            image_big = imageJson.optString("big");
            image_normal = imageJson.optString("normal");
            image_small = imageJson.optString("small");
        }
        if (jsonResponse.has("special_name")) {
            special_name = jsonResponse.optString("special_name");
        }
        if (jsonResponse.has("brand_sales_count")) {
            brand_sales_count = jsonResponse.getString("brand_sales_count");
        }
        if (jsonResponse.has("brand_url")) {
            brand_url = jsonResponse.getString("brand_url");
        }

        if (jsonResponse.has("pingou_url")) {
            pingou_url = jsonResponse.optString("pingou_url");
        }

        if (jsonResponse.has("brand_type")) {
            brand_type = jsonResponse.optInt("brand_type");
        }
        if (jsonResponse.has("major_brand_name")) {
            major_brand_name = jsonResponse.optString("major_brand_name");
        }
        if (jsonResponse.has("major_brand_id")) {
            major_brand_id = jsonResponse.optString("major_brand_id");
            // brand_library_id is set only here, always to the same value as major_brand_id.
            brand_library_id = major_brand_id;
        }
        return this;
    }

    /**
     * Chooses one of the three parsed image URLs from the network type and the density code that
     * ScreenUtil returns. On "Wi-Fi" or "4G", codes 1 and 2 get image_big and any other code gets
     * image_normal. On any other network, code 2 gets image_normal and every other code gets
     * image_small. For example, code 2 gives image_big on Wi-Fi but image_normal elsewhere.
     */
    private String getImageUrl(Context context) {
        String size = "";

        int density = ScreenUtil.getScreenDensity(context);
        if (NetWorkUtil.getCurrentNetworkType().trim().equals("Wi-Fi") || (NetWorkUtil.getCurrentNetworkType().trim().equals("4G"))) {
            switch (density) {
                case 1:
                    size = image_big;
                    break;
                case 2:
                    size = image_big;
                    break;
                case 0:
                default:
                    size = image_normal;
                    break;
            }
        } else {
            switch (density) {
                case 0:
                    size = image_small;
                    break;
                case 1:
                    size = image_small;
                    break;
                case 2:
                    size = image_normal;
                    break;
                default:
                    size = image_small;
                    break;
            }
        }

        return size;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public void setID(String specialId) {

    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflater, int width, Object[] param) throws Exception {
        FavoriteViewHolder holder;
        // A recycled view is reused only when its tag is a FavoriteViewHolder. Otherwise
        // brand_favorite is inflated, its child views are looked up once, and the holder is stored
        // as the tag.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof FavoriteViewHolder) {
            holder = (FavoriteViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.brand_favorite, null);
            holder = new FavoriteViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.newTodayView = (TextView) convertView.findViewById(R.id.iv_new_today);
            holder.activeTimeView = (TextView) convertView.findViewById(R.id.activetime);
            holder.detailView = (TextView) convertView.findViewById(R.id.detail);
            holder.discountInfoView = (TextView) convertView.findViewById(R.id.tv_brand_discount_info);
            TextView manjianView = (TextView) convertView.findViewById(R.id.active);
            TextView originalPriceView = (TextView) convertView.findViewById(R.id.tv_original_price);
            holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.image_containter);
            holder.salesCountView = (TextView) convertView.findViewById(R.id.tv_sales_count);
            holder.manjianView = (TextView) convertView.findViewById(R.id.manjian);
            holder.waitBeginView = (TextView) convertView.findViewById(R.id.tv_status_wait_begin);
            holder.forestBrandView = (TextView) convertView.findViewById(R.id.tv_forest_brand);
            convertView.setTag(holder);
        }
        // The image area is 10/25 of the screen width, so a 1080 px wide screen gives 432 px. It
        // is reapplied on every bind.
        holder.imageContainer.getLayoutParams().height = ScreenUtil.WIDTH * 10 / 25;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        // The margin is set on both branches because a recycled row may carry the other branch's
        // margin.
        if (isFirstItemByDivide) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, ScreenUtil.dip2px(activity, 8), 0, 0);
        }
        holder.imageView.setLayoutParams(params);
        ImageUtil.loadImage(holder.imageView, getImageUrl(activity));
        // The banner rule is trimmed and capped at half the screen width. INVISIBLE rather than
        // GONE keeps its layout space when there is no rule.
        if (!StringUtil.isEmpty(banner_discount_rule)) {
            holder.discountInfoView.setMaxWidth(ScreenUtil.WIDTH / 2);
            holder.discountInfoView.setText(banner_discount_rule.trim());
            holder.discountInfoView.setCompoundDrawablePadding(8);
            holder.discountInfoView.setVisibility(View.VISIBLE);
        } else {
            holder.discountInfoView.setVisibility(View.INVISIBLE);
        }
        if (!StringUtil.isEmpty(discount_rule.trim())) {
            holder.manjianView.setVisibility(View.GONE);
        } else {
            holder.manjianView.setVisibility(View.GONE);
        }
        // These views are reset on every bind so a recycled row shows none of the previous brand's
        // badges before the branches below decide.
        holder.waitBeginView.setVisibility(View.GONE);
        holder.forestBrandView.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(name))
            holder.detailView.setText(name);
        // A non-empty begin_time, as DateUtil judges it, shows the forecast label and the time
        // text in green and hides the new-today badge. Otherwise the forecast label is hidden and
        // either the badge or the grey time text is shown.
        if (!DateUtil.isEmptyTime(begin_time)) {
            holder.forestBrandView.setVisibility(View.VISIBLE);
            holder.activeTimeView.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(begin_time) && !StringUtil.isEmpty(end_time)) {
                calculateTime(holder.activeTimeView, begin_time, end_time);
                holder.activeTimeView.setTextColor(Color.parseColor("#4CD964"));
                holder.activeTimeView.setBackgroundResource(R.drawable.transparent);
            }
            holder.newTodayView.setVisibility(View.GONE);
        } else {
            holder.forestBrandView.setVisibility(View.GONE);
            // isDealNew treats a today that was never parsed as not new.
            if (isDealNew(BrandFavorite.this)) {
                holder.newTodayView.setTextColor(Color.parseColor("#DA0823"));
                holder.newTodayView.setText("今日上新");
                holder.newTodayView.setVisibility(View.VISIBLE);
                holder.activeTimeView.setVisibility(View.GONE);
            } else {
                holder.newTodayView.setVisibility(View.GONE);
                holder.activeTimeView.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(begin_time) && !StringUtil.isEmpty(end_time)) {
                    calculateTime(holder.activeTimeView, begin_time, end_time);
                    holder.activeTimeView.setTextColor(Color.parseColor("#9d9d9d"));
                    holder.activeTimeView.setBackgroundResource(R.drawable.transparent);
                }
            }
        }

        holder.salesCountView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Only the exact string "1" counts as new; any other value, including null, is not new.
     */
    private boolean isDealNew(BrandFavorite brand) {
        return "1".equals(brand.today);
    }

    /**
     * Gets the text and status from DateUtil.compute, and returns without touching the view when
     * the result is null. A GONE view is first made visible and then hidden again for status 3 or
     * 15. The text is set in both cases.
     */
    private void calculateTime(TextView saleTimeView, String begin_Time, String end_time) {
        DateUtil.TimeResult result = DateUtil.compute(begin_Time, end_time);
        String decription;
        int status;
        if (result != null) {
            decription = result.getText();
            status = result.getStatus();
        } else {
            return;
        }
        if (saleTimeView.getVisibility() == View.GONE)
            saleTimeView.setVisibility(View.VISIBLE);
        if (status == 3 || status == 15) {
            saleTimeView.setVisibility(View.GONE);
        }
        saleTimeView.setText(decription);
    }

    /**
     * Caches the row's child views in the convertView tag so getView looks them up only once per
     * inflated row.
     */
    public class FavoriteViewHolder {
        public ImageView imageView;
        public TextView newTodayView;
        public TextView salesCountView;
        public TextView manjianView;
        public TextView activeTimeView;
        public TextView detailView;
        public RelativeLayout imageContainer;
        public TextView discountInfoView;
        public TextView waitBeginView;
        public TextView forestBrandView;
    }
}
