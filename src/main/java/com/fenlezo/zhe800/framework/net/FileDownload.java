/*
 * Downloads a URL into dir/fileName on a new thread per call, streaming through a 4 KB buffer.
 * Every listener callback runs on that worker thread. A non-200 response gives onFailure before
 * the file is opened. An IOException deletes any partial file and gives onFailure.
 */
package com.fenlezo.zhe800.framework.net;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程下载文件到指定目录, 进度与结果交给监听
 */
public class FileDownload {

    public interface DownloadListener {
        void onProgress(int percent);

        void onSuccess(File file);

        void onFailure();
    }

    private final Context context;

    public FileDownload(Context context) {
        this.context = context;
    }

    public void download(final String url, final String dir, final String fileName, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, fileName);
                HttpURLConnection connection = null;
                try {
                    // The result is not checked; a directory that cannot be made shows up as the
                    // IOException from opening the output file.
                    file.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.connect();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        listener.onFailure();
                        return;
                    }
                    // This is -1 when the server sends no length, which turns off progress
                    // reporting below.
                    int length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        long done = 0;
                        int lastPercent = -1;
                        int count;
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                            done += count;
                            if (length > 0) {
                                // Example with a length of 100000: after 4096 bytes percent is 4,
                                // and since -1/10 is 0 in Java integer division no call is made.
                                // After 12288 bytes percent is 12, and onProgress(12) fires. A
                                // read that crosses several tens still gives one call.
                                int percent = (int) (done * 100 / length);
                                // 每10%通知一次
                                if (percent / 10 != lastPercent / 10) {
                                    lastPercent = percent;
                                    listener.onProgress(percent);
                                }
                            }
                        }
                    } finally {
                        // Closed before onSuccess so the file is complete when the listener sees
                        // it.
                        out.close();
                        in.close();
                    }
                    listener.onSuccess(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    listener.onFailure();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
