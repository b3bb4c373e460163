/*
 * Lets the user enter a nickname and uploads it through two chained requests started by the
 * confirm button. A GET to the login-check endpoint, sent with the stored cookie for the app
 * domain, returns a ticket. A POST then sends the trimmed nickname, the domain and that ticket to
 * the nickname-update endpoint. On success the returned nickname is saved to preferences, the
 * listener's setNickName runs and the dialog closes, while failures only show a toast. Views are
 * bound in onCreate, so none exist before the dialog is first shown.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogNicknameSetting extends Dialog {

    private TextView mConfirmButton;
    private EditText mSetNicknameEt;
    private Context mContext;
    private RelativeLayout mUploadNickNameRly;
    private ProgressBar mUploadNickNamePb;
    private TextView mUploadNickNameTv;

    /**
     * Called after a successful update without a null check, so it must be set before confirm is
     * tapped.
     */
    DialogListener dialogListener = null;

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public DialogNicknameSetting(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_nickname_setting);
        mConfirmButton = (TextView) findViewById(R.id.setname_dialog_confirm_tv);
        mSetNicknameEt = (EditText) findViewById(R.id.dia_set_nickname);
        mUploadNickNameRly = (RelativeLayout) findViewById(R.id.rll_upload);
        mUploadNickNamePb = (ProgressBar) findViewById(R.id.progress_bar_upload);
        mUploadNickNameTv = (TextView) findViewById(R.id.tv_upload_tip);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read at tap time and captured by the callbacks below; an empty field is sent as
                // an empty string.
                final String nickname = mSetNicknameEt.getText().toString().trim();

                HttpRequester requester = new HttpRequester();
                // This requester carries the domain cookie and goes with the first GET, the ticket
                // request.
                requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
                ParamBuilder builder = new ParamBuilder();
                // The login-check URL is built from whatever parameters a new builder holds. The
                // builder is then cleared, so the next request carries that URL as its only "host"
                // parameter.
                String getNetwork = Tao800API.parseGetUrl(builder.getParamList(), Tao800API.getNetwork().JUDGE_LOGIN);
                builder.clear();
                builder.append("host", getNetwork);
                // With no network only a toast is shown and no request is made.
                if (!SuNetEvn.getInstance().isHasNet()) {
                    Tao800Util.showToast(mContext, mContext.getString(R.string.app_net_crabs));
                } else {
                    // The overlay covers only the ticket request: it is hidden as soon as that
                    // response arrives, before the nickname POST starts.
                    mUploadNickNameRly.setVisibility(View.VISIBLE);
                    NetworkWorker.getInstance().get(Tao800API.parseGetUrl(builder.getParamList(), Tao800API.getNetwork().JUDGE_LOGIN_HEAD), new NetworkWorker.ICallback() {
                        @Override
                        public void onResponse(int status, String res) {
                            LogUtil.d("------- " + status + " ------ " + res);
                            mUploadNickNameRly.setVisibility(View.GONE);
                            if (status == 200) {
                                try {
                                    JSONObject jObj = new JSONObject(res);
                                    // The value is unused, but getInt throws if "status" is
                                    // missing or not a number. That lands in the catch below and
                                    // shows the network-error toast, as a missing "ticket" does.
                                    jObj.getInt("status");
                                    String jsonToken = jObj.getString("ticket");
                                    PreferencesUtils.putString("upload_nickname_ticket", jsonToken);

                                    // A fresh requester with no cookie that only carries the
                                    // POST's form parameters.
                                    HttpRequester requester = new HttpRequester();
                                    HashMap<String, Object> params = new HashMap<String, Object>();
                                    params.put("nick_name", nickname);
                                    params.put("domain", ParamBuilder.DOMAIN);
                                    params.put("ticket", jsonToken);
                                    requester.setParams(params);
                                    NetworkWorker.getInstance().post(Tao800API.getNetwork().UPDATE_NICKNAME, new NetworkWorker.ICallback() {
                                        @Override
                                        public void onResponse(int status, String res) {
                                            LogUtil.d("------- " + status + " ------ " + res);
                                            if (status == 200) {
                                                // Stays -1 when the body is not JSON or lacks
                                                // "status"; only 0 is treated as a rejection.
                                                int jsonStatus = -1;
                                                try {
                                                    jsonStatus = (new JSONObject(res)).getInt("status");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Status 0 means the server rejected the nickname:
                                                // its "errors" text is shown and the dialog stays
                                                // open.
                                                if (jsonStatus == 0) {
                                                    try {
                                                        String stringErr = (new JSONObject(res)).optString("errors");
                                                        Tao800Util.showToast(mContext, stringErr);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                } else {
                                                    try {

                                                        // Any non-zero status takes this path. The value
                                                        // stored is the nickname the server echoes back, not
                                                        // the typed text, and optString gives an empty
                                                        // string if it is absent. If the body failed to
                                                        // parse above, this parse throws too, so nothing is
                                                        // stored and the dialog stays open.
                                                        String stringNickname = (new JSONObject(res)).optString("nick_name");
                                                        PreferencesUtils.putInteger("NICK_NAME_FLAG", 1);
                                                        PreferencesUtils.putString("NICK_NAME_SETTING", stringNickname);
                                                        dialogListener.setNickName();
                                                        dismiss();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                // An HTTP status other than 200 on either request
                                                // ends with the same network-error toast.
                                                Tao800Util.showToast(mContext, mContext.getString(R.string.label_net_error));
                                            }
                                        }
                                    }, requester);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Tao800Util.showToast(mContext, mContext.getString(R.string.label_net_error));
                                }
                            } else {
                                Tao800Util.showToast(mContext, mContext.getString(R.string.label_net_error));
                            }
                        }
                    }, requester);
                }
            }
        });

    }


    /**
     * Notified once the server accepts a new nickname, just before the dialog closes.
     */
    public static interface DialogListener {

        public void setNickName();

    }
}
