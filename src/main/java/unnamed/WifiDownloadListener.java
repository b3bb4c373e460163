package unnamed;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;

/**
 * Answer to "download over mobile data?": continue downloads the update (a forced update then
 * closes the screen); cancel counts as declining the update prompt.
 */
public class WifiDownloadListener implements ConfirmDialog3.UpdateDialogListener {

    private final UpdateDialog.ClickListener prompt;

    public WifiDownloadListener(UpdateDialog.ClickListener prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onPositiveClick() {
        DownloadManager2.getInstance().downloadAndInstall(UpdateChecker.getActivity(), UpdateChecker.getUpdateInfo());
        Analytics.onEvent(Application.getInstance(), "up", "t:0");
        if (UpdateChecker.getUpdateInfo().detail.mustUpdate) {
            UpdateChecker.getActivity().finish();
        }
    }

    @Override
    public void onNegativeClick() {
        prompt.onNegativeClick();
    }
}
