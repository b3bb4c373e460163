/*
 * Fills share texts and links from a deal and opens the share dialog for it. share is the entry
 * point: it checks the deal and its shareInfo, then copies the price, id, title, image and
 * promotion into a ShareDealInfo. It then rewrites shareInfo's content (picking a random entry
 * when it is empty) and title through formatShareText. When appletMap has an entry for the deal's
 * goodsType, appendZid builds the applet page path from it. The deal's shareInfo is changed in
 * place before ShareDialog2 is shown.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.framework.develop.LogUtil

object ShareTextHelper {
    /**
     * Replaces the placeholders of a share text with the values of the deal.
     */
    fun formatShareText(shareText: String, deal: DetailDeal): String {
        var content = shareText;
        // Each placeholder is replaced at every occurrence; a null title or promotion is written
        // as 'null' because of the + "".
        if (content.contains("%title%")) {
            content = content.replace("%title%", deal.title + "");
        }
        if (content.contains("%list_price%")) {
            content = content.replace("%list_price%", deal.listPrice.toString());
        }
        if (content.contains("%price%")) {
            content = content.replace("%price%", deal.minPrice.toString());
        }
        if (content.contains("")) {
            content = content.replace("", if (deal.isBaoyou) "" else "");
        }
        if (content.contains("%promotion%")) {
            content = content.replace("%promotion%", deal.sharePromotion + "");
        }
        return content;
    }

    /**
     * Picks a random entry of the share infos when the share info has no content.
     */
    fun getShareInfoString(shareInfo: ShareInfo): String {
        // Any exception while reading infos is logged at debug level, and the method then falls
        // back to an empty string.
        try {
            if (TextUtils.isEmpty(shareInfo.content)) {
                val infos = shareInfo.infos;
                val index = ListUtil.randomIndex(infos.length());
                val infoString = infos.getString(index);
                return infoString;
            } else {
                return shareInfo.content;
            }
        } catch (e: Exception) {
            LogUtil.d(e.message)
        }
        return "";
    }

    /**
     * Appends the zid and source parameters to the url.
     */
    fun appendZid(baseUrl: String, zid: String): String {
        // Separator rule: 'p?a=1' gets '&', 'p?' gets nothing and 'p' gets '?'; the zid and a from
        // parameter follow.
        if (TextUtils.isEmpty(baseUrl)) return "";

        val sb = StringBuilder(baseUrl);
        if (baseUrl.indexOf("?") > -1) {
            if (!baseUrl.endsWith("?")){
                sb.append("&");
            }
        } else {
            sb.append("?");
        }
        return sb.append("").append(zid)
            .append("&from=").append("").toString();
    }

    fun share(context: Context, detailDeal: DetailDeal?) {
        if (detailDeal != null && detailDeal.shareInfo != null) {
            val shareDealInfo = ShareDealInfo();
            // sharePrice!! throws on null; a non-empty price is read as a float and scaled to
            // hundredths, so '12.5' becomes 1250 for both price and list_price.
            var sharePrice = detailDeal.sharePrice!!;
            if (!TextUtils.isEmpty(sharePrice)) {
                shareDealInfo.price = (sharePrice.toFloat() * 100).toInt();
                shareDealInfo.list_price = (sharePrice.toFloat() * 100).toInt();
            }
            shareDealInfo.id = detailDeal.dealId;
            shareDealInfo.shortTitle = detailDeal.title!!;
            shareDealInfo.imageShare = detailDeal.firstImageUrl!!;
            shareDealInfo.detail_promotion = detailDeal.sharePromotion!!;
            // The content is chosen before it is formatted, so a randomly picked entry also gets
            // its placeholders filled.
            detailDeal.shareInfo!!.content = getShareInfoString(detailDeal.shareInfo!!);
            detailDeal.shareInfo!!.content = formatShareText(detailDeal.shareInfo!!.content, detailDeal);
            detailDeal.shareInfo!!.title = formatShareText(detailDeal.shareInfo!!.title, detailDeal);

            if (detailDeal.shareInfo!!.appletMap != null && detailDeal.shareInfo!!.appletMap.size > 0 && detailDeal.shareInfo!!.appletMap.keys.contains(detailDeal.goodsType)) {
                detailDeal.shareInfo!!.appletPageSrc = appendZid(detailDeal.shareInfo!!.appletMap.get(detailDeal.goodsType).toString(), detailDeal.zid);
            }
            val dialog = ShareDialog2(context, shareDealInfo,
                detailDeal.shareInfo, 33, detailDeal.shareInfo!!.shareMethodIds());
            dialog.show();
        } else {
            ToastHelper.show("");
        }
    }
}
