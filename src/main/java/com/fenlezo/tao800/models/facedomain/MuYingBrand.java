/*
 * A brand list item that adds three preview image URLs, taken from the "deals" array of the brand
 * JSON, to the fields Brand already parses. getSelfValue lets Brand parse the shared fields,
 * builds a Deal from each entry, and fills dealurl_name0..2 from the first one to three deal
 * images, repeating the last available image when fewer exist. getView binds a recycled row with
 * the promotion text, logo, title, name, sized discount and price spans, the three preview images
 * and a time label whose icon follows DateUtil's result type. A click logs a brandlist event with
 * the 1-based row number and opens the brand's goods screen, and analysis_A records an exposure
 * item for the row.
 */
package com.fenlezo.tao800.models.facedomain;

import com.fenlezo.tao800.brand.domain.Brand;
import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import unnamed.DataItem;
import unnamed.JsonObjectWrapper;
import unnamed.PageState;
import com.fenlezo.tao800.dataFaceLoadView.faceEcxeption.NoAddException;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.faceAc.OneMuYingBrandGroupGoodsActivity;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.zhe800.reactnative.util.expose.ExposeItem;
import com.fenlezo.zhe800.reactnative.util.expose.ExposeManger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the Brand from the brand.domain package, imported above.
 */
public class MuYingBrand extends Brand {

    public MuYingBrand(int viewKey) {
        super(viewKey);
    }

