/*
 * Renders the discount header of a brand page from a BrandDiscountInfo. It shows a platform
 * discount row, a self discount row, a new-user coupon row, a fallback "全场…折起" line and a gift
 * entry. Callers first hand in the data with setDiscountInfo, then call refreshDiscount. That runs
 * the self, coupon and platform updates, sets the two row layouts from their results, either fills
 * or hides the fallback text, and finally prepares the gift dialog. The gift dialog created in
 * that last step is what a tap on the gift entry later adds to the activity's fragment manager,
 * and getDiscountValidHeight estimates the height of whichever rows the refresh left visible.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view;

import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandDiscountInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.views.BrandDetailActivity;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog.BrandGiftDialogFragment;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.text.DecimalFormat;

import unnamed.LayoutRes6;
import unnamed.NetworkMonitor;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;
import unnamed.ViewIds8;

public class BrandDiscountView extends RelativeLayout {

    public LinearLayout platDiscountLayout;
    public LinearLayout giftDiscountLayout;

    public TextView platDiscountType;
    public TextView platDiscountInfo;
    public TextView selfDiscountType;
    public TextView selfDiscountInfo;
    public LinearLayout selfDiscountLayout;

    public TextView defaultDiscountInfo;

    public LinearLayout giftLayout;

    public View placeHolderView;

    public LinearLayout newUserQuanLayout;

    public TextView quanType;

    public TextView quanLabel;

    /**
     * Set by updateDiscountViews to true when the self discount, platform discount or coupon check
     * reported content; the coupon check counts even when its row is skipped.
     */
    public boolean hasVisibleDiscount;


    /**
     * Created lazily by updateGiftSection and reused across refreshes; showGiftDialog adds it, so
     * a gift tap depends on an earlier refresh that had gifts.
     */
    public BrandGiftDialogFragment giftDialog;

    public Context context;

    public BrandDiscountInfo discountInfo;


    /**
     * Read by the gift click listener at click time, so a value set with setStatic_key after
     * construction still reaches the tracking.
     */
    public String staticKey = ""; // key for static

    public BrandDiscountView(Context context) {
        super(context);
        this.context = context;
        // initViews must run before initGiftClick, because the listener is attached to giftLayout,
        // which is looked up there.
        initViews();
        initGiftClick();
    }

    public BrandDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initGiftClick();
    }

    public final void initViews() {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below search them; an id missing from that layout leaves its field
        // null.
        View.inflate(context, LayoutRes6.brand_detail_dicountinfo_layout, this);
        platDiscountLayout = (LinearLayout) findViewById(ViewIds8.ll_brand_plat_discount);
        giftDiscountLayout = (LinearLayout) findViewById(ViewIds8.ll_brand_gift_discount);
        placeHolderView = findViewById(ViewIds8.v_place_holder_view);
        platDiscountType = (TextView) findViewById(ViewIds8.tv_brand_plat_discount_type);
        platDiscountInfo = (TextView) findViewById(ViewIds8.tv_brand_plat_discount_info);
        selfDiscountType = (TextView) findViewById(ViewIds8.tv_brand_self_discount_type);
        selfDiscountInfo = (TextView) findViewById(ViewIds8.tv_brand_self_discount_info);
        selfDiscountLayout = (LinearLayout) findViewById(ViewIds8.ll_brand_self_discount_layout);
        defaultDiscountInfo = (TextView) findViewById(ViewIds8.default_discount_info);
        giftLayout = (LinearLayout) findViewById(ViewIds8.module_ll_brand_gift);
        newUserQuanLayout = (LinearLayout) findViewById(ViewIds8.ll_new_user_quan_layout);
        quanType = (TextView) findViewById(ViewIds8.tv_quan_type);
        quanLabel = (TextView) findViewById(ViewIds8.tv_quan_label);
    }


    public final void initGiftClick() {
        giftLayout.setOnClickListener(new TrackedClickListener() {

            @Override
            public String getStaticKey() {
                return staticKey;
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Any exception from showing the dialog is printed and swallowed, so a failing tap
                // leaves the page as it is.
                try {
                    showGiftDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getModelName() {
                return "present";
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }
        });
    }

    public boolean isDiscountVisible() {
        // Only the platform and gift rows count here; the coupon row and the fallback text do not.
        return platDiscountLayout.getVisibility() == VISIBLE || giftDiscountLayout.getVisibility() == VISIBLE;
    }

    public void hideQuanLayout() {
        if (newUserQuanLayout != null) {
            newUserQuanLayout.setVisibility(GONE);
        }
    }

    /**
     * update gift info
     */
    public final void updateGiftSection() {
        // The gift list is dereferenced directly, so a non-null info must carry a non-null list;
        // an empty list hides the gift entry.
        if (discountInfo != null && discountInfo.getBrand_gifts_list().size() > 0) {
            if (giftDialog == null) {
                giftDialog = new BrandGiftDialogFragment();
            }
            giftDialog.setGiftInfos(discountInfo.getBrand_gifts_list());
            if (!StringUtil.isEmptyString(discountInfo.getId())) {
                giftDialog.doNothing(discountInfo.getId());
            }
            giftLayout.setVisibility(VISIBLE);
        } else {
            giftLayout.setVisibility(GONE);
        }
    }

    /**
     * return discount section height
     */
    public int getDiscountValidHeight() {
        // Worked example: with only the platform row visible, margins of 5px and 6px, 11sp at 33px
        // and 10dp at 30px, the result is 5+6+33+1+30 = 75; with both rows gone it is just 1.
        int height = 0;
        boolean showPlaceholder = false;
        if (platDiscountLayout != null && platDiscountLayout.getVisibility() == VISIBLE) {
            // The cast requires the row to sit inside a LinearLayout in the inflated layout; other
            // layout params would throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) platDiscountLayout.getLayoutParams();
            int infoHeight = ScreenUtil.sp2px(context, 11.0F);
            height += layoutParams.topMargin + layoutParams.bottomMargin + infoHeight;
            showPlaceholder = true;
        }

        if (giftDiscountLayout != null && giftDiscountLayout.getVisibility() == VISIBLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) giftDiscountLayout.getLayoutParams();
            int infoHeight = ScreenUtil.sp2px(context, 11.0F);
            // The gift row counts its padding rather than its margins.
            height += infoHeight + giftDiscountLayout.getPaddingTop() + giftDiscountLayout.getPaddingBottom();
            showPlaceholder = true;
        }
        // This single pixel is added whether or not any row is visible.
        height += 1;

        if (placeHolderView != null) {
            // The 10dp spacing is added whenever either row was counted, without checking the
            // placeholder's own visibility.
            if (showPlaceholder) {
                height += ScreenUtil.dip2px(context, 10.0F);
            }
        }

        return height;
    }

    /**
     * update discount info
     */
    public final void updateDiscountText() {
        // No info or an empty discount leaves defaultDiscountInfo untouched. A non-numeric value
        // makes Double.valueOf throw.
        if (discountInfo == null || TextUtils.isEmpty(discountInfo.getDiscount())) {
            return;
        }
        // Example: "8" parses to 8.0, equals its int 8 and gives "全场8折起"; "8.26" does not, so it
        // is formatted with one decimal as "8.3", giving "全场8.3折起".
        double value = Double.valueOf(discountInfo.getDiscount()).doubleValue();
        int result = (int) value;

        String discount = "";
        if (value == result) {
            discount += result;
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            discount += decimalFormat.format(value);
        }
        String discountString = "全场" + discount + "折起";
        SpannableString ss = new SpannableString(discountString);
        // The whole string gets the dark color first, then indices 2 to length-2 are recolored
        // red, which covers exactly the number between the two-character prefix and suffix.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2b292a")), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e60044")), 2, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (defaultDiscountInfo != null) {
            // The text view is made visible here because updateDiscountViews may have hidden it on
            // an earlier refresh.
            defaultDiscountInfo.setVisibility(VISIBLE);
            defaultDiscountInfo.setText(ss);
        }
    }

    /**
     * refresh user quan info
     *
     * @param isSkipQuan is skip quan module
     * @return if quan module is visible
     */
    public final boolean updateUserQuan(boolean isSkipQuan) {
        // With coupons skipped, the row is left as it is and the method only reports whether
        // coupon text exists, so the caller still treats the coupon as visible content.
        if (discountInfo != null && !isSkipQuan) {
            if (!TextUtils.isEmpty(discountInfo.getUserQuanText())) {
                // The text is split at the first "-". "AB-CD" gives type "AB" and label "CD".
                // Without a "-", or with one at index 0, type is "" and the label is the text
                // after any "-".
                int position = -1;
                if (discountInfo.getUserQuanText().indexOf("-") > discountInfo.getUserQuanText().length()) {
                    position = discountInfo.getUserQuanText().length();
                } else if (discountInfo.getUserQuanText().indexOf("-") >= 0) {
                    position = discountInfo.getUserQuanText().indexOf("-");
                }
                // Math.max keeps the end index at 0 when no "-" was found and position is still
                // -1.
                String type = discountInfo.getUserQuanText().substring(0, Math.max(position, 0));
                String label = discountInfo.getUserQuanText().substring(position + 1);
                // true is returned only once the row is actually shown; a null row falls through
                // to false.
                if (newUserQuanLayout != null) {
                    newUserQuanLayout.setVisibility(VISIBLE);
                    quanType.setText(type);
                    quanLabel.setText(label);
                    return true;
                }
            } else {
                // Empty coupon text hides the row and the method returns false.
                newUserQuanLayout.setVisibility(GONE);
            }
        } else {
            if (discountInfo != null && !TextUtils.isEmpty(discountInfo.getUserQuanText())) {
                return true;
            }
        }

        return false;
    }

    /**
     * refresh platform discount info
     *
     * @return if platform module is visible
     */
    public final boolean updatePlatformDiscount() {
        // discountInfo is dereferenced without a null check; updateDiscountViews only calls this
        // after checking it. Only texts are set here, and the caller shows or hides
        // platDiscountLayout from the return value.
        if (discountInfo.isPlatformDisCountInfoFromBrandUseFul()) {
            if (platDiscountType != null) {
                // The type and rule strings are trimmed, so they must be non-null whenever the
                // check above passes.
                platDiscountType.setText(discountInfo.getPlatform_discount_type_brand().trim());
            }
            if (platDiscountInfo != null) {
                platDiscountInfo.setText(discountInfo.getPlatform_discount_rule_brand().trim());
            }
            return true;
        }
        return false;
    }

    /**
     * refresh selfdiscount info
     *
     * @return if self discount is visible
     */
    public final boolean updateSelfDiscount() {
        // Unlike the platform update, this sets the visibility of its own row and texts in both
        // branches, and the caller also drives giftDiscountLayout from the result.
        if (discountInfo.isDisCountInfoFromBrandUseFul()) {
            if (selfDiscountLayout != null) {
                selfDiscountLayout.setVisibility(VISIBLE);
            }
            if (selfDiscountType != null) {
                selfDiscountType.setText(discountInfo.getDiscount_type_brand().trim());
                selfDiscountType.setVisibility(VISIBLE);
            }
            if (selfDiscountInfo != null) {
                selfDiscountInfo.setText(discountInfo.getDiscount_rule_brand().trim());
                selfDiscountInfo.setVisibility(VISIBLE);
            }
            return true;
        } else {
            if (selfDiscountLayout != null) {
                selfDiscountLayout.setVisibility(GONE);
            }
            if (selfDiscountType != null) {
                selfDiscountType.setVisibility(GONE);
            }
            if (selfDiscountInfo != null) {
                selfDiscountInfo.setVisibility(GONE);
            }
        }
        return false;
    }

    /**
     * update discount section info
     */
    public final void updateDiscountViews(boolean hideSearchlog, boolean isSkipQuan) {
        boolean selfDiscountFlg = false;
        boolean quanVisible = false;
        boolean platformFlg = false;
        // With no info all three flags stay false, so both rows are hidden and the fallback path
        // below runs.
        if (discountInfo != null) {
            selfDiscountFlg = updateSelfDiscount();
            quanVisible = updateUserQuan(isSkipQuan);
            platformFlg = updatePlatformDiscount();
        }
        platDiscountLayout.setVisibility(platformFlg ? VISIBLE : GONE);
        // giftDiscountLayout follows the self discount result, not the gift list; the gift entry
        // itself is handled by updateGiftSection.
        giftDiscountLayout.setVisibility(selfDiscountFlg ? VISIBLE : GONE);

        if (selfDiscountFlg || platformFlg || quanVisible) {
            hasVisibleDiscount = true;
        } else {
            hasVisibleDiscount = false;
        }
        if (!hasVisibleDiscount) {
            // hideSearchlog hides the fallback text instead of filling it; otherwise the text is
            // rebuilt from the discount value, and with coupons skipped the placeholder is hidden.
            if (hideSearchlog) {
                defaultDiscountInfo.setVisibility(GONE);
            } else {
                updateDiscountText();
                if (isSkipQuan) {
                    placeHolderView.setVisibility(GONE);
                }
            }
        } else {
            defaultDiscountInfo.setVisibility(GONE);
            // Here the content came only from the coupon check, whose row is not shown when
            // coupons are skipped, so the spacing placeholder is hidden; nothing in this class
            // makes it visible again.
            if (!selfDiscountFlg && !platformFlg && isSkipQuan) {
                placeHolderView.setVisibility(GONE);
            }
        }
        // Runs on every refresh, even with no info, so the gift entry is hidden when there is
        // nothing to show.
        updateGiftSection();
    }

    /**
     * show gift dialog
     */
    public final void showGiftDialog() {
        // Offline, a toast is shown and no fragment is added.
        if (!NetworkMonitor.isConnectedCached()) {
            Toast.makeText(context.getApplicationContext(), "网络异常，请稍后重试哦", Toast.LENGTH_SHORT).show();
            return;
        }

        // The cast requires this view to have been created with a BrandDetailActivity as its
        // context. commitAllowingStateLoss lets the add go through even after the activity saved
        // its state, at the cost of that transaction not being restored.
        FragmentTransaction ft = ((BrandDetailActivity) context).getFragmentManager().beginTransaction();
        ft.add(giftDialog, "brand_gift");
        ft.commitAllowingStateLoss();
    }

    /**
     * refresh all
     */
    public void refreshDiscount(boolean hideSearchLog, boolean skipQuan) {
        // Same as updateDiscountViews; call it after setDiscountInfo so the latest data is used.
        updateDiscountViews(hideSearchLog, skipQuan);
    }

    /**
     * show user quan layout
     */
    public void showQuanLayout() {
        if (newUserQuanLayout != null) {
            newUserQuanLayout.setVisibility(VISIBLE);
        }
    }

    public void setStatic_key(String static_key) {
        this.staticKey = static_key;
    }

    public void setDiscountInfo(BrandDiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }
}
