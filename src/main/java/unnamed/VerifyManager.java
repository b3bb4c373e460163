/*
 * Runs a server-driven captcha flow and reports every outcome through one VerifyCallback. start
 * calls requestValidateToken, which asks the token endpoint for a validate_token and a
 * validate_type. Type 3 reports success at once, type 1 opens a GtDialog, and type 2 opens a
 * PicVerifyDialog with the returned image URL. When the user answers, verifyCheck sends the answer
 * and the token to the check endpoint and calls deliverResult, except that a rejected picture
 * answer fetches a new token and image instead. validateToken and serverValidateType are mutable
 * state written by the token response and read by the dialogs and verifyCheck; reset clears them
 * before a fresh run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.verify.GtDialog;

public class VerifyManager {

    //接口返回的状态
    final public static String VERIFY_SUCCESS = "1";
    /**
     * Compared with the response's "status" field in both network callbacks; any other status
     * value is handled as a service error.
     */
    final public static String VERIFY_FAIL = "0";

    //从服务端接口返回的验证方式
    final private static int GET_ALL = 0;
    /**
     * Together with GET_ALL, these are the validate_type codes. 0 means no type is sent, 1 and 2
     * select the client-side dialogs, and 3 is answered with success without any user step.
     */
    final private static int CLIENT_GEETEST = 1;
    final private static int CLIENT_GRAPH = 2;
    final private static int SERVER_REG = 3;

    //向接口发送请求的验证类型
    public int validateType = GET_ALL;

    //是否使用自定义的验证码
    public boolean useCustomDialog = false;

    //验证码服务端的业务代码
    public String businessCode;
    //发送给服务端告知业务来源
    public String sourceType = "3";
    //从服务端得到的验证方式客户端或者服务端
    public int serverValidateType = GET_ALL;

    /**
     * Empty means no token yet, and while empty it is left out of the token request. Once a
     * response sets it, later requests such as a refresh or retry send it back, and both dialogs
     * submit it.
     */
    public String validateToken = "";

    /**
     * Resolved once from the constructor's Context; both dialog types are created with it.
     */
    public Activity activity;

    /**
     * Created on the first picture captcha and reused afterwards, so its listeners are bound once;
     * verifyCheck dereferences it whenever serverValidateType is 2.
     */
    public PicVerifyDialog picVerifyDialog = null;

    public VerifyCallback listener;

    /**
     * The sourceType argument replaces the default "3" that is sent as source_type.
     */
    public VerifyManager(Context context, String sourceType) {
        activity = CollectionUtil.findActivity(context);
        this.sourceType = sourceType;
    }

    /**
     * Clears the token and both type fields so the next start asks for a new token without forcing
     * a type; businessCode, sourceType, listener and picVerifyDialog are kept.
     */
    public VerifyManager reset() {
        useCustomDialog = false;
        validateType = GET_ALL;
        validateToken = "";
        serverValidateType = GET_ALL;

        return this;
    }

    public VerifyManager setValidateType(int i) {
        this.validateType = i;

        return this;
    }

    /**
     * Forces type 1 in the token request and makes showGeetestDialog build a CustomGeetestDialog
     * instead of a plain GtDialog.
     */
    public VerifyManager useCustomDialog() {
        useCustomDialog = true;
        validateType = CLIENT_GEETEST;

        return this;
    }


    public void setListener(VerifyCallback callback) {
        this.listener = callback;
    }

    /**
     * @description: 启动验证码请求流程，请求成功后弹出验证码按照指定类型，验证成功后回调
     */
    public void start() {
        // Only issues the request; results arrive later through deliverResult, which reads
        // listener at delivery time.
        requestValidateToken();
    }

    /**
     * 向接口提交验证码的校验结果
     */
    public final void verifyCheck(RequestParams params, final VerifyResult result) {
        // The caller's params object is modified, because business_code is added to it before the
        // URL is built.
        final HttpRequester httpRequester = new HttpRequester();

        params.putString("business_code", businessCode);
        String url = UrlBuilder.appendQueryParams(params.build(), "http://miao.m.shop.example/miao/api/verifycheck");

        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int i, String s) {
                // Outcome routing: status 0 with a picture captcha clears the code and fetches a
                // new token and image instead of reporting; status 0 otherwise reports failure;
                // status 1 closes the picture dialog when one is in use and reports success. Any
                // other status, an exception while parsing, or a response where i is not 200 or s
                // is empty reports failure.
                if (i == 200 && !StringUtil.isEmptyString(s)) {
                    try {
                        JsonObject2 jsonObject2 = new JsonObject2(s);
                        String oldStatus = jsonObject2.optString("status");

                        if (VERIFY_FAIL.equals(oldStatus)) {
                            String errorContent = jsonObject2.getJSONObject("msg").optString("error_content");

                            if (serverValidateType == CLIENT_GRAPH) {
                                // takeCode is called on the dialog before a new token is
                                // requested; the response to that request loads the new image into
                                // this same dialog.
                                picVerifyDialog.takeCode();
                                requestValidateToken();
                            } else {
                                deliverResult(false, result.setError(errorContent));
                            }
                        } else if (VERIFY_SUCCESS.equals(oldStatus)) {
                            logDebug("\u9a8c\u8bc1\u6210\u529f");

                            if (serverValidateType == CLIENT_GRAPH) {
                                picVerifyDialog.takeCode();
                                picVerifyDialog.dismiss();
                            }

                            deliverResult(true, result);
                        } else {
                            deliverResult(false, result.setError("\u8c03\u7528\u6210\u90fd\u670d\u52a1\u5f02\u5e38"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliverResult(false, result.setError("\u89e3\u6790\u5f02\u5e38"));
                    }

                } else {
                    deliverResult(false, result.setError("\u63a5\u53e3\u5931\u8d25"));
                }
            }
        }, httpRequester);
    }

    /**
     * 向接口请求验证码流水号
     */
    public final void requestValidateToken() {
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.addRequestHeader("Referer", "http://zapi.shop.example");

        RequestParams params = new RequestParams();

        params.putString("source_type", sourceType);
        params.putString("business_code", businessCode);

        // Example: with validateType 0 and an empty token, the query carries only source_type and
        // business_code; after useCustomDialog and a first response, it also carries
        // validate_type=1 and the returned token.
        if (validateType != GET_ALL)
            params.putInt("validate_type", validateType);
        if (!StringUtil.isEmptyString(validateToken))
            params.putString("validate_token", validateToken);

        String url = UrlBuilder.appendQueryParams(params.build(), "http://acode.shop.example/t/verify/token");
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int i, String s) {
                if (i == 200 && !StringUtil.isEmptyString(s)) {
                    try {
                        JsonObject2 jsonObject2 = new JsonObject2(s);
                        String oldStatus = jsonObject2.optString("status");

                        if (VERIFY_FAIL.equals(oldStatus)) {

                            String errorContent = jsonObject2.getJSONObject("msg").optString("error_content");

                            deliverResult(false, new VerifyResult().setError(errorContent));

                        } else if (VERIFY_SUCCESS.equals(oldStatus)) {
                            // Both values are kept for later: the token is sent back by the
                            // dialogs and by refresh, and serverValidateType decides how
                            // verifyCheck handles a rejected answer.
                            validateToken = jsonObject2.optString("validate_token");
                            serverValidateType = jsonObject2.optInt("validate_type");

                            // Any type other than 1, 2 or 3 is reported as a failure.
                            switch (serverValidateType) {
                                case SERVER_REG:
                                    deliverResult(true, new VerifyResult().setToken(validateToken));
                                    break;
                                case CLIENT_GEETEST:
                                    JsonObject2 geetestInfo = jsonObject2.optJSONObject("validate_adds");

                                    // The id from validate_adds is passed as the dialog's gt
                                    // argument and the token as its challenge, with the online
                                    // flag set to true.
                                    showGeetestDialog(activity, geetestInfo.optString("id"), validateToken, true);
                                    break;
                                case CLIENT_GRAPH:
                                    JsonObject2 jsonObject = jsonObject2.optJSONObject("validate_adds");
                                    String imageUrl = jsonObject.optString("image_url");

                                    // Also reached on a refresh or retry; the existing dialog is
                                    // reused and only its image changes.
                                    showPicVerifyDialog(activity, imageUrl);

                                    break;
                                default:
                                    deliverResult(false, new VerifyResult().setError("\u89e3\u6790\u5f02\u5e38"));
                                    break;
                            }
                        } else {
                            deliverResult(false, new VerifyResult().setError("\u8c03\u7528\u6210\u90fd\u670d\u52a1\u5f02\u5e38"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliverResult(false, new VerifyResult().setError("\u89e3\u6790\u5f02\u5e38"));
                    }
                } else {
                    deliverResult(false, new VerifyResult().setError("\u63a5\u53e3\u5931\u8d25"));
                }
            }
        }, httpRequester);
    }

    /**
     * Every outcome passes through here; when no listener is set, the result is dropped.
     */
    public final void deliverResult(boolean success, VerifyResult results) {
        if (this.listener != null)
            this.listener.onVerifyResult(success, results);
    }

    /**
     * 调试日志，当前不输出任何内容
     */
    public final void logDebug(String msg) {
    }


    public interface VerifyCallback {
        void onVerifyResult(boolean success, VerifyResult result);
    }

    public static class VerifyResult {
        public VerifyResult(){
        };

        public VerifyResult setMessage(String message){
            return this;
        }

        public VerifyResult setError(String error){
            return this;
        }

        public VerifyResult setChallenge(String challenge){
            return this;
        }

        public VerifyResult setSeccode(String seccode){
            return this;
        }

        public VerifyResult setValidate(String validate){
            return this;
        }

        public VerifyResult markSuccess(){
            return this;
        }

        public VerifyResult markCancel(){
            return this;
        }

        public VerifyResult setToken(String token) {
            return this;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  各类验证码操作的相关实现
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * 给用户弹出验证码对话框
     *
     * @param context    上下文
     * @param gt         验证码id
     * @param challenge  请求验证码时获取交给极验服务器验证的值
     */
    public void showGeetestDialog(Context context, final String gt, final String challenge, boolean isOnline) {

        GtDialog gtDialog;
        // useCustomDialog chooses the dialog class; both classes receive the same gt, challenge
        // and online flag.
        if (useCustomDialog) {
            gtDialog = new CustomGeetestDialog(context, gt, challenge, isOnline);
        } else {
            gtDialog = new GtDialog(context, gt, challenge,
                    Boolean.valueOf(isOnline));
        }

        //设置极验的坚挺
        gtDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog reports failure without any server call.
                logDebug("user cancel the geetest.");

                deliverResult(false, new VerifyResult().setError("dialog_cancel"));
            }
        });

        //设置极验的接口监听器
        gtDialog.setResultListener(new GtDialog.ResultListener() {
            // One result object per dialog; it is created by markSuccess and shared by onClose and
            // onResult.
            VerifyResult result = new VerifyResult().markSuccess();

            @Override
            public void onError() {
                // Load errors and load completion only call logDebug, so they produce no callback
                // to the listener.
                logDebug("Fatal Error Did Occur.");
            }

            @Override
            public void onLoadFinished(Boolean isSuccess) {
                if (isSuccess) {
                    logDebug("geetest finish load");
                } else {
                    logDebug("there's a network jam");
                }
            }

            @Override
            public void onClose() {
                logDebug("close geetest windows");

                // Closing the dialog window is reported to the listener as a failure.
                deliverResult(false, result.setError("user cancel"));
            }

            @Override
            public void onResult(boolean succeed, String message) {
                // Only a successful answer reaches the server: message is parsed as JSON and the
                // check request decides the final result. A parse exception, or succeed being
                // false, is reported as failure directly.
                if (succeed) {
                    logDebug("client captcha succeed:" + message);
                    //成功过会，从message中取出极验提供给我们的参数以发给服务端校验
                    try {
                        JsonObject2 json = new JsonObject2(message);
                        RequestParams requestParams = new RequestParams();
                        // vtype is set to 1, the same value as CLIENT_GEETEST, and sent with the
                        // token and the three fields read from message.
                        requestParams.putInt("vtype", 1);
                        requestParams.putString("validate_token", validateToken);
                        requestParams.putString("geetest_validate", json.optString("geetest_validate"));
                        requestParams.putString("geetest_seccode", json.optString("geetest_seccode"));
                        requestParams.putString("geetest_challenge", json.optString("geetest_challenge"));

                        result.setToken(validateToken);
                        result.setValidate(json.optString("geetest_validate"));
                        result.setSeccode(json.optString("geetest_seccode"));
                        result.setChallenge(json.optString("geetest_challenge"));

                        verifyCheck(requestParams, result);
                    } catch (Exception e) {
                        e.printStackTrace();

                        deliverResult(false, result.setError("\u9a8c\u8bc1\u5f02\u5e38"));
                    }

                } else {
                    //失败时，回调失败结果
                    logDebug("client captcha failed:" + message);

                    deliverResult(false, result.setError("\u9a8c\u8bc1\u5931\u8d25"));
                }
            }
        });

        gtDialog.show();
    }

    /**
     * 给用户显示的图片验证码
     *
     * @param context  上下文
     * @param imageUrl 图片的链接
     */
    public void showPicVerifyDialog(Context context, final String imageUrl) {
        // Listeners are bound only when the dialog is first created. The callbacks read
        // validateToken when they run, so after a refresh they use the newest token.
        if (picVerifyDialog == null) {
            picVerifyDialog = new PicVerifyDialog(context);

            picVerifyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    logDebug("user cancel the pic verify.");

                    deliverResult(false, new VerifyResult().setError("dialog_cancel"));
                }
            });

            picVerifyDialog.bindListener(new PicVerifyDialog.VerifyCallback() {
                // Starts from markCancel and is shared by every submit and cancel for as long as
                // this dialog lives.
                VerifyResult result = new VerifyResult().markCancel();

                @Override
                public void onRefresh() {
                    // Refresh requests a new token; the response comes back through
                    // showPicVerifyDialog and reloads the image.
                    requestValidateToken();
                }

                @Override
                public void onCancel() {
                    deliverResult(false, result.setError("user cancel"));
                }

                @Override
                public void onSubmit(String verifyCode) {
                    RequestParams requestParams = new RequestParams();
                    // vtype is set to 2, the same value as CLIENT_GRAPH; the typed code is sent as
                    // content along with the current token.
                    requestParams.putInt("vtype", 2);
                    requestParams.putString("validate_token", validateToken);
                    requestParams.putString("content", verifyCode);

                    result.setToken(VerifyManager.this.validateToken);
                    result.setMessage(verifyCode);

                    verifyCheck(requestParams, result);
                }
            });
        }

        // With an empty URL, showVerifyImage is called instead of loading a captcha from the URL.
        if (StringUtil.isEmptyString(imageUrl)) {
            picVerifyDialog.showVerifyImage();
        } else {
            picVerifyDialog.loadCaptcha(imageUrl);
        }

        // show is called on every pass, including refreshes and retries, so the same dialog stays
        // in front of the user.
        picVerifyDialog.show();
    }
}
