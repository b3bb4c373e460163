package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.framework.net.NetworkWorker
import org.json.JSONObject

/**
 * zdetail / deal/detail links to the native detail page: the link's query becomes the
 * DetailDeal the page reads from its "detailDeal" extra.
 */
object DetailSchemeRouter {
    const val DETAIL_ACTIVITY = "com.fenlezo.zhe800.detail.activity.DetailActivity"

    fun openFromScheme(activity: Activity, uri: Uri) {
        val dealId = uri.getQueryParameter("dealid") ?: uri.getQueryParameter("deal_id") ?: ""
        if (uri.getQueryParameter("zid").isNullOrEmpty() && dealId.isNotEmpty()) {
            // The page loads its deal by zid: a link with the deal's id alone reads the deal (its zid) by id first.
            NetworkWorker.getInstance().get(NetworkUtils.getNetwork().SYNC_SELL_DEAL + "?ids=" + dealId, NetworkWorker.ICallback { _, answer ->
                open(activity, uri, runCatching { JSONObject(answer).getJSONArray("objects").getJSONObject(0).getString("zid") }.getOrDefault(""), dealId)
            })
        } else {
            open(activity, uri, uri.getQueryParameter("zid") ?: "", dealId)
        }
    }

    private fun open(activity: Activity, uri: Uri, zid: String, dealId: String) {
        val deal = DetailDeal()
        deal.zid = zid
        deal.dealId = dealId
        deal.goodsType = uri.getQueryParameter("goods_type")?.toIntOrNull() ?: 0
        deal.jk = uri.getQueryParameter("jk") ?: ""
        deal.static_key = uri.getQueryParameter("static_key") ?: ""
        val intent = Intent()
        intent.setClassName(activity, DETAIL_ACTIVITY)
        intent.putExtra("detailDeal", deal)
        activity.startActivity(intent)
    }
}
