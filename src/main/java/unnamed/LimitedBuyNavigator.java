/*
 * Routes a tap on a limited-buy deal to a destination chosen by the deal's URL type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;

public class LimitedBuyNavigator {

    public Activity activity;

    public LimitedBuyNavigator(Activity activity) {
        this.activity = activity;
    }

    public void openDeal(LbDeal deal) {

        if (deal == null)
            return;
        // For type 0, when the popup switch is on and a third-party URL is present, that URL opens
        // through SchemeHelper. Otherwise a web deal page is launched by scheme with a title, a
        // Deal JSON holding only the id, a stored cookie and the position tag "xsq".
        if (deal.getUrl_type() == 0) {
            if (SwitchConfig.canShowPopup() && !TextUtils.isEmpty(deal.getJump_3rd_url())) {
                SchemeHelper.openBaichuanUrl(activity, deal.getJump_3rd_url());
            } else {
                Deal json = new Deal();
                json.id = String.valueOf(deal.getDealId());
                Intent intent = new Intent();
                intent.putExtra("WEB_TITLE_KEY", activity.getString(StringResources.webview_tittle));
                intent.putExtra("DEAL_JSON_KEY", new Gson().toJson(json));
                intent.putExtra("TAOBAO_COOKIE_KEY", DomainRuleManager.getInstance().getTaobaoCookie());
                intent.putExtra("POS_TYPE_KEY", "xsq");
                SchemeHelper.startFromAllScheme(activity, "zhe800://m.zhe800.com/deal/taobao/web5", intent);
            }

        } else if (deal.getUrl_type() != 1 && deal.getUrl_type() != 2) {
            // Types 1 and 2 do nothing. Any other type opens the deal's own URL by scheme.
            SchemeHelper.startFromAllScheme(activity, deal.getMiaosha_deal_url());
        }
    }
}
