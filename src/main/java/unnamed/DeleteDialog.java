/*
 * Confirms, then deletes the selected favourite deals. show() opens the dialog and its Delete
 * button runs delete(). delete() joins the ids of selectedDeals and posts them to
 * DEAL_FAVOR_DELETED. The reply leads to onDeleted or onDeleteFailed. The caller must set the
 * deals, and the callback if it wants results, before the user taps Delete.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks before removing the selected favourite deals; on yes, posts their ids to the favourite
 * delete address and tells the callback how it went (isAll when the whole list was asked for).
 */
public class DeleteDialog {
    public interface Callback {
        void onDeleted(boolean isAll);

        void onDeleteFailed();

        void onCanceled();
    }

    public final Context context;
    public final String type;
    /**
     * Only handed back through onDeleted. The request itself carries just the ids.
     */
    public boolean deleteAll;
    public List<SimpleDeal> selectedDeals;
    public Callback callback;

    public DeleteDialog(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public void setSelectedDeals(List<SimpleDeal> selectedDeals) {
        this.selectedDeals = selectedDeals;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Closing the dialog with the back key or an outside touch calls none of the callbacks,
     * because only the negative button reports a cancel.
     */
    public void show() {
        new AlertDialog.Builder(context).setMessage("确定删除所选商品吗？")
                .setPositiveButton("删除", (d, w) -> delete())
                .setNegativeButton("取消", (d, w) -> {
                    if (callback != null) callback.onCanceled();
                }).show();
    }

    /**
     * selectedDeals must be set first, since the loop reads it without a null check. An empty list
     * posts an empty ids string.
     */
    public void delete() {
        StringBuilder ids = new StringBuilder();
        for (SimpleDeal deal : selectedDeals) {
            // A comma goes before every id except the first. Deals with ids 11 and 12 give
            // "11,12".
            ids.append(ids.length() > 0 ? "," : "").append(deal.id);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids.toString());
        HttpRequester requester = new HttpRequester();
        requester.setParams(map);
        NetworkWorker.getInstance().post(NetworkUtils.getNetwork().DEAL_FAVOR_DELETED, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // Without a callback the reply is dropped, but the delete has still been posted.
                if (callback == null) return;
                // Both the HTTP status and the status field in the JSON body must be 200. Any
                // other result, including an HTTP 200 with a body status of 500, goes to
                // onDeleteFailed.
                if (statusCode == 200 && new JsonResponse(response).optInt("status") == 200) {
                    callback.onDeleted(deleteAll);
                } else {
                    callback.onDeleteFailed();
                }
            }
        }, requester);
    }
}
