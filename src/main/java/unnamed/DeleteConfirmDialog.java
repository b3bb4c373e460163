/*
 * Asks the user to confirm, then posts the selected shop ids to CANCEL_SHOP_FAVORITE. The caller
 * sets the ids, whether the dialog can be closed and the listener, then calls show(). The Delete
 * button starts delete(), and only an HTTP 200 reply reaches onDeleteSuccess. The cancel and
 * dismiss callbacks come from the dialog itself.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;
import java.util.Map;

/** Asks before removing the selected favourite shops; on yes, posts their ids to the shop batch delete. */
public class DeleteConfirmDialog {
    public interface OnDeleteListener {
        /**
         * In the code shown, onDeleteSuccess is only ever called with false.
         */
        void onDeleteSuccess(boolean waittingFinish);

        void onDeleteCancel();

        void onDeleteDismiss();
    }

    public final Context context;
    public final String type;
    /**
     * Read only in show(). It decides whether a touch outside the dialog closes it.
     */
    public boolean closeable = true;
    /**
     * Posted unchanged as the ids parameter, so the caller must format the list. If it is never
     * set, an empty string is sent.
     */
    public String selectedItems = "";
    public OnDeleteListener listener;

    public DeleteConfirmDialog(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setSelectedItems(String ids) {
        this.selectedItems = ids;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("确定删除所选店铺吗？")
                .setPositiveButton("删除", (d, w) -> delete())
                .setNegativeButton("取消", (d, w) -> {
                    if (listener != null) listener.onDeleteCancel();
                }).create();
        dialog.setCanceledOnTouchOutside(closeable);
        // AlertDialog closes itself after either button, so onDeleteDismiss follows onDeleteCancel
        // and also follows the start of a delete.
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onDeleteDismiss();
        });
        dialog.show();
    }

    public void delete() {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", selectedItems);
        HttpRequester requester = new HttpRequester();
        requester.setParams(map);
        NetworkWorker.getInstance().post(NetworkUtils.getNetwork().CANCEL_SHOP_FAVORITE, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // Any status other than 200 gives no callback at all, so the caller hears nothing
                // about a failed delete.
                if (statusCode == 200 && listener != null) {
                    listener.onDeleteSuccess(false);
                }
            }
        }, requester);
    }
}
