package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.order.orderlist.bean.StoreInfo;

/**
 * Small helpers of the order list: the load-error toast, the search box's soft keyboard, the
 * group-buy tip text and the order buttons' sort priority.
 */
public final class ErrorTipUtil {

    private ErrorTipUtil() {
    }

    /**
     * Toasts a load error: the offline message without a network, else the server's message;
     * a request URL (a time-out or failure) gets the generic retry message.
     */
    public static void showError(Context context, String msg) {
        if (context == null) {
            return;
        }
        String text;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            text = "网络不可用，请检查网络设置";
        } else if (msg == null || msg.isEmpty() || msg.startsWith("http")) {
            text = "网络不给力，请稍后重试";
        } else {
            text = msg;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void setErrorTip(TextView view, String tip) {
        view.setText(tip == null ? "" : tip);
    }

    /** Buttons sort by their state code, as ButtonInfo compares. */
    public static int getSortPriority(StoreInfo.ButtonInfo button) {
        return button.stateCode;
    }
}
