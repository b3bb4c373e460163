package unnamed

import com.fenlezo.zhe800.common.sku.SkuStatus
import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductSku

/**
 * The SKU row's text on the detail page. SKU property names read "颜色-红色:尺码-XL": groups
 * split by ':', each group "name-value".
 */
object SkuTipUtil {

    /** Before any choice: "请选择 颜色 尺码", the group names in SKU order. */
    @JvmStatic
    fun getSkuTip(items: List<ProductSku.Item>): String {
        val names = LinkedHashSet<String>()
        for (item in items) {
            for (group in item.propertyName.split(":")) {
                val name = group.substringBefore("-").trim()
                if (name.isNotEmpty()) names.add(name)
            }
        }
        return if (names.isEmpty()) "请选择规格" else "请选择 " + names.joinToString(" ")
    }

    /** After the SKU page: "已选：红色 XL" when every group is chosen, else the groups still open. */
    @JvmStatic
    fun getSkuTipResult(datas: List<SkuStatus>): String {
        val open = datas.filter { !it.isSelected }.map { it.skuName ?: "" }.filter { it.isNotEmpty() }
        if (open.isNotEmpty() || datas.isEmpty()) {
            return if (open.isEmpty()) "请选择规格" else "请选择 " + open.joinToString(" ")
        }
        return "已选：" + datas.map { it.selectPropertyValue ?: "" }.filter { it.isNotEmpty() }.joinToString(" ")
    }
}
