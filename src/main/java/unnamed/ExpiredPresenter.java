/*
 * Holds the expired lines from the server's last answer and drives the screen from them. Loading,
 * deleting one line and clearing all each send one edit request on a background worker and parse
 * the expired lines out of the answer. The held list is then replaced on the main thread before
 * the view is updated. On failure the view's loading and progress indicators are closed and the
 * held list stays as it was.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.zhe800.framework.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's expired cart lines through the cart's edit call (an empty edit answers the
 * lines) and deletes them one by one or all at once through the same call.
 */
public class ExpiredPresenter implements ExpiredContract.Presenter {
    private final ExpiredContract.ExpiredView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Replaced as a whole by each answer; deleteItem's positions index into this list, so it must
     * match the rows the view shows.
     */
    private List<ExpiredModel.Item> items = new ArrayList<>();

    public ExpiredPresenter(Context context, ExpiredContract.ExpiredView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadExpiredList() {
        view.showLoading();
        // A null delete list makes an edit that removes nothing, and the answer is just the
        // current cart.
        send(null, new Answer() {
            @Override
            public void on(List<ExpiredModel.Item> expired) {
                items = expired;
                view.hideLoading();
                view.setItems(items);
                view.setEmptyState(items.isEmpty() ? 1 : 0);
            }
        });
    }

    @Override
    public void deleteItem(final int position) {
        // Out-of-range positions are ignored; for example, 3 in a list of 3 does nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // This is a one-element view of the held list, read while the request is built and before
        // the answer replaces the list.
        delete(items.subList(position, position + 1), position);
    }

    @Override
    public void clearAll() {
        // Sends every held line and reports position -1, which the view reads as all removed.
        delete(items, -1);
    }

    private void delete(List<ExpiredModel.Item> gone, final int position) {
        JSONArray del = new JSONArray();
        // If building an entry fails, the request still goes out with the entries built so far.
        try {
            for (ExpiredModel.Item item : gone) {
                del.put(new JSONObject().put("productId", item.productId).put("skuNum", item.skuNum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.showProgressDialog("正在删除");
        send(del, new Answer() {
            @Override
            public void on(List<ExpiredModel.Item> expired) {
                // The new list comes from the server's answer, not from local removal, so any line
                // the server still marks expired stays listed.
                items = expired;
                view.dismissProgressDialog();
                view.onItemsRemoved(items, position);
                view.setEmptyState(items.isEmpty() ? 1 : 0);
            }
        });
    }

    private interface Answer {
        void on(List<ExpiredModel.Item> expired);
    }

    /**
     * Both outcomes are posted to the main-looper handler, so Answer callbacks and view calls
     * always run on the UI thread.
     */
    private void send(final JSONArray deleteItems, final Answer answer) {
        Application.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<ExpiredModel.Item> expired = ExpiredModel.parse(new JSONObject(CartHelper2.postCartEdit(
                            CartHelper2.buildEditRequest(null, deleteItems, null, null, null))));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.on(expired);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.dismissProgressDialog();
                            view.hideLoading();
                            view.onRefreshFinished();
                        }
                    });
                }
            }
        });
    }
}
