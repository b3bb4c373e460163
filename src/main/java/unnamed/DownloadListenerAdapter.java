/*
 * Forwards each FileDownload callback to the DownloadNotifier: percentages to showProgress,
 * completion to showSuccess, failure to showFailure. The notification therefore tracks the
 * download without the notifier knowing FileDownload.
 */
package unnamed;

import com.fenlezo.zhe800.framework.net.FileDownload;

import java.io.File;

/**
 * 把下载进度与结果显示在下载通知上
 */
public class DownloadListenerAdapter implements FileDownload.DownloadListener {
    private final DownloadNotifier notifier;

    public DownloadListenerAdapter(DownloadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onProgress(int percent) {
        notifier.showProgress(percent);
    }

    @Override
    public void onSuccess(File file) {
        // The downloaded file is not passed on; the notifier only learns that the download ended
        // well.
        notifier.showSuccess();
    }

    @Override
    public void onFailure() {
        notifier.showFailure();
    }
}
