/*
 * The constructor connects itself to the activity, getSmsVerifyCode asks for a code after the
 * phone check, and checkSmsCode sends the typed code with the phone read back from the view. A
 * successful check stores the static registerToken and opens the password step. Every other
 * outcome ends with registFailed() on the view.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.activities.UserPwdActivity;
import com.fenlezo.zhe800.user.activities.UserRegisterActivity3;

/**
 * Register, first step: a code to the new phone (after the slide check), then the code is
 * checked; the register token it gives opens the password step (UserPwdActivity).
 */
public class UserRegisterPresenter {
    /** The token of the last checked code, taken by the password step. */
    public static String registerToken;

    public final UserRegisterActivity3 view;

    /**
     * Hands itself to the view at construction, so creating the presenter is enough to connect the
     * two.
     */
    public UserRegisterPresenter(UserRegisterActivity3 view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Parameters common to both requests; the check request adds none of validateToken, sourceType
     * or validateType.
     */
    public RequestParams4 commonParams(String phone) {
        RequestParams4 params = new RequestParams4();
        params.putString("phoneNumber", phone);
        params.putString("registerSource", "app");
        params.putString("deviceId", DeviceInfo.getDeviceId());
        params.putString("channal", ChannelManager.channel);
        params.putString("platform", "android");
        params.putString("version", Application.getInstance().getVersionName());
        params.putString("source", "shopapp");
        return params;
    }

    /** validationType 4 = SMS, 5 = voice; token from the slide check. */
    public void getSmsVerifyCode(String phone, String token, int validationType) {
        if (!view.checkPhoneNumber(phone, true)) {
            return;
        }
        RequestParams4 params = commonParams(phone);
        params.putString("validateToken", token);
        params.putString("sourceType", "2IFTWO");
        // Passed through unchanged, so the caller must already use the server's values.
        params.putInt("validateType", validationType);
        UserAuth.requestVoiceCode(NetworkUtils.getNetwork().PASSPORT_SMS_VOC_VERIFY_CODE_GET, params, new UserAuth.SmsCallback() {
            @Override
            public void loadSuc(String msg) {
                view.showToast(msg);
                view.beginCountDown();
            }

            @Override
            public void loadFail(String msg) {
                // Failure cancels the countdown and shows the message through showResult, not a
                // toast.
                view.cancelCountDown();
                view.showResult(false, msg);
            }
        });
    }

    public void checkSmsCode(String verifyCode) {
        // No phone check here; the number is whatever the view currently holds.
        RequestParams4 params = commonParams(view.getPhoneNum());
        params.putString("content", verifyCode);
        view.showLoading();
        // The parameters go into the URL query of an asynchronous GET; every response path hides
        // the loading view first.
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(),
                NetworkUtils.getNetwork().PASSPORT_SMS_VOC_CODE_CHECK), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                view.hideLoading();
                if (status != 200 || TextUtils.isEmpty(result)) {
                    view.showResult(false, "出现异常，请重试!");
                    view.registFailed();
                    return;
                }
                JsonObjectWrapper json = new JsonObjectWrapper(result);
                // A missing code defaults to 1 and fails. Success needs code 0 and a non-empty
                // token, so {"code":0} alone falls through to the branches below.
                if (json.optInt("code", 1) == 0 && !TextUtils.isEmpty(json.optString("registerToken"))) {
                    registerToken = json.optString("registerToken");
                    UserPwdActivity.invoke(view, registerToken, json.optString("msg"));
                } else if ("oldUser".equals(json.optString("tipKey"))) {
                    view.handleOldUser(status, json.optString("msg"), json);
                    view.registFailed();
                } else {
                    view.showResult(false, json.optString("msg"));
                    view.registFailed();
                }
            }
        });
    }
}
