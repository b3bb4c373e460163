/*
 * Adapts a list of favorited deals for deletion: the user checks rows, confirms in a dialog, and
 * the selected ids are posted to the favorites endpoint. The dialog's confirm button calls
 * deleteDeals, which records the chosen deals in the deleteDeals field and starts the request. The
 * response callback reads that same field to drop those deals from mList, clear them from local
 * favorites, notify the listener and broadcast a change. A loading dialog covers the time between
 * posting and the response.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class DealMyFavorAdapter extends DeleteViewAdapter {
    /**
     * Deals chosen by the latest deleteDeals call; the network callback removes exactly these from
     * mList, so the field must be filled before the request is posted.
     */
    ArrayList<Deal> deleteDeals;
    private DialogPositiveClickListener mDialogPositiveClickListener;
    /**
     * Created only by the Activity constructor; showLoadingDialog and dimissLoadingDialog both use
     * it.
     */
    LoadingDialog loadingDialog;

    /**
     * An Activity argument selects this more specific overload, which also builds the loading
     * dialog.
     */
    public DealMyFavorAdapter(Activity context) {
        super(context);
        loadingDialog = new LoadingDialog(context);
    }

    public DealMyFavorAdapter(Context context) {
        super(context);
    }

    @Override
    protected void setStore(ViewHolder holder, int toptabFlag, Deal deal) {
        Tao800Util.setDealStore(holder.tvStore, toptabFlag, deal.deal_type, deal.shop_type);
    }

    @Override
    protected void setSalesCount() {

    }

    @Override
    protected void setOther() {

    }

    /**
     * Stores the value in the inherited field and returns it unchanged.
     */
    @Override
    public String setSourceType(String sourceType) {
        this.mSourceType = sourceType;
        return mSourceType;
    }

    @Override
    public String setSourceTypeId(String sourceTypeId) {
        this.mSourceTypeId = sourceTypeId;
        return mSourceTypeId;
    }

    public void showLoadingDialog() {
        loadingDialog.setMessage("正在删除...");
        loadingDialog.show();
    }

    public void dimissLoadingDialog() {
        loadingDialog.dismiss();
    }

    public void showDeleteDialog() {
        final Dialog dialogDelete = new Dialog(mContext, R.style.dialog_style);
        View mainView = View.inflate(mContext, R.layout.dialog_wish, null);
        mainView.findViewById(R.id.wish_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDelete.isShowing()) {
                    dialogDelete.dismiss();
                }

            }
        });
        mainView.findViewById(R.id.wish_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the dialog is still showing, and dismiss below ends that state,
                // so a second tap does nothing.
                if (dialogDelete.isShowing()) {
                    // Runs first so the deleteDeals field is rebuilt before it is checked below.
                    deleteDeals();
                    setIsEditModel(true);
                    setAllUnChecked();
                    dialogDelete.dismiss();
                    // The spinner is shown only when something was selected; with no ids no
                    // request is posted, so no response would arrive to call dimissLoadingDialog.
                    if (deleteDeals != null && !deleteDeals.isEmpty()) {
                        showLoadingDialog();
                    }
                    Analytics.onEvent(Tao800Application.getInstance(), "redit");
                }
            }
        });
        dialogDelete.setContentView(mainView);
        dialogDelete.show();
    }

    /**
     * Collects checked positions by index into both lists: with three rows and positions 0 and 2
     * checked, the ids of items 0 and 2 are sent and both deals are kept in deleteDeals.
     */
    @Override
    public void deleteDeals() {
        ArrayList<String> deleteList = new ArrayList<>();
        deleteDeals = new ArrayList<>();
        int length = mListCheckedMap.size();
        int i = 0;
        for (; i < length; i++) {
            if (mListCheckedMap.get(i)) {
                deleteList.add(mList.get(i).id);
                deleteDeals.add(mList.get(i));
            }
        }
        deleteDealsRomoteAndLocal(deleteList);
        // The checked map is reset to false for every current row before the server answers; mList
        // still holds the deleted deals at this point, so the map keeps its old size.
        mListCheckedMap.clear();
        i = 0;
        int l = mList.size();
        for (; i < l; i++) {
            mListCheckedMap.put(i, false);
        }

    }

    /**
     * Joins the ids with FavoriteUtil.makeFavorIds and posts to DEAL_FAVOR_URL followed by a slash
     * and the ids, with the cookie stored for ParamBuilder.DOMAIN attached; nothing is sent when
     * Tao800Util.isEmpty reports the list empty.
     */
    public void deleteDealsRomoteAndLocal(List<String> idList) {
        if (!Tao800Util.isEmpty(idList)) {
            final String ids = FavoriteUtil.makeFavorIds(idList);
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + ids, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    // The spinner is dismissed before either outcome is handled.
                    dimissLoadingDialog();
                    // Both 201 Created and 409 Conflict count as success; any other status only
                    // reports deleteFailed and leaves mList unchanged.
                    if (status == HttpURLConnection.HTTP_CREATED || status == HttpURLConnection.HTTP_CONFLICT) {
                        for (Deal deal : deleteDeals) {
                            // Removal uses the deals kept in deleteDeals, matched by List.remove's
                            // equals check.
                            DealMyFavorAdapter.this.mList.remove(deal);
                        }
                        FavoriteUtil.deleteDeals((Activity) mContext, ids);
                        if (DealMyFavorAdapter.this.mDialogPositiveClickListener != null) {
                            DealMyFavorAdapter.this.mDialogPositiveClickListener.deleteSucessed();
                        }
                        DealMyFavorAdapter.this.notifyDataSetChanged();
                        // The favor_status_change broadcast goes out through the application
                        // context so other registered receivers can react to the removal.
                        Intent intent = new Intent();
                        intent.setAction("favor_status_change");
                        Tao800Application.getInstance().sendBroadcast(intent);
                    } else {
                        if (DealMyFavorAdapter.this.mDialogPositiveClickListener != null) {
                            DealMyFavorAdapter.this.mDialogPositiveClickListener.deleteFailed();
                        }
                    }
                }
            }, requester);
        }
    }

    public void setDialogPositiveClickListener(DialogPositiveClickListener lis) {
        mDialogPositiveClickListener = lis;
    }

    /**
     * Lets the screen react to the server's answer: deleteSucessed after a 201 or 409 and the
     * local removal, deleteFailed for any other status.
     */
    public interface DialogPositiveClickListener {
        public void deleteSucessed();

        public void deleteFailed();
    }

}
