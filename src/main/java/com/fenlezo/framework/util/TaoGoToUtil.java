/*
 * Looks up one deal by id over the network and opens a web view for it only when it is currently
 * on sale. initDealInfo builds query parameters, issues an asynchronous GET, and handles the
 * callback. A non-200 code, empty content or an empty parsed list shows a "no such item" toast. A
 * deal that is out of stock, not yet started or already expired is skipped silently with no toast.
 * The deal type decides which of two web view activities is opened.
 */
package com.fenlezo.framework.util;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

import unnamed.DomainRuleManager;

public class TaoGoToUtil {

	public static void initDealInfo(final Activity mContext, String dealId) {
		final ParamBuilder params =new ParamBuilder();
		params.append("image_type", "all");
		params.append("ids", dealId);
		params.append("image_model", "webp");
		params.append("show_offline", "true");
		NetworkWorker.getInstance().get(
				Tao800API.parseGetUrl(params.getParamList(),
						Tao800API.getNetwork().SYNC_SELL_DEAL),
						new NetworkWorker.ICallback() {

					@Override
					public void onResponse(int code, String content) {

						if (code == 200) {
							if (TextUtils.isEmpty(content)) {
								Tao800Util.showToast(mContext, "暂无该商品信息");
								return;
							}
							// Parses the "objects" array of the JSON response into deals. Only the
							// first element is used.
							List<Deal> mDealList = (List<Deal>) ModelParser
									.parseAsJSONObject(content,106,"objects");
							if (Tao800Util.isEmpty(mDealList)) {
								Tao800Util.showToast(mContext, "暂无该商品信息");
								return;
							}
							Deal deal = mDealList.get(0);
							// The deal opens only when oos is 0, begin_time is not after now, and
							// expire_time is after now. For example, a deal that began yesterday
							// and expires tomorrow opens.
							if (deal.oos == 0) {
								boolean flag = DateUtil.afterNow(deal.begin_time);
								if (!flag) {
									flag = DateUtil.afterNow(deal.expire_time);
									if (flag) {
										// Deal type "1" opens the native detail web view by id.
										// Any other value opens the Taobao web view with the
										// titled string resource, the Taobao cookie from
										// DomainRuleManager and the literal "20".
										if ("1".equals(deal.deal_type)) {
											DealDetailWebViewActivity6_w3.invokeWithDealId(
													mContext, deal.id);
										} else {
											DealTaoBaoWebViewActivity5_w2.invoke(
													mContext,
													mContext.getResources().getString(
															R.string.webview_tittle), deal.id,
															DomainRuleManager.getInstance().getTaoBaoCookie(), "20");

										}
									}
								}
							}
						} else {
							Tao800Util.showToast(mContext, "暂无该商品信息");
							return;
						}

					}
				});
	}

}
