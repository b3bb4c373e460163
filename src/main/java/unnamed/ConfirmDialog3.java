/*
 * A ConfirmDialog with fixed texts asking whether to download an update over mobile data; its
 * wrapper listener dismisses the dialog, then forwards 1 or 0.
 */
package unnamed;

import android.content.Context;

/** Asks before an update is downloaded over mobile data. */
public class ConfirmDialog3 extends ConfirmDialog {

    public interface UpdateDialogListener extends ConfirmDialog.OnButtonClickListener {
    }

    public ConfirmDialog3(Context context, final UpdateDialogListener listener) {
        super(context);
        setTexts("提示", "当前为非Wi-Fi网络，下载更新将消耗流量，是否继续？", null, "继续下载", "取消");
        setListener(new OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Dismissing is needed here because ConfirmDialog.click leaves dismissal to
                // whatever listener is set.
                dismiss();
                listener.onClick(which);
            }
        });
    }
}
