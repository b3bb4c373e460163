/*
 * Validates input on the activity, builds the parameters shared by both steps and sends them
 * through UserAuth. Results come back through callbacks that update the activity's toast,
 * countdown and result.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;

/**
 * Password retrieval: a code to the account's phone (SMS type 1, voice otherwise; the slide
 * check's token goes along), then the new password with that code.
 */
public class UserRePwdPresenter {
    public final UserRePwdActivity activity;

    public UserRePwdPresenter(UserRePwdActivity activity) {
        this.activity = activity;
    }

    /**
     * Shared by both steps; a null token is sent as an empty string rather than left out.
     */
    public RequestParams4 commonParams(String phone, String validateToken) {
        RequestParams4 params = new RequestParams4();
        params.putString("phoneNumber", phone);
        params.putString("validateToken", validateToken == null ? "" : validateToken);
        params.putString("deviceId", DeviceInfo.getDeviceId());
        params.putString("channal", ChannelManager.channel);
        params.putString("platform", "android");
        params.putString("version", Application.getInstance().getVersionName());
        params.putString("source", "shopapp");
        return params;
    }

    public void sendVerifyCode(String phone, String validateToken, int verifyType) {
        if (!LoginUtils.checkPhoneValid(activity, phone, true)) {
            return;
        }
        RequestParams4 params = commonParams(phone, validateToken);
        // Maps the screen's type to the server's: 1 becomes 4, and 2 or any other value becomes 5.
        params.putInt("validateType", verifyType == 1 ? 4 : 5);
        UserAuth.requestVoiceCode(NetworkUtils.getNetwork().PASSPORT_SMS_VOC_VERIFY_CODE_GET_REPWD, params, new UserAuth.SmsCallback() {
            @Override
            public void loadSuc(String msg) {
                // Success starts the resend countdown; the failure callback below cancels it.
                activity.showToast(msg);
                activity.countDown();
            }

            @Override
            public void loadFail(String msg) {
                activity.showToast(msg);
                activity.cancelCountDown();
            }
        });
    }

    public void resetPassword(String phone, String password, String verifyCode, String validateToken) {
        if (!LoginUtils.checkPhoneValid(activity, phone, true)) {
            return;
        }
        // Checks run phone, code, password in that order and stop at the first failure, so only
        // one message shows.
        if (TextUtils.isEmpty(verifyCode)) {
            activity.showToast("请输入验证码");
            return;
        }
        if (!LoginUtils.checkPasswordValid(activity, password)) {
            return;
        }
        RequestParams4 params = commonParams(phone, validateToken);
        params.putString("content", verifyCode);
        params.putString("password", password);
        UserAuth.changePassword(NetworkUtils.getNetwork().PASSPORT_GET_REPWD_SET, params, new UserAuth.PasswordCallback() {
            @Override
            public void modifySuccess(String msg) {
                // An empty server message falls back to a fixed success text; RESULT_OK tells the
                // calling screen the password changed before this one closes.
                activity.showToast(TextUtils.isEmpty(msg) ? "密码修改成功" : msg);
                activity.setResult(android.app.Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void modifyFail(String msg) {
                // The message is shown and the screen stays open for another try.
                activity.showToast(msg);
            }
        });
    }
}
