package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal

/**
 * zdetail / deal/detail links to the native detail page: the link's query becomes the
 * DetailDeal the page reads from its "detailDeal" extra.
 */
object DetailSchemeRouter {
    const val DETAIL_ACTIVITY = "com.fenlezo.zhe800.detail.activity.DetailActivity"

    fun openFromScheme(activity: Activity, uri: Uri) {
        val deal = DetailDeal()
        deal.zid = uri.getQueryParameter("zid") ?: ""
        deal.dealId = uri.getQueryParameter("dealid") ?: uri.getQueryParameter("deal_id") ?: ""
        deal.goodsType = uri.getQueryParameter("goods_type")?.toIntOrNull() ?: 0
        deal.jk = uri.getQueryParameter("jk") ?: ""
        deal.static_key = uri.getQueryParameter("static_key") ?: ""
        val intent = Intent()
        intent.setClassName(activity, DETAIL_ACTIVITY)
        intent.putExtra("detailDeal", deal)
        activity.startActivity(intent)
    }
}
