/*
 * Click listener for one list item that supplies analytics keys through the TrackedClickListener
 * getters and, on click, routes to a destination chosen from the item's deal. onClick first runs
 * the superclass handler, stops if there is no deal, then branches on deal_type. Presale and jd
 * deals open their third-party URL. Other deals try, in order: a switch-gated third-party URL, the
 * scheme URL with exposure parameters, the guess-like URL, and a native deal page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.kepler.JumpJdDialogActivity;
import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailItem;

public class TMailDealClickHandler extends TrackedClickListener {
    public TMailItem item;

    public void recordDealView(TMailDeal deal) {

    }

    public TMailDealClickHandler(TMailItem item) {
        this.item = item;
    }


    @Override
    public String getStaticKey() {
        // Returns an empty key when the item has no deal; otherwise the key is built from the deal
        // id.
        return item.deal == null ? "" : StatisticContext.buildStaticKey(item.deal.id);
    }

    @Override
    public String getVisitType() {
        return "page_exchange";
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
        // Shifts the position to one-based, e.g. position 0 gives "1"; an item without a deal
        // gives an empty string.
        int index = item.position + 1;
        if (item.deal == null) {
            return "";
        }
        String prefix = "";
        return prefix + index;
    }

    public final void recordDealClick(TMailDeal deal) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (item.deal == null)
            return;
        Context context = item.context;
        ExposePageInfo exposePageInfo = item.holder.exposePageInfo;
        if ("presale".equals(this.item.deal.deal_type)) {
            // A presale deal shows a toast when ListUtil.isTaobaoInstalled is false. When that
            // check passes, it opens jump_3rd_url if the URL is non-empty; otherwise nothing
            // happens.
            if (!ListUtil.isTaobaoInstalled(Application.getInstance())) {
                ToastUtil2.showToastIfAttached(context, "请先下载淘宝APP");
            } else if (!StringUtil.isEmptyString(this.item.deal.jump_3rd_url)) {
                SchemeHelper.openBaichuanUrl(context, this.item.deal.jump_3rd_url);
            }
        } else if (!TextUtils.isEmpty(this.item.deal.deal_type) && "jd".equals(this.item.deal.deal_type)) {
            if (!TextUtils.isEmpty(this.item.deal.jump_3rd_url)) {
                // A URL with the "convert:" prefix goes to JumpJdDialogActivity and any other
                // non-empty URL goes to UrlOpener; an empty URL does nothing.
                if (this.item.deal.jump_3rd_url.startsWith("convert:")) {
                    JumpJdDialogActivity.start(context, this.item.deal.jump_3rd_url);
                } else {
                    UrlOpener.open(context, this.item.deal.jump_3rd_url);
                }
            }
        } else {
            this.recordDealClick(this.item.deal);
            boolean canShowPopup = SwitchConfig.canShowPopup();
            // When the popup switch is on and jump_3rd_url is set, this branch wins and the scheme
            // URL and all later fallbacks are skipped.
            if (canShowPopup && !StringUtil.isEmptyString(this.item.deal.jump_3rd_url)) {
                SchemeHelper.openBaichuanUrl(context, this.item.deal.jump_3rd_url);
            } else if (!StringUtil.isEmptyString(this.item.deal.scheme_url)) {
                // The source id joins page id and deal id, e.g. page "home" and deal "42" give
                // "home_42"; with no expose info, the version and refer are empty.
                String sourceId = this.item.holder.pageId + "_" + this.item.deal.id;
                String exposeVersion = exposePageInfo == null ? "" : exposePageInfo.exposeVersion;
                String refer = exposePageInfo == null ? "" : exposePageInfo.refer;
                String schemeUrl = CommonUtils2.appendExposeParams(this.item.deal.scheme_url, sourceId, exposeVersion,
                        refer, "" + this.item.position, "", "");
                // Only scheme URLs with this prefix also get the deal id appended as taobaoId.
                if (this.item.deal.scheme_url.startsWith("zhe800://m.zhe800.com/c/taobaoweb")) {
                    schemeUrl = schemeUrl + "&taobaoId=" + this.item.deal.getId();
                }

                String posType = StatisticParams.getRawValue(StatisticContext.getCurrentPosType());
                // pos_type is appended with '&', never '?', after any taobaoId.
                SchemeHelper.startFromAllScheme(context, schemeUrl + "&pos_type=" + posType);
            } else if (!StringUtil.isEmptyString(this.item.deal.guessLike.url)) {
                SchemeHelper.startFromAllScheme(context, this.item.deal.guessLike.url);
            } else {
                // In the last fallback, a minimal Deal copy (id, image, title as shortTitle, fixed
                // shop_type 1, time window) is sent to the native deal scheme with page, tab,
                // cookie, favorite and position extras.
                this.recordDealView(this.item.deal);
                Deal deal = new Deal();
                deal.id = this.item.deal.id;
                deal.image_url = this.item.deal.image_url;
                deal.shortTitle = this.item.deal.title;
                deal.shop_type = 1;
                deal.begin_time = this.item.deal.begin_time;
                deal.expire_time = this.item.deal.expire_time;
                Intent intent = new Intent();
                intent.putExtra("webview_title", context.getString(StringResourceIds2.webview_tittle));
                intent.putExtra("deal", deal);
                intent.putExtra("big_source_type", this.item.holder.pageId);
                intent.putExtra("taobaocookie", DomainRuleManager.getInstance().getTaobaoCookie());
                intent.putExtra("little_source_type", this.item.holder.tabId);
                boolean isFavorite;
                // The favorite flag is true only when the deal id is in DealManager's favorite id
                // set.
                if (DealManager.getInstance().getFavoriteIds().contains(deal.id)) {
                    isFavorite = true;
                } else {
                    isFavorite = false;
                }

                intent.putExtra("is_favorite", isFavorite);
                intent.putExtra("out_position", this.item.position);
                intent.putExtra("expose_page_info_flag", this.item.holder.exposePageInfo);
                SchemeHelper.startFromAllScheme(context, "zhe800://m.zhe800.com/deal/taobao", intent);
            }
        }
    }
}
