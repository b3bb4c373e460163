/*
 * Formats sale-start times and prices for display. formatReadyToSell takes the fields
 * DateUtil.getDateFields extracts from a date string. It uses getDayIndex to choose between today,
 * tomorrow, the day after and a later date, and builds the text from string resources. formatPrice
 * shrinks the fractional part of a price.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.fenlezo.zhe800.framework.app.Application;

public class PriceTimeFormatter {
    public static String formatReadyToSell(String dateStr) {
        int[] intArray = DateUtil.getDateFields(dateStr);
        String dateFormatStr = String.valueOf(intArray);
        if (TextUtils.isEmpty("" + dateFormatStr)) {
            return "";
        }
        String temp = "";
        // Pads intArray[3] to two digits: 0 gives "00", 5 gives "05", 12 gives "12".
        if (intArray[3] == 0) {
            temp = "00";
        } else if (intArray[3] == 0 || intArray[3] > 9) {
            temp = intArray[3]+"";
        } else {
            temp = "0" + intArray[3];
        }
        int status = getDayIndex(intArray[2], dateStr);
        String lastDate = "";
        // A status of -1 from getDayIndex matches no case and returns an empty string. For status
        // 3, only intArray[0] and intArray[1] with their unit characters appear, without the time.
        switch (status) {
            case 0:
                lastDate = Application.getInstance().getResources().getString(StringRes.today) + intArray[2] + ":" + temp + Application.getInstance().getResources().getString(StringRes.ready_to_sell);
                break;
            case 1:
                lastDate = Application.getInstance().getResources().getString(StringRes.tomorrow) + intArray[2] + ":" + temp + Application.getInstance().getResources().getString(StringRes.ready_to_sell);
                break;
            case 2:
                lastDate = Application.getInstance().getResources().getString(StringRes.after_tomorrow) + intArray[2] + ":" + temp + Application.getInstance().getResources().getString(StringRes.ready_to_sell);
                break;
            case 3:
                String month = intArray[0] + "月";
                lastDate = "" + month + intArray[1] + "日" + Application.getInstance().getResources().getString(StringRes.ready_to_sell);
                break;
        }
        return lastDate;
    }

    public static SpannableString formatPrice(float priceStr) {
        String temp = CommonUtils2.centsToString(priceStr);
        SpannableString priceSp;
        // Example: "12.50" splits to "12", so the smaller size covers indexes 2 to 5, the dot and
        // the two decimals; a result with no dot keeps a single size.
        if (temp.contains(".")) {
            String[] priceStrs = temp.split("\\.");
            String smallPriceStr = priceStrs[0];
            int lenth = smallPriceStr.length();
            priceSp = new SpannableString(temp);
            priceSp.setSpan(new AbsoluteSizeSpan((int) Application.getInstance().getResources().getDimension(DimenRes4.grid_second_line_price_small_text_size)),
                    lenth, temp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        } else {
            priceSp = new SpannableString(temp);
        }
        return priceSp;
    }

    public static int getDayIndex(int endH, String endDate) {

        // A negative offset from DateUtil.getMillisFromToday returns -1 at once.
        long endTime = DateUtil.getMillisFromToday(endDate);
        int state = -1;
        if (endTime < 0) {
            return state;
        }
        // Removes endH hours before bucketing. Example: an offset of 30 hours with endH 10 leaves
        // 20 hours, at most one day, so the state is 1; 10 hours with endH 10 leaves 0, so the
        // state is 0.
        long endTimeTmp = endTime - endH * 60 * 60 * 1000L;
        if (endTimeTmp <= 0) {//当天
            state = 0;
        } else if (endTimeTmp > 0 && endTimeTmp <= 1 * 24 * 60 * 60 * 1000) {//明天
            state = 1;
        } else if (endTimeTmp > 1 * 24 && endTimeTmp <= 2 * 24 * 60 * 60 * 1000) {//后天之内
            state = 2;
        } else if (endTimeTmp > 2 * 24 * 60 * 60 * 1000) {//后天以后
            state = 3;
        }
        return state;
    }
}
