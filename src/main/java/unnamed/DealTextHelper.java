/*
 * Builds the styled title text shown for a deal and schedules several periodic background jobs.
 * setDealText and setDealTextWithFlag use the deal's coupon data, deal_type and shop_type to
 * decide whether to prefix a coupon label and a tag, then hand off to buildDealSpannable, which
 * adds the spans and ends with the deal title. The scheduling methods only pass start times and
 * intervals to the AlarmScheduler they are given.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.receivers.SellGroupReceiver;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.models.Site;

import java.util.Calendar;

public class DealTextHelper {

    public static void scheduleUpdateCheck() {
        PackageInfo packageInfo = CommonUtils2.getTaobaoPackageInfo();
        Site site = SiteHolder.getSite();
        // channelName becomes "update" only when site data and package info both exist and the
        // installed versionCode is below siteVersionLine; any missing value yields "none".
        if (site == null || packageInfo == null || packageInfo.versionCode >= site.siteVersionLine) {
            Tao800Application.channelName = "none";
        } else {
            Tao800Application.channelName = "update";
        }
        new SiteInfoTask().execute();
        Application.runInBackground(new JsConfigUpdater());
    }

    public static void setDealText(boolean z, boolean z2, String str, Deal deal, TextView textView) {
        // Same as setDealTextWithFlag with z3 set to true.
        setDealTextWithFlag(z, z2, str, deal, textView, true);
    }

    public static void setDealTextWithFlag(boolean z, boolean z2, String str, Deal deal, TextView textView, boolean z3) {

        SpannableStringBuilder setTagTypeBldr = null;
        String lqStr = "";
        // There are three cases. No coupon info gives the bare title. deal_type "1" gives the
        // title, with the tag when z2 is set. Any other type can carry a coupon label, but only
        // for shop_type 1 or 2 with a positive coupon_price.
        if (deal.couponInfos == null) {
            setTagTypeBldr = buildDealSpannable(false, lqStr, false, "", deal, z3, z);
        } else if("1".equals(deal.deal_type)){
            if (z2) {
                setTagTypeBldr = buildDealSpannable(false, lqStr, true, str, deal, z3, z);
            } else {
                setTagTypeBldr = buildDealSpannable(false, lqStr, false, "", deal, z3, z);
            }
        }else {
            if (deal.shop_type == 1 || deal.shop_type == 2) {
                // The label wraps the coupon amount converted by CommonUtils2.centsToString; a
                // coupon_price of 0 or less drops it and falls through to the tag-only variants.
                lqStr = "领" + CommonUtils2.centsToString(deal.couponInfos.coupon_price) + "元券";
                if (deal.couponInfos.coupon_price > 0) {
                    if (z2) {
                        setTagTypeBldr = buildDealSpannable(true, lqStr, true, str, deal, z3, z);
                    } else {
                        setTagTypeBldr = buildDealSpannable(true, lqStr, false, "", deal, z3, z);
                    }
                } else {
                    if (z2) {
                        setTagTypeBldr = buildDealSpannable(false, "", true, str, deal, z3, z);
                    } else {
                        setTagTypeBldr = buildDealSpannable(false, "", false, "", deal, z3, z);
                    }
                }
            } else {
                setTagTypeBldr = buildDealSpannable(false, lqStr, false, "", deal, z3, z);
            }
        }
        textView.setText(setTagTypeBldr);
    }
    @Deprecated
    public static void scheduleRecommendLoad(AlarmScheduler scheduler) {
        // First run six hours from now (21,600,000 ms), then every six hours.
        scheduler.setAlarm("tao800_alarm_recommed_load_data",System.currentTimeMillis()+21600000L,21600000L);
    }

    @Deprecated
    public static void scheduleRecommendAlarm(AlarmScheduler scheduler) {
        if(scheduler.getPendingIntent(new Intent("tao800_alarm_recommed"))!=null){
            return ;
        }
        // Targets 10:00:00 today; from 10:00 onward that moment has passed, so it moves a day
        // later. At 14:30, temp is 4.5 hours, and now minus temp plus 24 hours lands on 10:00
        // tomorrow.
        Calendar calendar=Calendar.getInstance();
        int currentHoursOfDay=calendar.get(Calendar.HOUR_OF_DAY);
        calendar.set(Calendar.HOUR_OF_DAY,10);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        if(currentHoursOfDay>=10){
            long now=System.currentTimeMillis();
            long temp = now - calendar.getTimeInMillis();
            calendar.setTimeInMillis(now-temp+24*3600*1000);
        }
        scheduler.setDailyAlarm("tao800_alarm_recommed",calendar.getTimeInMillis(),24*3600*1000);

    }

    public static void scheduleSellGroupAlarm(AlarmScheduler scheduler) {
        // Starts immediately and repeats every 24 hours.
        scheduler.setReceiverAlarm(SellGroupReceiver.class,System.currentTimeMillis(),1000*24*3600);
    }

    public static SpannableStringBuilder buildDealSpannable(boolean setCoupon, String couponStr, boolean setTagType, String tagType, Deal deal, boolean zhi, boolean needHander) {
        // The title falls back to deal.title when StringUtil.isNullString flags shortTitle.
        String defautlText = StringUtil.isNullString(deal.shortTitle) ? deal.title : deal.shortTitle;

        SpannableStringBuilder style = new SpannableStringBuilder();
        int firstLen = couponStr.length();
        // A non-empty coupon label gets two trailing X characters when needHander is set and one
        // otherwise; firstLen tracks the padded length, so every span below also covers the
        // padding.
        if (needHander) {
            if (firstLen != 0) {
                couponStr = couponStr + "XX";
                firstLen = couponStr.length();
            }
        } else {
            if (firstLen != 0) {
                couponStr = couponStr + "X";
                firstLen = couponStr.length();
            }
        }

        if (setCoupon) {
            style.append(couponStr);
            // A colour of -1 is opaque white as an ARGB int; the text size comes from one of two
            // dimension resources, the first only when needHander and zhi are both true.
            style.setSpan(new ForegroundColorSpan(-1), 0, firstLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (needHander && zhi) {
                style.setSpan(new AbsoluteSizeSpan((int) Application.getInstance().getResources().getDimension(R.dimen.deal_coupon_list_text_size)), 0, firstLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new AbsoluteSizeSpan((int) Application.getInstance().getResources().getDimension(R.dimen.v_item_deal_lingquan_list)), 0, firstLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (setTagType) {
            int tagLen = tagType.length();
            style.append(tagType);
            // The tag span runs from the end of the padded label to firstLen plus tagLen. Example:
            // a 4-character label with needHander true is padded to 6, so a 2-character tag is
            // coloured over 6 to 8. With setCoupon false, the shown callers pass an empty label,
            // so the tag starts at 0.
            style.setSpan(new ForegroundColorSpan(Application.getInstance().getResources().getColor(R.color.first_line_deal_title)), couponStr.length(), firstLen + tagLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        style.append(defautlText);
        return style;
    }
}
