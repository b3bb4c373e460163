/*
 * Builds a ShareInfo from the raw share response off the main thread and posts a
 * ShareContentUpdater to the view's handler.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class ShareContentParser implements Runnable {
    public final ShareContentCallback callback;
    public final String json;

    public ShareContentParser(ShareContentCallback callback, String response) {
        this.callback = callback;
        this.json = response;
    }

    @Override
    public void run() {
        try {
            // An empty response or a detached view posts nothing. A JSON or ShareInfo failure is
            // printed and likewise shows and caches nothing.
            if (callback.presenter.isViewAttached() && !TextUtils.isEmpty(json)) {
                ShareInfo shareInfo = new ShareInfo(new JSONObject(json));
                callback.presenter.view.getHandler().post(new ShareContentUpdater(this, shareInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
