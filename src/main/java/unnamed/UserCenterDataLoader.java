/*
 * Does all of its work on whichever thread calls run(), with blocking requests, and calls the
 * callback on that same thread. It fetches the menu rows first and then, only for a logged-in
 * user, the header notice. The rows also go into the static UserCenterHelper2.userList. An
 * exception in the rows step is logged and does not stop the notice step.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.gsonmodel.UserAlGson;
import com.fenlezo.zhe800.user.gsonmodel.UserCommonIconGson;
import com.fenlezo.zhe800.user.gsonmodel.UserFloatGson;
import com.fenlezo.zhe800.user.gsonmodel.UserListGson;
import com.fenlezo.zhe800.user.gsonmodel.UserNoticeInfo;
import com.fenlezo.zhe800.user.gsonmodel.UserRecommedGson;
import com.fenlezo.zhe800.user.gsonmodel.UserTaoPinSwitchGson;
import com.fenlezo.zhe800.user.gsonmodel.UserTopResGson;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the user centre's data in the background (its menu rows, then the header notice of the
 * logged-in user) and hands it to the callback; parts it has no data for are passed as null (the
 * callback keeps what it had).
 */
public class UserCenterDataLoader implements Runnable {
    /**
     * Each call carries one part; a single run makes at most two calls, rows first and notice
     * second.
     */
    public interface Callback {
        void onDataLoaded(List<UserAlGson> als, UserNoticeInfo noticeInfo, UserRecommedGson recommend,
                          UserTaoPinSwitchGson taoPinSwitch, UserFloatGson floatInfo, String template,
                          UserTopResGson topRes, HashMap<String, UserCommonIconGson> commonIcons,
                          List<UserListGson> userLists);
    }

    public final Activity activity;
    public final Callback callback;

    public UserCenterDataLoader(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static final String USER_LIST_URL = "http://m.api.dealsite.example/homepromotion/personal/list/v1";

    @Override
    public void run() {
        try {
            // A blocking GET sent without cookies, unlike the notice request below.
            String json = NetworkWorker.getInstance().getSync(USER_LIST_URL);
            // Rows are dropped when the body is empty or the activity is null or finishing, so no
            // update reaches a closed screen.
            if (!TextUtils.isEmpty(json) && activity != null && !activity.isFinishing()) {
                List<UserListGson> rows = new Gson().fromJson(new JsonObjectWrapper(json).optString("data"),
                        new TypeToken<List<UserListGson>>() { }.getType());
                if (rows != null) {
                    // Stored before the callback, so code run from the callback already sees the
                    // new list; a null parse result touches neither.
                    UserCenterHelper2.userList = rows;
                    callback.onDataLoaded(null, null, null, null, null, null, null, null, rows);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        UserNoticeInfo notice = null;
        if (Tao800Application.isUserLoggedIn()) {
            try {
                HttpRequester requester = new HttpRequester();
                // Sends the session cookies stored for RequestParams4.DOMAIN with the notice
                // request.
                requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
                String json = NetworkWorker.getInstance().getSync(NetworkUtils.getNetwork().GET_USER_HEADER_NOTICE, requester);
                if (!TextUtils.isEmpty(json)) {
                    JsonObjectWrapper root = new JsonObjectWrapper(json);
                    // A wrapped body such as {"data":{...}} is unwrapped; a body without "data" is
                    // parsed as the notice itself.
                    String data = root.has("data") ? root.optString("data") : json;
                    notice = new Gson().fromJson(data, UserNoticeInfo.class);
                }
            } catch (Exception e) {
                LogUtil.w(e);
            }
        }
        // Checked again because the activity may have finished during the requests; the notice is
        // sent even when null, as for a guest or a failed request.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        callback.onDataLoaded(null, notice, null, null, null, null, null, null, null);
    }
}
