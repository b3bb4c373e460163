/*
 * Connects the deal detail code to the shared SKU and ordering screens. startDealOrder builds a
 * query string from the SKU, the chosen item and the login state, then opens it through
 * SchemeHelper. startSkuActivity first converts the detail-module ProductSku and StatusStock into
 * the common sku models with toProductSkuModel and toStockModel, then launches SkuActivity.
 * classifyXianshi maps a StatusXianshi's activity and business types to 0, 1 or -1, and
 * showImageViewer opens a DetailImageViewerDialog.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import java.net.URLEncoder
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.common.sku.BottomBarStatus
import com.fenlezo.zhe800.common.sku.SkuActivity
import com.fenlezo.zhe800.common.sku.SkuModelV2
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductSku
import com.fenlezo.zhe800.detail.bean.okhttp.status.StatusStock
import com.fenlezo.zhe800.detail.bean.okhttp.status.StatusXianshi
import com.fenlezo.zhe800.framework.app.Application
import com.fenlezo.zhe800.framework.app.Tao800Application

object DealSkuHelper {
    /**
     * Returns 0 for activityType 2 whatever the businessType, or for activityType 9 with
     * businessType 9000. Returns 1 for activityType 9 with 9001, 9002 or 9003, and -1 for anything
     * else, e.g. activityType 9 with 9004.
     */
    fun classifyXianshi(xianshi: StatusXianshi): Int {
        val activityType = xianshi.activityType
        if (activityType == 2) {
            return 0
        }
        val businessType = xianshi.businessType
        if (activityType == 9) {
            if (businessType == 9000) {
                return 0
            }
            if (businessType == 9001 || businessType == 9002 || businessType == 9003) {
                return 1
            }
        }
        return -1
    }

    /**
     * The count argument is used only when skuItem is null; otherwise the selected item's own
     * count, prices and image replace the defaults.
     */
    fun startDealOrder(context: Context, dealId: String, sku: ProductSku, skuItem: SkuModelV2.SkuItem?, count: Int, extra: Int, param_jk: String) {
        var maxCount = sku.maxBuyLimit
        var buyCount = count
        var price = ""
        var oldPrice = ""
        var img = ""
        // Defaults come from the first listed item; with no items, price, oldPrice and img stay
        // empty.
        if (!ListUtil.isEmpty(sku.items)) {
            val item0 = sku.items.get(0) as ProductSku.Item
            price = item0.curPrice
            oldPrice = item0.orgPrice
            img = item0.vPicture
        }
        var tags: ArrayList<String>? = null
        var extraMsg = ""
        if (skuItem != null) {
            buyCount = skuItem.count
            // Caps t2 at the chosen quantity: maxBuyLimit 5 with skuItem.count 3 gives t1=3 and
            // t2=3, while a count of 8 leaves t2=5.
            if (buyCount < maxCount) {
                maxCount = buyCount
            }
            price = skuItem.curPrice
            oldPrice = skuItem.orgPrice
            extraMsg = skuItem.propertyNum
            // Picks the SKU-specific image only when the SKU declares SKU images, and keeps the
            // earlier default image when the chosen URL is empty.
            if (sku.hasSkuImg) {
                if (!TextUtils.isEmpty(skuItem.skuSmallImageUrl)) {
                    img = skuItem.skuSmallImageUrl
                }
            } else {
                if (!TextUtils.isEmpty(skuItem.smallImageUrl)) {
                    img = skuItem.smallImageUrl
                }
            }
            // Each property becomes a "key: value" tag, later sent as tit1, tit2 and so on in list
            // order.
            if (skuItem.itemProperties != null && skuItem.itemProperties.size > 0) {
                val properties = skuItem.itemProperties
                tags = ArrayList()
                for (property in properties) {
                    tags.add(property.key + ": " + property.value)
                }
            }
        }

        val url = StringBuilder()
        url.append("id=").append(dealId)
                .append("&jk=").append(param_jk)
                .append("&t1=").append(buyCount)
                .append("&t2=").append(maxCount)
                .append("&t3=").append(extra)
                .append("&t4=").append(price)
                .append("&t5=").append(oldPrice)
        if (!TextUtils.isEmpty(extraMsg)) {
            url.append("&item_data=").append(extraMsg)
        }
        // Tags are URL-encoded as UTF-8, so a tag "Color: Red" is sent as tit1=Color%3A+Red.
        if (tags != null && tags!!.size > 0) {
            for (i in tags!!.indices) {
                url.append("&tit").append(i + 1).append("=").append(URLEncoder.encode(tags!![i], "UTF-8"))
            }
        }
        url.append("&deviceId=").append(DeviceInfo.getDeviceId())
        var isbindphone = 0

        // isbindphone is 1 only when a user is logged in and has a non-empty phone number;
        // otherwise it stays 0.
        if (Tao800Application.getLoginUser() !=null && !TextUtils.isEmpty(Tao800Application.getLoginUser().phoneNumber)){
            isbindphone = 1
        }
        url.append("&isbindphone=").append(isbindphone)
        url.append("&sku_img_src=").append(URLEncoder.encode(img, "UTF-8"))
                .append("&version=").append(Application.getInstance().getVersionName())
                .append("&nativeFg=").append(1)

        // The collected parameters go after '?' on a fixed order page address, which is opened
        // through SchemeHelper.
        SchemeHelper.startFromAllScheme(context, "https://m.shop.example/h5/dealorder?" + url.toString())
    }

    /**
     * Converts the detail-module SKU and stock into the common sku models before launching; a null
     * sku fails inside toProductSkuModel.
     */
    fun startSkuActivity(context: Activity, bottomBarStatus: BottomBarStatus, detailDeal: DetailDeal, sku: ProductSku?, stock: StatusStock?) {
        SkuActivity.startSkuWithBottomBar(context, bottomBarStatus, detailDeal.zid, detailDeal.dealId,
                detailDeal.jk, toProductSkuModel(sku), toStockModel(stock), detailDeal.skuStatus,
                detailDeal.buyCount, detailDeal.static_key)
    }


    fun showImageViewer(context: Context, mListImage: ArrayList<String>,
                        mListViewerData: ArrayList<ArrayList<String>>, i: Int) {
        // Opens the dialog at image index i, with mode 9001 and the per-image viewer data set
        // before show().
        val dialog = DetailImageViewerDialog(context, mListImage, null, i, false)
        dialog.mode = 9001
        dialog.setViewerData(mListViewerData)
        dialog.show()
    }


    /**
     * Copies each field and item into the common model one by one, giving every item a new Size so
     * callers always get a non-null values list, possibly empty.
     */
    fun toProductSkuModel(sku: ProductSku?): com.fenlezo.zhe800.common.sku.Product.Sku {
        val comSku = com.fenlezo.zhe800.common.sku.Product.Sku()
        // Asserts non-null, so a null sku throws here rather than producing an empty model.
        sku!!
        comSku.canJoinCart = sku.canJoinCart
        comSku.hasSize = sku.hasSize
        comSku.maxBuyLimit = sku.maxBuyLimit
        comSku.hasSkuImg = sku.hasSkuImg

        comSku.items = ArrayList()
        for (i in sku.items.indices) {
            val item = com.fenlezo.zhe800.common.sku.Product.Sku.Item()
            item.curPrice = sku.items.get(i).curPrice
            item.orgPrice = sku.items.get(i).orgPrice
            item.propertyNum = sku.items.get(i).propertyNum
            item.propertyName = sku.items.get(i).propertyName
            item.vPicture = sku.items.get(i).vPicture
            item.vPictureBig = sku.items.get(i).vPictureBig
            item.skuPicture = sku.items.get(i).skuPicture
            item.skuPictureBig = sku.items.get(i).skuPictureBig

            item.size = com.fenlezo.zhe800.common.sku.Product.Sku.Item.Size()
            item.size.values = ArrayList()

            // Size values are copied only when present and non-empty; otherwise the item keeps the
            // empty list created above.
            if (sku.items.get(i).size != null && !sku.items.get(i).size!!.values.isEmpty()) {
                for (j in sku.items.get(i).size!!.values.indices) {
                    val value = com.fenlezo.zhe800.common.sku.Product.Sku.Item.Size.Value()
                    value.head = sku.items.get(i).size!!.values.get(j).head
                    value.value = sku.items.get(i).size!!.values.get(j).value
                    item.size.values.add(value)
                }
            }

            comSku.items.add(item)
        }

        return comSku
    }

    /**
     * A null stock returns a default-constructed model with lockTotal, total and stockItems left
     * unset. If stockItems is null, the model gets an empty list; otherwise each item copies
     * count, lockCount and skuNum.
     */
    fun toStockModel(stock: StatusStock?): com.fenlezo.zhe800.common.sku.Status.Stock {
        val comStock = com.fenlezo.zhe800.common.sku.Status.Stock()
        if (stock == null) {
            return comStock
        }
        comStock.lockTotal = stock.lockTotal
        comStock.total = stock.total

        comStock.stockItems = ArrayList()
        val our = stock.stockItems
        if (our != null) {
            for (i in our.indices) {
                val item = com.fenlezo.zhe800.common.sku.Status.Stock.StockItem()
                item.count = our[i].count

                item.lockCount = our[i].lockCount
                item.skuNum = our[i].skuNum

                comStock.stockItems.add(item)
            }
        }
        return comStock
    }
}
