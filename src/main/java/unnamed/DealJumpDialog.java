/*
 * Shows a titled dialog with two buttons. Cancel only closes it, while jump opens the stored URL
 * and then closes it. An http or https URL opens in the app's web scheme page with common client
 * parameters appended. A supported scheme URL is launched directly, and anything else shows a
 * toast.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;

public class DealJumpDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public String url;
    public TextView titleView, cancelView, jumpView;

    public DealJumpDialog(Context context, String title, String url) {
        super(context, StyleRes3.dialog_style);
        // Dims the content behind the dialog to 60 percent.
        getWindow().setDimAmount(0.6f);
        this.context = context;
        this.url = url;
        initViews(title);
    }

    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        StringBuilder urlSb = new StringBuilder(url);
        if (url.indexOf("?") > -1) {
            // A URL that already ends in "?" needs no separator before its first parameter.
            if (!url.endsWith("?")) {
                urlSb.append("&");
            }
        } else {
            urlSb.append("?");
        }

        urlSb.append("Platform").append("=").append("Android");
        urlSb.append("&version").append("=").append(Application.getInstance().getVersionName());
        urlSb.append("&channelId").append("=").append(ChannelManager.channel);
        // The device id is added only when it is non-empty.
        if (!CommonUtils2.isEmptyOrNull(DeviceInfo.getDeviceId())) {
            urlSb.append("&deviceId").append("=").append(DeviceInfo.getDeviceId());
        }

        // pub_page_from is added only when it appears nowhere in the built string, so a value the
        // caller supplied is kept.
        if (!urlSb.toString().contains("pub_page_from")) {
            urlSb.append("&").append("pub_page_from").append("=")
                    .append("zheclient");
        }

        return urlSb.toString();
    }

    public final void initViews(String title) {
        setContentView(LayoutRes9.layer_action_password_dialog);
        titleView = (TextView) findViewById(ViewIdResources2.title);
        cancelView = (TextView) findViewById(ViewIdResources2.tv_cancel);
        jumpView = (TextView) findViewById(ViewIdResources2.tv_jump_to_dealdetail);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        titleView.setText(title);
        cancelView.setOnClickListener(this);
        jumpView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIdResources2.tv_cancel) {
            dismiss();
        } else if (v.getId() == ViewIdResources2.tv_jump_to_dealdetail) {
            // 跳转到商详
            if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                Intent intent = new Intent();
                // The full web URL, with its parameters, travels in the URL_KEY extra instead of
                // inside the scheme URI.
                intent.putExtra("URL_KEY", appendCommonParams(url));
                SchemeHelper.startFromAllScheme(context, "zhe800://m.zhe800.com/deal/common/web6", intent);
            } else if (SchemeHelper.isSupportSchemeUrl(url)) {
                SchemeHelper.startFromAllScheme(context, url);
            } else {
                CommonUtils2.showToast(context, "不支持的跳转类型");
            }
            // Runs after every branch, including the unsupported one, so the dialog always closes
            // after a jump attempt.
            dismiss();
        }
    }
}
