/*
 * Awards points for actions, reads the user's point balance, performs the daily sign-in and
 * fetches the user's grade, all through the shared NetworkWorker with the stored cookie for
 * ParamBuilder.DOMAIN. addIntegral runs an AddIntegralTask: its background step builds a URL with
 * getUrl, and its post step parses the reply with getObj and picks a toast. getUserIntegral queues
 * callers in a static list so that one request answers all of them. goSignIn posts the sign-in
 * form, lets isNeedLogin handle an expired session, then passes the body to parseResult, which may
 * show a reused DialogSignSuccess and saves a sign-in marker in Preferences.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralOperate {
    private static final String TAG = "IntegralOperate";
    /**
     * These are point keys sent as the point_key query value. Only the two sharing keys produce
     * toasts, and the invitation key takes its own path in getUrl.
     */
    public static final String TYPE_SIGN_IN_SINA = "tao800-sign_in_sina";
    public static final String TYPE_DEAL_IN_SHARE = "tao800-deal_share";
    public static final String TYPE_RECOMMEND_DOWNLOAD = "zhe-app_recommend_download";
    public static final String TYPE_ACTIVITE_REGIST = "tao800-Invited_register";
    public static final String TYPE_TRADE_RETURN_SCORE = "trade_return_score";
    /**
     * Static and shared by every instance: callers of getUserIntegral wait here until the single
     * pending balance request answers, and the list is then cleared.
     */
    public static List<IntegralCallBack> integralCallBacks = new ArrayList<IntegralCallBack>();

    /**
     * Only the first extra argument is used, as msg, and it is an empty string when none is given.
     * For the invitation type, msg carries the code that getUrl decodes.
     */
    public void addIntegral(String type, String... msg) {
        String msgStr = "";
        if (msg != null && msg.length > 0) {
            msgStr = msg[0];
        }
        new AddIntegralTask(type, msgStr).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }


    //异步加积分
    private class AddIntegralTask extends LowerAsyncTask<String, Void, String> {
        /**
         * Point key and message for one award; the task runs once on the thread pool executor.
         */
        private String type;
        private String msg;

        public AddIntegralTask(String type, String msg) {
            this.type = type;
            this.msg = msg;
        }

        @Override
        protected String doInBackground(String... strings) {
            String url;
            String result;
            // With no logged-in user, no request is made and "{}" is returned. That parses to an
            // object without status, so onPostExecute treats it as a failure. This also holds for
            // the invitation type.
            if (Session2.getLoginUser() == null) {
                result = "{}";
            } else {
                try {
                    url = getUrl(type, msg);
                    result = NetworkWorker.getInstance().getSync(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Invitation awards are silent: the reply is not parsed and nothing is shown.
            if (!type.equals(TYPE_ACTIVITE_REGIST)) {//非邀请类型的积分
                JSONObject obj = getObj(s);
                //网络加载失败的toast
                if (obj == null) {
                    Tao800Util.showToast(Tao800Application.getInstance(), "网络连接错误");
                } else {
                    // A missing status reads as -1, so only an explicit 0 counts as success;
                    // operation_score defaults to 0 when absent.
                    int status = obj.optInt("status", -1);
                    if (status == 0) {
                        int score = obj.optInt("operation_score");
                        showSuccessToast(type, score, msg);
                    } else {
                        showFailedToast(type, msg);
                    }
                }
            }
        }
    }

    //根据结果弹出提示
    private void showSuccessToast(String type, int score, String msg) {
        // Only the two sharing keys produce a message; other keys succeed silently.
        if (type.equals(TYPE_DEAL_IN_SHARE)) {
            Tao800Util.showToast(Tao800Application.getInstance(), "分享成功，获赠" + score + "个积分！");
        } else if (type.equals(TYPE_SIGN_IN_SINA)) {
            Tao800Util.showToast(Tao800Application.getInstance(), "成功分享到新浪微博,获赠" + score + "个积分");
        }
    }

    private void showFailedToast(String type, String msg) {
        // A failed award still means the share happened, so the user sees a plain share toast with
        // no score.
        if (type.equals(TYPE_DEAL_IN_SHARE) || type.equals(TYPE_SIGN_IN_SINA)) {
            Tao800Util.showToast(Tao800Application.getInstance(), "分享成功！");
        }
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object, logging the
     * parse error; callers treat null as a network failure.
     */
    public JSONObject getObj(String s) {
        JSONObject obj = null;
        if (!StringUtil.isEmpty(s)) {
            try {
                obj = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }


    //获取结束拼接url
    private String getUrl(String type, String msg) {
        // point_key is appended directly to the base endpoint, so that string must already be
        // ready to take a query.
        String url = Tao800API.getNetwork().ADD_INTEGRAL_POINT;
        url += "point_key=" + type;
        /**
         * 对于分享获得激活，需要过滤
         */
        if (TYPE_ACTIVITE_REGIST.equals(type)) {
            //验证激活码的正确性，目前只验证月份是否正确
            SimpleDateFormat df = new SimpleDateFormat("MM");
            String nowMonth = df.format(new Date());
            // The code is read as a base-36 number and rewritten in decimal. The last two decimal
            // digits must equal the current two-digit month, and the digits before them are the
            // user id. For example, a decimal form of 12303 checked in March gives month 03 and
            // user_id 123. A code that is not base-36 throws NumberFormatException, and a decimal
            // form shorter than two digits throws in substring; the task catches both.
            String parseCode = Long.parseLong(msg, 36) + "";
            int msgLength = parseCode.length();
            // If the month does not match, the URL is still returned, but without a user_id
            // parameter.
            if (nowMonth.equals(parseCode.substring(msgLength - 2, msgLength)))
                url += "&user_id=" + parseCode.substring(0, msgLength - 2);
        } else {
            // Other keys need a session, and the user id comes from the logged-in user.
            if (!Session2.isLogin()) {
                url = null;
            } else {
                url += "&user_id=" + Session2.getLoginUser().getId();
            }
        }
        return url;
    }


    /**
     * 根据 user id in cookie，获取用户个人积分
     */
    public void getUserIntegral(final Activity context, IntegralCallBack call) {
        // Every caller is queued before the method decides whether to send, so a caller arriving
        // while a request is pending gets that request's answer. Example: two calls before the
        // reply leave size 2, only the first sends, and both receive the same score.
        integralCallBacks.add(call);

        if (integralCallBacks.size() <= 1) {
            //准备后台加载
            ParamBuilder builder = new ParamBuilder();
            builder.append("type", 0);
            // Builds the passport accounts URL with return_to set to the accounts endpoint, then
            // appends type=0 at the end.
            StringBuffer loadUrl = new StringBuffer(Tao800API.getNetwork().INTEGRATION_PASSPORT_ACCOUNTS);
            loadUrl.append("?").append("return_to").append("=")
                    .append(Tao800API.getNetwork().INTEGRATION_ACCOUNTS);
            loadUrl.append("?type=").append(0);


            HttpRequester mHttpRequester = new HttpRequester();
            // The request carries the stored cookie for ParamBuilder.DOMAIN, which identifies the
            // user.
            mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            NetworkWorker.getInstance().get(loadUrl.toString(), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int responseCode, String response) {
                    for (int i = 0; i < integralCallBacks.size(); i++) {
                        // A non-200 code, an empty body or the literal text null gives every
                        // waiting caller an empty string. Otherwise each caller receives the score
                        // field as text, which is 0 when the field is absent.
                        if (responseCode != 200 || TextUtils.isEmpty(response) || (response != null && response.equals("null"))) {
                            integralCallBacks.get(i).onIntegralBackListener("");
                        } else {
                            try {
                                JSONObject object = new JSONObject(response);
                                int score = object.optInt("score");
                                integralCallBacks.get(i).onIntegralBackListener(score + "");
                            } catch (JSONException e) {
                                LogUtil.w(e);
                                integralCallBacks.get(i).onIntegralBackListener("");
                            }
                        }
                    }
                    // Clearing after notifying lets the next getUserIntegral call start a fresh
                    // request.
                    integralCallBacks.clear();
                }
            }, mHttpRequester);
        }
    }


    /**
     * Shows a loading dialog on the given activity, posts the sign-in form with the domain cookie
     * and processes the reply in the callback. powerRevivalActivity adds renew=1, and pageFrom is
     * sent as page_from text.
     */
    public void goSignIn(final Activity context, final SignResultCallBack callBack, boolean powerRevivalActivity/*签到复活*/, int pageFrom, final FaceCommCallBack faceCommCallBack) {
        final LoadingDialog pd = new LoadingDialog(context);
        pd.setMessage("签到中...");
        pd.show();
        HttpRequester post = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("checkin", "1");
        params.put("check_phone", "1");
        params.put("channel", Tao800Util.getChannel());
        params.put("page_from", pageFrom + "");
        params.put("mobile", "1");
        if (powerRevivalActivity) {//签到复活
            params.put("renew", "1");
        }
        post.setParams(params);
        post.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().SIGN_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String response) {
                // The dialog is dismissed only while the activity is alive, but the reply is
                // processed either way.
                if (null != context && !context.isFinishing()) {
                    pd.dismiss();
                }
                //直接先验证是否需要登录，是的话弹出登录界面
                if (isNeedLogin(context, responseCode, response)) {
                    return;
                }
                // Reached only when no login redirect happened, which includes a 200 body that is
                // not JSON.
                parseResult(context, response, callBack, faceCommCallBack);
            }
        }, post);
    }

    /**
     * A 401, or a 200 JSON body whose status is exactly 0, is treated as an expired session. The
     * method then calls UserTable update, clears the HTTP client's cookie store and the stored
     * domain cookie, opens the login screen and returns true. A missing status reads as -1, and a
     * body that is not JSON is logged and returns false.
     */
    protected boolean isNeedLogin(Activity context, int responseCode, String response) {
        boolean isNeedLogin = false;
        if (responseCode == 401) {
            isNeedLogin = true;//重新登录
            UserTable.getInstance().update(true);
            NetworkWorker.getInstance().getHttpClient().getCookieStore().clear();
            CookieTable.getInstance().removeCookieByDomain(ParamBuilder.DOMAIN);
            UserLoginActivity.invoke(context);
        } else if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = -1;
                if (jsonObject.has("status")) {
                    status = jsonObject.optInt("status");
                }
                if (status == 0) {//用户未登录
                    isNeedLogin = true;
                    UserTable.getInstance().update(true);
                    NetworkWorker.getInstance().getHttpClient().getCookieStore().clear();
                    CookieTable.getInstance().removeCookieByDomain(ParamBuilder.DOMAIN);
                    UserLoginActivity.invoke(context);
                    return isNeedLogin;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isNeedLogin;
    }

    /**
     * An empty response shows the network error string, and a body that is not JSON shows a retry
     * toast. Status is read with optInt, so a missing status becomes 0 and lands in the
     * not-logged-in case.
     */
    private void parseResult(Activity context, String response, SignResultCallBack callBack, final FaceCommCallBack faceCommCallBack) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        int status = 0;
        if (StringUtil.isEmpty(response)) {
            Tao800Util.showToast(context, R.string.label_net_error);
        } else {
            try {
                JSONObject obj = new JSONObject(response);
                status = obj.optInt("status");
                int
                        score;
                int continuous;
                switch (status) {
                    case 1://签到成功
                        JSONObject obj2 = null;
                        if (obj.has("message")) {
                            obj2 = obj.optJSONObject("message");
                            // If the message object has neither a title nor a description, no
                            // dialog appears and faceCommCallBack gets false. Otherwise
                            // faceCommCallBack gets true, but only after the dialog's own callback
                            // fires.
                            if (!obj2.has("title") && !obj2.has("description")) {//没有标题和描述的，不弹
                                faceCommCallBack.callBack(false);
                            } else {// 弹出签到成功窗口
                                String title = obj2.optString("title");
                                String description = obj2.optString("description");
                                title = title == null ? "" : title;
                                description = description == null ? "" : description;
                                // The dialog is created once per IntegralOperate, with the context
                                // of the first sign-in that needs it, and is reused afterwards.
                                if (dialogSignSuccess == null) {
                                    dialogSignSuccess = new DialogSignSuccess(context);
                                }
                                dialogSignSuccess.setContextViewText(title, description);
                                dialogSignSuccess.setCallBack(new FaceCommCallBack() {
                                    @Override
                                    public boolean callBack(Object[] t) {
                                        faceCommCallBack.callBack(true);
                                        return false;
                                    }
                                });
                                dialogSignSuccess.show();
                            }
                        } else {
                            faceCommCallBack.callBack(false);
                        }
                        // score, day, current_score and tomorrow_score default to 0 when absent
                        // and are passed to callBack under the same keys.
                        score = obj.optInt("score");
                        continuous = obj.optInt("day");
                        int current_score = obj.optInt("current_score");
                        int tomorrow_score = obj.optInt("tomorrow_score");
                        map.put("score", score);
                        map.put("day", continuous);
                        map.put("current_score", current_score);
                        map.put("tomorrow_score", tomorrow_score);
                        // The isSign marker is the DateUtil day string followed by the user id, so
                        // it differs per day and per user. It is saved both on success and when
                        // the user has already signed in.
                        Preferences.getInstance().save("isSign", DateUtil.getYearConcatDay() + Session2.getLoginUser().getId());
                        // This is the only call to callBack, so other statuses never reach the
                        // caller's result listener.
                        callBack.onSignedListener(true, map);
                        break;
                    case 3://已经签到
                        Tao800Util.showToast(context, "今天已签过到了！");
                        Preferences.getInstance().save("isSign", DateUtil.getYearConcatDay() + Session2.getLoginUser().getId());
                        break;
                    case 0://未登录
                        Tao800Util.showToast(context, "用户登录已经失效，请重新登录!");
                        // Marks the session user as logged out, then opens login with the extra
                        // arguments 4 and true.
                        Session2.getLoginUser().setLogin(false);
                        UserLoginActivity.invoke(context, 4, true);
                        break;
                    case 2://签到失败
                        Tao800Util.showToast(context, "签到失败！");
                        break;

                    case 6://没有绑定手机号，需要跳转到添加手机页面
                        // Status 6 opens the account binding screen with arguments 1, 1, status -1
                        // opens it with none, and unknown statuses do nothing.
                        UserAccountBindActivity.invoke(context, 1, 1);
                        break;
                    case -1://没有绑定账号，跳转到绑定界面
                        UserAccountBindActivity.invoke(context);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                Tao800Util.showToast(context, "当前网络不稳定,稍候请重新尝试！");
                e.printStackTrace();
            }
        }
    }

    /**
     * Created lazily in parseResult and kept for reuse across sign-ins on this instance.
     */
    DialogSignSuccess dialogSignSuccess;

    /**
     * 获取用户等级，如果不登录，为0级
     */
    public void getUserGrade() {
        HttpRequester post = new HttpRequester();
        post.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

        NetworkWorker.getInstance().get(Tao800API.getNetwork().GET_USER_GRADE, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String response) {
                // The grade is reset first, so every failure path (non-200 code, empty body,
                // status other than 1, a missing grade object or a parse error) leaves it at 0.
                Tao800Application.userGrade = 0;
                if (200 == responseCode) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int status = object.optInt("status");
                            if (status == 1) {
                                JSONObject grade = object.optJSONObject("grade");
                                int mGrade = grade.optInt("grade");
                                // Maps the server grade into 0 to 5: below 1 becomes 0, above 6
                                // becomes 5, and anything else becomes grade minus 1. For example,
                                // 1 gives 0, 4 gives 3, 6 gives 5 and 9 gives 5.
                                if (mGrade < 1) {
                                    Tao800Application.userGrade = 0;
                                } else if (mGrade > 6) {
                                    Tao800Application.userGrade = 5;
                                } else {
                                    Tao800Application.userGrade = mGrade - 1;
                                }

                            }
                        } catch (Exception e) {
                            LogUtil.w(e);
                        }
                    }
                }

            }
        }, post);
    }


    //获取积分的回调
    public interface IntegralCallBack {
        /**
         * Receives the balance as decimal text, or an empty string on any failure.
         */
        void onIntegralBackListener(String number);
    }

    public interface SignResultCallBack {
        /**
         * map holds score, day, current_score and tomorrow_score; parseResult always passes true
         * for isNeedToDialog.
         */
        void onSignedListener(boolean isNeedToDialog, Map<String, Integer> map);
    }

}
