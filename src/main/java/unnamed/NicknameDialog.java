/*
 * Dialog that uploads a new nickname in two requests when its confirm text is tapped. onCreate
 * inflates the layout through initViews. The click handler first sends a GET to the login-check
 * endpoint with the user's cookies and the login-check URL as the "host" parameter, then reads a
 * ticket from the reply. The ticket, the trimmed nickname and the domain are then posted to the
 * update endpoint. On success the nickname is saved to preferences, the listener is told and the
 * dialog closes; failures show a toast and leave the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;

public class NicknameDialog extends Dialog {

  public TextView confirmTv;
  public EditText nicknameEdit;
  public Context context;
  public RelativeLayout uploadLayout;
  /**
   * Must be set through setListener before confirm is tapped; if it is null, the success path
   * throws inside its try and the dialog stays open.
   */
  public NicknameListener listener = null;

  public NicknameDialog(Context context) {
    super(context, R.style.dialog_style);
    this.context = context;
  }

  public final void initViews() {
    setContentView(R.layout.dialog_nickname_setting);
    confirmTv = findViewById(R.id.setname_dialog_confirm_tv);
    nicknameEdit = findViewById(R.id.dia_set_nickname);
    uploadLayout = findViewById(R.id.rll_upload);
    ProgressBar progressUpload = findViewById(R.id.progress_bar_upload);
    TextView tvUpload = findViewById(R.id.tv_upload_tip);

    confirmTv.setOnClickListener((v)->{
      // An empty nickname is not rejected and is sent as it is.
      final String nickname = nicknameEdit.getText().toString().trim();
      HttpRequester r = new HttpRequester();
      r.setCookie(CookieManager.getInstance().getCookies(RequestParams4.DOMAIN));
      RequestParams4 rp = new RequestParams4();
      String url = UrlBuilder.buildUrl(rp.getParams(), UrlBuilder.getUrlConfig().JUDGE_LOGIN);
      // rp is cleared after the login-check URL is built, so "host" is the only entry left in it
      // for the second URL.
      rp.clear();
      rp.put("host",url);
      // The network check comes before the progress layout is shown, so an offline tap shows only
      // a toast.
      if (!NetworkUtil.isNetworkAvailable()){
        ToastUtil.showToast(context,context.getString(R.string.app_net_crabs));
        return;
      }
      uploadLayout.setVisibility(View.VISIBLE);
      NetworkWorker.getInstance().get(UrlBuilder.buildUrl(rp.getParams(), UrlBuilder.getUrlConfig().JUDGE_LOGIN_HEAD),
          new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int httpCode, String message) {
              // the response carries the login ticket, so only the status code is logged
              LogUtil.d("-------"+" "+httpCode+" "+"------");
              uploadLayout.setVisibility(View.GONE);
              if (httpCode == 200) {
                try {
                  JsonObject2 json = new JsonObject2(message);
                  json.getInt("status");
                  String ticket = json.getString("ticket");
                  // The ticket is stored in preferences and also sent with the update request.
                  PrefsStore.putString("upload_nickname_ticket",ticket);
                  HttpRequester dumprequst = new HttpRequester();
                  HashMap<String, Object> dparams = new HashMap<>();
                  dparams.put("nick_name", nickname);
                  dparams.put("domain", RequestParams4.DOMAIN);
                  dparams.put("ticket", ticket);
                  dumprequst.setParams(dparams);
                  NetworkWorker.getInstance().post(UrlBuilder.getUrlConfig().UPDATE_NICKNAME, new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int httpCode, String message) {
                      LogUtil.d("-------"+" "+httpCode+" "+"------"+" "+message);
                      if (httpCode == 200) {
                        // -1 marks a reply that could not be parsed; only status 0 counts as
                        // rejection, so any other value, including -1, takes the success branch.
                        int status = -1;
                        try {
                          status = new JsonObject2(message).getInt("status");
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                        if (status == 0) {
                          try {
                            // On status 0 the reply's "errors" text becomes the toast message.
                            String nickname = new JsonObject2(message).optString("errors");
                            ToastUtil.showToast(context ,nickname);
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                        } else {
                          try {
                            String nickname = new JsonObject2(message).optString("nick_name");
                            // The flag and the nickname are written before the listener runs, so
                            // setNickName can already read them from preferences.
                            PrefsStore.putInt("NICK_NAME_FLAG", 1);
                            PrefsStore.putString("NICK_NAME_SETTING", nickname);
                            listener.setNickName();
                            dismiss();
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                        }
                      } else {
                        ToastUtil.showToast(context, context.getString(R.string.label_net_error));
                      }
                    }
                  },dumprequst);
                } catch (Exception e) {
                  // A failure while reading the ticket gets the network-error toast, as a failed
                  // request does.
                  e.printStackTrace();
                  ToastUtil.showToast(context, context.getString(R.string.label_net_error));
                }
              } else {
                ToastUtil.showToast(context, context.getString(R.string.label_net_error));
              }
            }
          },r);
    });
  }

  public void setListener(NicknameListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  public interface NicknameListener {
    void setNickName();
  }
}
