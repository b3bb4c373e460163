/*
 * Handles a tap on a brand deal item and supplies statistics fields through the overridden
 * getters. After the base click, onClick sends the deal down one route. A type-9 deal with a
 * third-party URL opens that URL or shows a toast. If SwitchConfig allows it, a third-party URL is
 * opened. A scheme_url is opened with statistic parameters appended. Otherwise a Deal is built and
 * the native deal page is launched. Each route returns, so later routes never run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.tmail.view.viewholder.HomeBrandItem;

public class HomeBrandDealClickHandler extends ClickListener {
    public HomeBrandItem item;

    public HomeBrandDealClickHandler(HomeBrandItem item) {
        this.item = item;
    }

    @Override
    public String getModelName() {
        return "deallist";
    }

    @Override
    public String getModelIndex() {
        return "1";
    }

    @Override
    public String getModelItemIndex() {
        // The position is itemHeight + 1, so itemHeight 4 gives "5". The scheme parameters and
        // out_position below carry the raw itemHeight, which is one lower.
        int index = item.itemHeight + 1;
        return item.deal == null ? "" : "" + index;
    }

    @Override
    public String getVisitType() {
        return "page_exchange";
    }

    @Override
    public String getStaticKey() {
        // Like getModelItemIndex, this returns an empty string instead of failing when the item
        // has no deal.
        return item.deal == null ? "" : BrandStatistics.dealStaticKey(item.deal.id);
    }

    @Override
    public void onClick(View v) {
        // This runs before the null check, so the base click still happens when item.deal is null.
        super.onClick(v);
        final SimpleDeal simpleDeal = item.deal;
        if (simpleDeal == null) {
            return;
        }
        final Context context = item.context;
        ExposePageInfo pageInfo = item.dealHolder.exposePageInfo;
        // Deals of type 9 with a third-party link are opened in the Taobao app only
        if (simpleDeal.deal != null && simpleDeal.deal.type == 9 && !TextUtils.isEmpty(simpleDeal.jump_3rd_url)) {
            // The install check uses the application instance, while the toast goes to the item's
            // context.
            boolean hasInstallTaobao = CollectionUtil.isTaobaoInstalled(Application.getInstance());
            if (!hasInstallTaobao) {
                ToastUtil2.showToastIfAttached(context, "请先下载淘宝APP");
            } else if (!StringUtil.isEmptyString(simpleDeal.jump_3rd_url)) {
                SchemeHelper.openBaichuanUrl(context, simpleDeal.jump_3rd_url);
            }
            return;
        }
        onDealResolved(simpleDeal);
        if (SwitchConfig.canShowPopup() && !StringUtil.isEmptyString(simpleDeal.jump_3rd_url)) {
            SchemeHelper.openBaichuanUrl(context, simpleDeal.jump_3rd_url);
            return;
        }
        if (!StringUtil.isEmptyString(simpleDeal.scheme_url)) {
            String scheme = simpleDeal.scheme_url;
            // The deal is tracked as pageId and deal id joined by an underscore; pageId "p" and id
            // 123 give "p_123". A null pageInfo sends empty strings for its two fields.
            scheme = ToastUtil.appendStatParams
                    (scheme, item.dealHolder.pageId + "_" + simpleDeal.id,
                            pageInfo == null ? "" : pageInfo.exposeVersion,
                            pageInfo == null ? "" : pageInfo.refer,
                            item.itemHeight + "", "", "");
            // The prefix test uses the original scheme_url, not the string with parameters
            // appended, and then adds the deal's getId() as one more parameter.
            if (simpleDeal.scheme_url.startsWith("shopapp://m.shop.example/c/taobaoweb")) {
                scheme = scheme + "&taobaoId=" + simpleDeal.getId();
            }
            SchemeHelper.startFromAllScheme(context, scheme);
            return;
        }
        trackDealClick(simpleDeal);
        // Only id, image, title and the begin and expire times are copied from the SimpleDeal into
        // a new Deal, and shop_type is fixed at 1.
        Deal dealModel = new Deal();
        dealModel.id = simpleDeal.id;
        dealModel.image_url = simpleDeal.image_url;
        dealModel.shortTitle = simpleDeal.title;
        dealModel.shop_type = 1;
        dealModel.begin_time = simpleDeal.begin_time;
        dealModel.expire_time = simpleDeal.expire_time;
        Intent intent = new Intent();
        intent.putExtra("webview_title", context.getString(AppStrings.webview_tittle));
        intent.putExtra("deal", dealModel);
        intent.putExtra("big_source_type", item.dealHolder.pageId);
        intent.putExtra("taobaocookie", DomainRuleManager.getInstance().getCookie());
        intent.putExtra("little_source_type", item.dealHolder.tabId);
        // The favorite flag is read from DealManager at click time, so it reflects the ids held at
        // that moment.
        intent.putExtra("is_favorite", DealManager.getInstance().getFavoriteIds().contains(dealModel.id));
        intent.putExtra("out_position", item.itemHeight);
        intent.putExtra("expose_page_info_flag", item.dealHolder.exposePageInfo);
        SchemeHelper.startFromAllScheme(context, "shopapp://m.shop.example/deal/taobao", intent);
    }

    public void trackDealClick(SimpleDeal simpleDeal) {

    }

    public final void onDealResolved(SimpleDeal simpleDeal) {
    }
}
