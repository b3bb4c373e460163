/*
 * Renders one sign-in deal card: a cover image, a status badge, a count line, titles, a price line
 * and two optional tags on a rounded background. The constructor inflates the layout and caches
 * its child views. Callers then pass data with setSignBean and call initData, which must come
 * second because it reads the stored bean's fields. The price line is either points alone or a
 * cash-plus-points string built by getSignPrice.
 */
package com.fenlezo.zhe800.sign.view.viewHolder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.sign.model.SignBean;

import java.io.Serializable;

import unnamed.Colors;
import unnamed.ViewIds7;
import unnamed.LayoutRes4;
import unnamed.DensityUtil2;
import unnamed.DrawableUtil;
import unnamed.ImageLoadHelper;

public class SignRecyclerItem extends RelativeLayout implements Serializable {
    public Context context;
    public SignBean signBean;
    public ImageView image_big;
    public TextView tv_title;
    public TextView image_status;
    public TextView status_count_title;
    public TextView tv_curprice;
    public TextView tv_detail_original_price;
    public TextView tvDiscountPrice;
    public TextView txGradeTitle;

    public SignRecyclerItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(LayoutRes4.sign_recycler_item, this);
        image_big = (ImageView) findViewById(ViewIds7.image_big);
        tv_title = (TextView) findViewById(ViewIds7.tv_title);
        image_status = (TextView) findViewById(ViewIds7.image_status);
        status_count_title = (TextView) findViewById(ViewIds7.status_count_title);
        tv_curprice = (TextView) findViewById(ViewIds7.tv_curprice);
        tv_detail_original_price = (TextView) findViewById(ViewIds7.tv_detail_original_price);
        tvDiscountPrice = (TextView) findViewById(ViewIds7.tv_sign_discount_price);
        txGradeTitle = (TextView) findViewById(ViewIds7.tv_sign_grade_title);
    }

    /**
     * 前缀3天样式
     *
     * @param str
     */
    private void setPre(String str) {
        // Breaks the text after the first 日 so the rest goes on a second line, e.g. "12日ab"
        // becomes "12日", a newline, then "ab". Text without 日 is shown unchanged, and str must not
        // be null.
        if (str.contains("日")) {
            String replacePreStr = str.substring(0, str.indexOf("日") + 1);
            String endStr = str.substring(replacePreStr.length(), str.length());
            str = replacePreStr + "\n" + endStr;
            image_status.setText(str);
        } else {
            image_status.setText(str);
        }
    }

    private void showView(TextView textView, String text) {
        textView.setText(text);//文字
        //边框
        GradientDrawable gradientDrawable = DrawableUtil.createRoundDrawable(Application.getInstance().getResources().getColor(Colors.white), Application.getInstance().getResources().getColor(Colors.unified_red), 4/*设置弧度*/);
        if (gradientDrawable != null) {
            textView.setBackground(gradientDrawable);
        }
    }

    public void setSignBean(SignBean data) {
        this.signBean = data;
    }

    /**
     * Requires setSignBean to have been called first; a null signBean fails on the first line.
     */
    public void initData() {
        ImageLoadHelper.setImageUrl(image_big, signBean.image);
        // status_id 0 hides the badge but keeps its space; 1 and 3 show word as is, 2 splits it
        // with setPre, and any other value leaves the badge as it was.
        switch (signBean.status_id) {
            case 0:
                image_status.setVisibility(View.INVISIBLE);
                break;
            case 1:
                image_status.setVisibility(View.VISIBLE);
                image_status.setText(signBean.word);
                break;
            case 2:
                image_status.setVisibility(View.VISIBLE);
                setPre(signBean.word);
                break;
            case 3:
                image_status.setVisibility(View.VISIBLE);
                image_status.setText(signBean.word);
                break;
        }
        // INVISIBLE keeps the count line's space in the layout when count_title is null or empty.
        if (TextUtils.isEmpty(signBean.count_title)) {
            status_count_title.setVisibility(View.INVISIBLE);
        } else {
            status_count_title.setVisibility(View.VISIBLE);
            status_count_title.setText(signBean.count_title);
        }

        tv_title.setText(signBean.title);
        tv_curprice.setText(signBean.top_title);
        // deal_type 2 shows points only and 10 shows cash plus points; any other type leaves the
        // price text as previously set.
        switch (signBean.deal_type) {
            case 2:
                //签到团
                String price = signBean.jifen + "  积分";
                SpannableString sp = new SpannableString(price);
                //给积分数值设置文字大小
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil2.dip2px(context, 18.0F));
                // The span stops two characters short so only the trailing 积分 keeps the default
                // size. For jifen "220", the text "220  积分" has length 7, and the 18dp size,
                // converted to pixels, covers indexes 0 to 5: the number and both spaces.
                sp.setSpan(absoluteSizeSpan, 0, sp.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_detail_original_price.setText(sp);
                break;
            case 10:
                //￥91.00 + 220 积分
                SpannableStringBuilder signPrice = getSignPrice(signBean);
                tv_detail_original_price.setText(signPrice);
                break;
        }

        // Both tags use GONE when empty so they take no space, and they share the same rounded
        // background from showView.
        if(!TextUtils.isEmpty(signBean.discount_price )) {
            tvDiscountPrice.setVisibility(View.VISIBLE);
            showView(tvDiscountPrice,signBean.discount_price);
        } else {
            tvDiscountPrice.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(signBean.grade_title)) {
            txGradeTitle.setVisibility(View.VISIBLE);
            showView(txGradeTitle,signBean.grade_title);
        } else {
            txGradeTitle.setVisibility(View.GONE);
        }

    }



    /**
     * Trims trailing zeros only when a dot appears after the first character: "91.50" gives
     * "91.5", "100.00" gives "100." and then "100", while "100" and ".50" are returned unchanged.
     */
    public String getPrice(String price) {
        if (price.indexOf(".") > 0) {
            price = price.replaceAll("0+?$", "");//去掉后面无用的零
            price = price.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return price;
    }

    public SpannableStringBuilder getSignPrice(SignBean signBean) {

        // Sizes are in dp, since each AbsoluteSizeSpan below passes true; a screen density of 0 or
        // less switches to the smaller 9 and 13 pair.
        int firstTextSize = 12;
        int secondTextSize = 16;
        if (ScreenUtil.getScreenDensity() <= 0) {
            firstTextSize = 9;
            secondTextSize = 13;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With a dot, only the integer part gets the large size: price "91.00" splits to "91", so
        // index is 2 and ".00" keeps the TextView's default size. For jifen 220 the result reads
        // ¥91.00 + 220积分.
        if (signBean.price.contains(".")) {
            String[] priceData = signBean.price.split("\\.");
            int index = priceData[0].length();

            SpannableString spanString = new SpannableString("¥");
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(firstTextSize, true);
            spanString.setSpan(spanSize, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString spanSecondString = new SpannableString(signBean.price);
            spanSize = new AbsoluteSizeSpan(secondTextSize, true);
            spanSecondString.setSpan(spanSize, 0, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString spanThreeString = new SpannableString(" + " + signBean.jifen);
            spanSize = new AbsoluteSizeSpan(secondTextSize, true);
            spanThreeString.setSpan(spanSize, 0, spanThreeString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString spanFourString = new SpannableString("积分");
            spanSize = new AbsoluteSizeSpan(firstTextSize, true);
            spanFourString.setSpan(spanSize, 0, spanFourString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(spanString).append(spanSecondString).append(spanThreeString).append(spanFourString);
        } else {

            // Without a dot the whole price gets the large size; the yen sign, the " + jifen" part
            // and 积分 are built the same way in both branches.
            SpannableString spanString = new SpannableString("¥");
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(firstTextSize, true);
            spanString.setSpan(spanSize, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString spanSecondString = new SpannableString(signBean.price);
            spanSize = new AbsoluteSizeSpan(secondTextSize, true);
            spanSecondString.setSpan(spanSize, 0, signBean.price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString spanThreeString = new SpannableString(" + " + signBean.jifen);
            spanSize = new AbsoluteSizeSpan(secondTextSize, true);
            spanThreeString.setSpan(spanSize, 0, spanThreeString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString spanFourString = new SpannableString("积分");
            spanSize = new AbsoluteSizeSpan(firstTextSize, true);
            spanFourString.setSpan(spanSize, 0, spanFourString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(spanString).append(spanSecondString).append(spanThreeString).append(spanFourString);
        }
        return builder;
    }
}
