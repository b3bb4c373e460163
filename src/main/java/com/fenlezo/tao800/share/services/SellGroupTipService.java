/*
 * Reads the deals saved locally in DealSellGroupDao, asks the SYNC_SELL_DEAL endpoint for all of
 * them in one request, and passes each returned deal that is in stock (oos 0) and begins within 8
 * days to cleanSellDeal. cleanSellDeal moves that deal into the sell-tip store and drops it from
 * the local group list. onHandleWork starts this chain. The service stops itself either right
 * away, when nothing is stored, or at the end of the network callback.
 */
package com.fenlezo.tao800.share.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.List;

import unnamed.DealSellGroupDao;
import unnamed.ListUtil;
import unnamed.DateUtil;
import unnamed.ModelParser;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import unnamed.SellTipHelper2;

public class SellGroupTipService extends JobIntentService {


    public static void enqueueWork(Context context, Intent work) {
        // Job id 1002 must stay the same for every enqueue of this class, and it differs from the
        // 1001 that SellTipService uses.
        enqueueWork(context, SellGroupTipService.class, 1002, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        LogUtil.d("zoz", "SellGroupTipService onHandleWork");
        fetchSellDeals();
    }

    public final void fetchSellDeals() {

        LogUtil.d("------------------service-------------------");
        List<Deal> deals = DealSellGroupDao.getInstance().getAllDeal();
        // With no stored deals no request is made, which also keeps the deleteCharAt(0) below from
        // running on an empty builder.
        if (ListUtil.isEmpty(deals)) {
            stopSelf();
            return;
        }
        RequestParams4 params4 = new RequestParams4();
        params4.addParam("image_type", "all");
        StringBuilder sb = new StringBuilder();
        // Each id is prefixed with a comma and the leading one is then removed, so ids "a" and "b"
        // give ",a,b" and then "a,b".
        for (Deal deal : deals) {
            sb.append(",");
            sb.append(deal.id);
        }
        params4.addParam("ids", sb.deleteCharAt(0).toString());
        params4.addParam("image_model", "webp");
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params4.build(), NetworkUtils.getNetwork().SYNC_SELL_DEAL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String content) {
                if (responseCode == 200) {
                    if (!TextUtils.isEmpty(content)) {
                        List<Deal> list = ModelParser.parseListForKey(content, Deal.class, "objects");
                        if (!ListUtil.isEmpty(list)) {
                            for (Deal deal : list) {
                                // Only in-stock deals whose begin_time DateUtil.isWithinDays
                                // accepts for 8 days are promoted; the rest remain in the local
                                // group list.
                                if (deal.oos == 0 && DateUtil.isWithinDays(deal.begin_time, 8)) {
                                    cleanSellDeal(deal);
                                }
                            }
                        }
                    }
                }
                // Reached for every response code and body, so the service stops whether or not
                // any deal was handled.
                stopSelf();
            }
        });
    }

    /**
     * A deal with no SellTipTable entry is removed from the group list only when
     * SellTipHelper2.addSellTip returns true. One that already has an entry is just removed.
     * Exceptions are caught per deal, so the calling loop continues.
     */
    public final void cleanSellDeal(Deal deal) {
        try {
            if (SellTipTable.getInstance().getDealById(deal.id) == null) {
                if (SellTipHelper2.addSellTip(deal)) {
                    DealSellGroupDao.getInstance().removeById(deal.id);
                }
            } else {
                DealSellGroupDao.getInstance().removeById(deal.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
