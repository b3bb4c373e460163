/*
 * Holds one reminder entry: a start time, a deal id and a deal list, plus an optional single deal
 * that supplies title, image and price. The constructor derives adjustedTime and displayTime from
 * startTime once, so later changes to startTime do not refresh them. getNotice and getStartMessage
 * build user-facing text that counts the deals. Both can set brand to true as a side effect, which
 * changes the wording and what getPriceText returns.
 */
package unnamed;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;

import java.util.List;

public class DealReminderItem {
    public String displayTime;
    public String startTime;
    public String adjustedTime;
    public String dealId;
    public List<Deal> deals;
    public SimpleDeal deal;
    public int position;
    /**
     * Only setBrand can clear this; getNotice and getStartMessage only ever set it true.
     */
    public boolean brand = false;


    public DealReminderItem(String startTime, String dealId, List<Deal> deals, int position) {
        this.startTime = startTime;
        this.dealId = dealId;
        this.deals = deals;
        this.position = position;
        // Must run before formatting, because displayTime is built from adjustedTime.
        adjustStartTime();
        displayTime = DateUtil.formatDisplayTime(adjustedTime);
    }

    public void setBrand(boolean brand) {
        this.brand = brand;
    }


    // the reminder time is the start time shifted by -5
    public final void adjustStartTime() {
        // An empty or null start time leaves adjustedTime unset, which is null when called from
        // the constructor.
        if (CommonUtils2.isEmptyOrNull(startTime)) {
            return;
        } else {
            adjustedTime = DateUtil.offsetMinutes(startTime, -5);
        }
    }

    public String getBrandPromotion() {
        if (deal == null) {
            return "";
        }
        // Only view_type 1 carries a brand promotion.
        if (deal.view_type != 1) {
            return "";
        }
        return deal.brand.promotion_info;
    }

    public String getTitle() {
        if (deal == null) {
            return "";
        }
        return deal.title == null ? "" : deal.title;
    }


    public String getNotice() {
        try {
            // A deal list counts as brands when its first deal has deal_type2 1 or an id
            // containing "b". An exception, such as from a null id, is printed and brand keeps its
            // previous value.
            if (!ListUtil.isEmpty(deals) && deals.size() > 0 && (deals.get(0).deal_type2 == 1 || (deals.get(0).id.contains("b")))) {
                brand = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ListUtil.isEmpty(deals)) {
            return "【暂无消息】";
        } else {
            // Example: three deals flagged as brands give the count 3 followed by the brand
            // wording.
            return "你关注的" + (deals.size()) + (brand ? "个品牌" : "件商品") + "5分钟之后开抢";
        }
    }

    public String getFirstDealId() {
        if (ListUtil.isEmpty(deals)) {
            return "";
        }
        return deals.get(0).id;
    }



    public String getImageUrl() {
        if (deal == null) {
            return "";
        }
        return deal.image_url == null ? "" : deal.image_url;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getPriceText() {
        if (deal == null) {
            return "";
        }
        if (brand) {
            return getBrandPromotion();
        } else {
            // Prefixes the fullwidth yen sign to the text that centsToString returns for
            // deal.deal.price.
            return "\uffe5 " + CommonUtils2.centsToString(deal.deal.price) + "元";
        }
    }

    public String getStartMessage() {
        try {
            if (!ListUtil.isEmpty(deals) && deals.size() > 0 && (deals.get(0).deal_type2 == 1 || (deals.get(0).id.contains("b")))) {
                brand = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once the current time is past startTime, the text says the deals have started; otherwise
        // it includes the remaining time from formatTimeUntil(startTime, 2).
        return ListUtil.isEmpty(deals) ? "【暂无消息】" :
                DateUtil.hasPassed(System.currentTimeMillis(), startTime) ? "您关注的" + (deals.size()) + (brand ? "个品牌" : "件商品") + "已经开抢了" : "您关注的" + (deals.size()) + (brand ? "个品牌" : "件商品") + DateUtil.formatTimeUntil(startTime, 2) + "之后开抢";
    }
}