    @Override
    public DataItem getSelfValue(PageState
                                              mLoadCursorSetting, JsonObjectWrapper json) throws Exception {
        // Deals are read from a separate JSONObject re-parsed from the wrapper's text. The copy is
        // taken before super.getSelfValue runs on the same wrapper.
        JSONObject mJsonObject = new JSONObject(json.job.toString());
        super.getSelfValue(mLoadCursorSetting, json);
        if (mJsonObject.has("deals")) {
            JSONArray array = mJsonObject.getJSONArray("deals");

            List<Deal> list = new ArrayList<Deal>();
            int length = array.length();
            // An empty "deals" array throws NoAddException. A missing "deals" key does not throw
            // and leaves the three image URLs as they were.
            if (length == 0) {
                throw new NoAddException("201505041610");
            }
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    Deal mDeal = new Deal(object);
                    list.add(mDeal);
                } catch (JSONException mE) {
                    LogUtil.w(mE);
                }
            }
            if (list != null) {
                // With 3 or more deals, the first three images are used. With exactly 2, the
                // second image fills slots 1 and 2, e.g. images A and B give A, B, B. With 1, all
                // three slots get the same image. If any needed image is empty, including a size
                // of 3 or more where one of the first three is empty, no branch matches and the
                // URLs stay unchanged.
                if (list.size() >= 3 && list.get(2) != null && !StringUtil.isEmpty(list.get(2).getImageUrl()) && list.get(1) != null && !StringUtil.isEmpty(list.get(1).getImageUrl()) && list.get(0) != null && !StringUtil.isEmpty(list.get(0).getImageUrl())) {
                    dealurl_name0 = list.get(0).getImageUrl();
                    dealurl_name1 = list.get(1).getImageUrl();
                    dealurl_name2 = list.get(2).getImageUrl();
                } else if (list.size() == 2 && list.get(1) != null && !StringUtil.isEmpty(list.get(1).getImageUrl()) && list.get(0) != null && !StringUtil.isEmpty(list.get(0).getImageUrl())) {
                    dealurl_name0 = list.get(0).getImageUrl();
                    dealurl_name1 = list.get(1).getImageUrl();
                    dealurl_name2 = list.get(1).getImageUrl();
                } else if (list.size() == 1 && list.get(0) != null && !StringUtil.isEmpty(list.get(0).getImageUrl())) {
                    dealurl_name0 = list.get(0).getImageUrl();
                    dealurl_name1 = list.get(0).getImageUrl();
                    dealurl_name2 = list.get(0).getImageUrl();
                }
            }
        }
        return this;
    }

    @Override
    public void onRowClick(Activity mContext, View view, int position, List allData, PageState
            mLoadCursorSetting) {
        // The position is made 1-based for the event, so the first row is logged as "1".
        Analytics2.onEvent2("brandlist", (position + 1) + "", this.id);
        OneMuYingBrandGroupGoodsActivity.invoke(mContext, MuYingBrand.this);
    }

    @Override
    public void loadAllImage() {
        // Preloads the images from Brand first, then the three deal previews, which may still be
        // null if no deals were parsed.
        super.loadAllImage();
        loadImageForTest(dealurl_name0);
        loadImageForTest(dealurl_name1);
        loadImageForTest(dealurl_name2);
    }


    private static final long serialVersionUID = -224904489492816959L;
    /**
     * These stay null until getSelfValue matches a deals branch. Every branch sets all three
     * together, so getListView checks only dealurl_name0 before loading them.
     */
    public String dealurl_name0;
    public String dealurl_name1;
    public String dealurl_name2;


    @Override
    public View getView(Activity mContext,
                        int position, View convertView, ViewGroup viewGroup,
                        LayoutInflater inflater, int viewItemKey, Object[] mObject) {
        return getListView(position, convertView, mContext);
    }

    /**
     * A holder is built only when convertView is null. Any non-null convertView is assumed to
     * carry this class's ViewHolder as its tag.
     */
    protected View getListView(int position, View convertView, Activity mContext) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.maternal_child_brand,
                    null);
            holder = new ViewHolder();
            holder.image_brand = (ImageView) convertView.findViewById(R.id.image_brand);
            holder.brand_series = (TextView) convertView.findViewById(R.id.brand_series);
            holder.brand_detatil = (TextView) convertView
                    .findViewById(R.id.brand_detatil);
            holder.active = (TextView) convertView.findViewById(R.id.active);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.left_big_img = (ImageView) convertView.findViewById(R.id.left_big_img);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.zhe = (TextView) convertView.findViewById(R.id.zhe);
            holder.right_top_img = (ImageView) convertView.findViewById(R.id.right_top_img);
            holder.right_bottom_img = (ImageView) convertView
                    .findViewById(R.id.right_bottom_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The promotion label is shown only when muyingmanjian is non-blank after trimming, and is
        // hidden otherwise, so a recycled row does not keep an older promotion.
        if (!StringUtil.isEmptyTrim(muyingmanjian)) {
            if (holder.active.getVisibility() == View.GONE) {
                holder.active.setVisibility(View.VISIBLE);
            }
            holder.active.setText(muyingmanjian);
        } else {
            holder.active.setVisibility(View.GONE);
        }

        // Logo, name, discount and price are written only when non-empty, so an empty value leaves
        // what the recycled row showed. The title is instead cleared to "".
        if (!StringUtil.isEmpty(logo_image)) {
            Image13lLoader.getInstance().loadImage(logo_image, holder.image_brand);
        }
        if (!StringUtil.isEmpty(title)) {
            holder.brand_detatil.setText(title);
        } else {
            holder.brand_detatil.setText("");
        }
        if (!StringUtil.isEmpty(name)) {
            holder.brand_series.setText(name);
        }
        // The discount number is drawn at 18dip and the following discount character at 10dip. For
        // example, "5.5" becomes "5.5" large followed by the small character.
        if (!StringUtil.isEmpty(discount)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString ss1 = new SpannableString(discount);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
            ss1.setSpan(absoluteSizeSpan, 0, discount.length(), 0);
            SpannableString ss2 = new SpannableString("折");
            AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(10, true);
            ss2.setSpan(mAbsoluteSizeSpan, 0, 1, 0);
            //追加ss1到builder中
            builder.append(ss1);
            builder.append(ss2);
            holder.zhe.setText(builder);
        }
        if (!StringUtil.isEmpty(low_price)) {
            SpannableStringBuilder mStringBuilder = new SpannableStringBuilder();
            // low_price must parse as a float, or parseFloat throws NumberFormatException.
            String price = Tao800Util.getPrice(Float.parseFloat(low_price));
            SpannableString ss1 = new SpannableString(price);
            final String text = "起";
            SpannableString ss2 = new SpannableString(text);
            AbsoluteSizeSpan mAbsoluteSizeSpan1 = new AbsoluteSizeSpan(8, true);
            ss2.setSpan(mAbsoluteSizeSpan1, 0, 1, 0);
            final String RMB = "￥";
            SpannableString mSpannableString = new SpannableString(RMB);
            AbsoluteSizeSpan mAbsoluteSizeSpan2 = new AbsoluteSizeSpan(13, true);
            mStringBuilder.append(mSpannableString);
            mStringBuilder.append(ss1);
            mStringBuilder.append(ss2);
            // The 13dip span covers the currency sign and the price, while the trailing character
            // keeps its 8dip span. For a 2-character price, the span runs over indices 0 to 3 and
            // index 3 stays small.
            mStringBuilder.setSpan(mAbsoluteSizeSpan2, 0,
                    ss1.length() + mSpannableString.length(), 0);
            holder.money.setText(mStringBuilder);
        }
        if (dealurl_name0 != null) {
            Image13lLoader.getInstance().loadImage(dealurl_name0, holder.left_big_img);
            Image13lLoader.getInstance().loadImage(dealurl_name1, holder.right_top_img);
            Image13lLoader.getInstance().loadImage(dealurl_name2, holder.right_bottom_img);
        }
        // The time label is only updated when both begin and end times are non-empty; otherwise it
        // keeps the recycled row's state.
        if (!StringUtil.isEmpty(begin_time) && !StringUtil.isEmpty(end_time)) {
            calculateTime(holder.time, begin_time, end_time);
        }
        return convertView;

    }

    void setImageUrl(int i, String imageURl, ViewHolder holder, ImageView mainImage) {
        if (null != imageURl) {
            Su.logPullView(imageURl.equals(holder.urls[i]) + "  " + (holder.urls[i] == null));
        } else {
            Su.logPullView(" image null");
        }
        if (holder.urls[i] == null || (imageURl != null && !imageURl.equals(holder.urls[i]))) {
            Image13lLoader.getInstance().loadImage(imageURl, mainImage);
            holder.urls[i] = imageURl;
        }
    }

    /**
     * Caches the child views of one maternal_child_brand row, filled once in getListView.
     */
    public class ViewHolder {
        TextView active;
        TextView time;
        TextView zhe;
        TextView money;
        TextView brand_detatil;
        TextView brand_series;
        ImageView brand;
        TextView dump;

        ImageView image_brand;
        ImageView right_bottom_img;
        ImageView left_big_img;
        ImageView right_top_img;
        String[] urls = new String[3];
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public void setID(String ID) {
        this.id = ID;
    }

    /**
     * A null result from DateUtil leaves the label untouched.
     */
    private void calculateTime(TextView mList, String stratt_time, String end_time) {
        DateUtil.DateResult mDateResult = DateUtil.getMuYingBrandTime(
                stratt_time, end_time);
        if (mDateResult != null) {
            String time = mDateResult.getResult();
            int tag = mDateResult.getType();
            // Visibility is restored before the type check, so a label hidden on an earlier bind
            // of a recycled row reappears. Type 3 then hides it again.
            if (mList.getVisibility() == View.GONE) {
                mList.setVisibility(View.VISIBLE);
            }
            // Types 0, 1 and 2 each set a different left drawable. The text is set for every
            // non-null result, even when the label ends up hidden.
            if (tag == 3) {
                mList.setVisibility(View.GONE);
            } else if (tag == 0) {
                mList.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.remainnoshelvestag, 0, 0, 0);
            } else if (tag == 1) {
                mList.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.remaindatetag, 0, 0, 0);
            } else if (tag == 2) {
                mList.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.remaintimetag, 0, 0, 0);
            }

            mList.setText(time);
        }
    }

    @Override
    public void analysis_A(int index, PageState state, Object[] argsA) {
        // argsA must hold a String at index 0. An empty array throws
        // ArrayIndexOutOfBoundsException, and another type throws ClassCastException.
        String urlName = (String) argsA[0];

        // Each call builds an exposure record with this brand's ID and the list index and hands it
        // to the shared ExposeManger instance. Repeated calls add repeated records.
        ExposeItem mExposeItem = new ExposeItem(null, "mypp", urlName, Application.getInstance().getRefer("jutag2nd"), getID(), index, "3");
        //保存Item
        ExposeManger.getInstance().addExposeItem(mExposeItem);
        LogUtil.debug("mExposeItem", mExposeItem.toString());
    }
}
