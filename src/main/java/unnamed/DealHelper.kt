/*
 * Helpers for opening and converting deal items, plus small string checks. toDeal copies a list
 * item's fields into a Deal. openDealScheme reads query parameters from an incoming scheme URI and
 * collects the non-empty ones, under their outgoing names, in a RequestParams4. It then joins them
 * onto a position URL with buildUrl and starts the resulting scheme.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.fenlezo.zhe800.common.detailopenapi.bean.IdsDeal
import com.fenlezo.zhe800.common.models.Deal
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.framework.develop.LogUtil
import com.fenlezo.zhe800.framework.models.CouponInfos
import org.apache.http.NameValuePair

object DealHelper {
    /**
     * 将ObjectsBean转换成Deal对象
     */
    fun toDeal(simpleDeal: IdsDeal.Ids.ObjectsBean): Deal {
        val deal = Deal()
        deal.id = simpleDeal.id.toString()
        // Every field read through deal and coupon_info uses !!, so a missing nested deal or
        // coupon info throws NullPointerException rather than yielding a partial Deal.
        deal.zid = simpleDeal.deal!!.zid
        deal.goods_type = simpleDeal.deal!!.goods_type
        deal.shortTitle = simpleDeal.title
        deal.title = simpleDeal.title
        deal.image_url = simpleDeal.image_url
        // The si3 image slot gets the same single image URL as image_url.
        deal.image_url_si3 = simpleDeal.image_url
        deal.taobao_id = simpleDeal.deal!!.taobao_id
        // shop_type 3 maps to deal_type "0" and every other value maps to "1".
        deal.deal_type = if (simpleDeal.deal!!.shop_type == 3) "0" else "1"
        deal.wap_url = simpleDeal.deal!!.out_url
        deal.price = simpleDeal.deal!!.price
        deal.list_price = simpleDeal.deal!!.list_price
        deal.isBaoYou = simpleDeal.deal!!.baoyou == 1
        deal.share_url = simpleDeal.deal!!.share_url
        deal.begin_time = simpleDeal.begin_time
        deal.expire_time = simpleDeal.expire_time
        deal.imageShare = simpleDeal.deal!!.image_share
        deal.oos = simpleDeal.oos
        deal.promotion = simpleDeal.deal!!.is_promotion == 1
        deal.couponInfos = CouponInfos()
        deal.couponInfos.coupon_price = simpleDeal.deal!!.coupon_info!!.coupon_price
        deal.couponInfos.coupon_text = simpleDeal.deal!!.coupon_info!!.coupon_text
        deal.couponInfos.coupon_wap_url = simpleDeal.deal!!.coupon_info!!.coupon_wap_url
        // cpc_type 2 gives shop_type 1 and 3 gives 0; any other value leaves shop_type at whatever
        // Deal starts with.
        when (simpleDeal.deal!!.cpc_type) {
            2 ->
                deal.shop_type = 1
            3 ->
                deal.shop_type = 0
        }
        return deal
    }

    fun isNullOrEmpty(cs: CharSequence?): Boolean {
        return (cs == null) || (cs.length == 0)
    }

    fun isSupportedCode(goodsType: String?): Boolean {
        // Null or empty is unsupported; otherwise only the exact codes 0, 1, 2, 3, 7 and 8 pass,
        // so " 1" or "01" is rejected.
        return if (TextUtils.isEmpty(goodsType)) false else (((goodsType == "0") || (goodsType == "1"))
                || (goodsType == "2"))
                || (goodsType == "3")
                || (goodsType == "7")
                || (goodsType == "8")
    }

    fun isNotEmpty(cs: CharSequence?): Boolean {
        return !isNullOrEmpty(cs)
    }

    /**
     * Starts from part, when given, and appends each parameter as name=value, unless part already
     * carries that name as a query key.
     */
    fun buildUrl(params: List<NameValuePair>?, part: String?): String {
        val url = StringBuilder()
        if (!TextUtils.isEmpty(part)) {
            url.append(part)
        }

        if ((params != null) && !params.isEmpty()) {
            var i = 0
            val size = params.size
            while (i < size) {
                val nv = params[i]
                // A name counts as present only when it follows "?" or "&" and precedes "=", so
                // "?id=" does not block "zid".
                if (!part!!.contains("?" + nv.name + "=") && !part.contains(
                        "&" + nv.name + "="
                    )
                ) {
                    // The "?" separator is considered only for the first parameter and only when
                    // part has no query yet. For example, part "a" with params x=1, y=2 gives
                    // "a?x=1&y=2".
                    if ((i == 0) && !part.contains("?")) {
                        url.append("?")
                    } else {
                        url.append("&")
                    }

                    // This parameter's value is appended raw, without its name or encoding, so it
                    // must already be a query fragment.
                    if ("category_query_value" == nv.name) {
                        url.append(nv.value)
                    } else {
                        // Only the value is percent-encoded; the name is appended as is.
                        url.append(nv.name).append("=").append(Uri.encode(nv.value))
                    }
                }
                ++i
            }

            LogUtil.d("url = " + url.toString())
            return url.toString()
        } else {
            return url.toString()
        }
    }

    fun openDealScheme(context: Activity, schemeUri: Uri, out: String) {
        val zq = RequestParams4()
        val zidStr = schemeUri.getQueryParameter("zid")
        val sourceType = schemeUri.getQueryParameter("source_type")
        val goodsType = schemeUri.getQueryParameter("goods_type")
        val color = schemeUri.getQueryParameter("sku_color")
        val dealIdstr = schemeUri.getQueryParameter("dealid")
        val skuColor = schemeUri.getQueryParameter("sku_color")
        val static_key = schemeUri.getQueryParameter("static_key_id")
        val item_attribut = schemeUri.getQueryParameter("item_attribute_id")
        val list_version = schemeUri.getQueryParameter("list_version")
        val model_item_index = schemeUri.getQueryParameter("model_item_index")
        val refer = schemeUri.getQueryParameter("refer")
        // Each parameter is added only when non-empty, so absent query keys produce nothing in the
        // outgoing URL.
        if (!TextUtils.isEmpty(zidStr)) {
            zq.add("zid", zidStr)
        }
        if (!TextUtils.isEmpty(dealIdstr)) {
            zq.add("dealid", dealIdstr)
        }
        if (!TextUtils.isEmpty(sourceType)) {
            zq.add("source_type", sourceType)
        }
        if (!TextUtils.isEmpty(goodsType)) {
            zq.add("goods_type", goodsType)
        }
        if (!TextUtils.isEmpty(color)) {
            zq.add("sku_color", color)
        }
        if (!TextUtils.isEmpty(skuColor) && skuColor != color) {
            zq.add("sku_color", skuColor)
        }
        if (!TextUtils.isEmpty(static_key)) {
            // static_key_id and item_attribute_id are forwarded under the shorter names skid and
            // iaid.
            zq.add("skid", static_key)
        }
        if (!TextUtils.isEmpty(item_attribut)) {
            zq.add("iaid", item_attribut)
        }
        if (!TextUtils.isEmpty(list_version)) {
            zq.add("list_version", list_version)
        }
        if (!TextUtils.isEmpty(model_item_index)) {
            zq.add("model_item_index", model_item_index)
        }
        if (!TextUtils.isEmpty(refer)) {
            zq.add("refer", refer)
        }
        // The image type is always requested as si3, whatever the incoming URI says.
        zq.add("image_type", "si3")

        val paid = if (CollectionUtil.isEnabled()) 1 else 0
        // Sends paid as 1 or 0 depending on CollectionUtil.isEnabled().
        zq.put("paid", paid)

        // The base URL comes from out together with the deal id and zid, either of which may be
        // null here.
        val newOut = CommonUtils2.buildPosUrl(out, dealIdstr, zidStr)
        val params = zq.params
        // The collected parameters are appended to newOut by buildUrl, which skips names already
        // present in it, and the result is opened as a scheme from the given activity.
        SchemeHelper.startFromAllScheme(context, DealHelper.buildUrl(params, newOut))
    }
}
