/*
 * Fetches a remote file over HttpURLConnection on a background thread and writes it either to a
 * given path or, when built with a Context, into the app's private file storage. download clears
 * any existing file and starts a thread running downloadFile, which streams the body in 4 KB
 * chunks. Status goes out through sendProgress as Handler messages whose what is 0 for start, 1
 * for progress, 2 for done or 3 for error, with the percentage in arg1.
 */
package com.fenlezo.android.framework.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenlezo.android.framework.file.FileHelper;
import com.fenlezo.android.framework.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 
 * FileDownload 获取远程文件，存储到本机。传入Context时保存在应用的私有空间，否则保存到指定的路径
 * 
 */
public class FileDownload {
    private Context context;
    private static int bufferSize = 1024 * 4;

    public FileDownload() {
    }

    public FileDownload(Context _context) {
        this.context = _context;
    }

    @SuppressWarnings("unused")
    public void download(final String url, final String path,
            final Handler handler) {
        File file = new File(path);
        // 删除相应文件，防止重复写入
        if (file.exists())
            FileHelper.deletePath(path);

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Only an IOException thrown while closing in downloadFile's finally block
                    // reaches this catch; request failures are reported through the handler
                    // instead.
                    downloadFile(url, path, handler);
                } catch (IOException e) {
                    LogUtil.logError(e);
                }
            }
        }).start();
    }

    /**
     * downloadFile 执行下载操作 先访问远程的文件，然后进行下载
     * 
     * @param from 远程文件地址
     * @param to 本地文件
     * @param handler 接收下载状态的handler
     */
    final void downloadFile(String from, String to, Handler handler)
            throws IOException {
        HttpURLConnection connection = null;
        FileOutputStream fos = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(from);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // 远程文件长度
            int length = connection.getContentLength();

            // 文件错误
            if (length == -1) {
                // 发送下载文件错误信息msg=3
                sendProgress(handler, 0, 3);
            } else {
                // Reached only when the server reported a length, so an unknown length (-1) sends
                // status 3 without creating any output file.
                inputStream = connection.getInputStream();
                // With a Context, to is handed to openFileOutput as a name in the app's private
                // files area; otherwise it is opened as a path and truncated.
                if (context == null)
                    fos = new FileOutputStream(to, false);
                else
                    fos = context.openFileOutput(to, Context.MODE_PRIVATE);
                byte[] buffer = new byte[bufferSize];
                int count, param = 0, percent = 0;
                // 初始通知值 msg=0
                sendProgress(handler, 0, 0);
                while ((count = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    param += count;
                    // 每下载10%发送一次下载度数 msg=1
                    if (percent == 0
                            || ((int) ((param * 100L) / length) - 10 > percent)) {
                        // The first chunk always reports. For example, with length 100000, after
                        // 4096 bytes the actual value is 4, percent becomes 10 and 4 is sent; the
                        // next send waits until the actual value exceeds 20.
                        percent += 10;
                        // param * 100L keeps the product in long, so files over about 21 MB do not
                        // overflow int before the division.
                        sendProgress(handler, (int) ((param * 100L) / length), 1);
                    }
                }
                // 下载完成 msg=2
                sendProgress(handler, length == 0 ? 100 : (int) ((param * 100L) / length), 2);
            }
        } catch (MalformedURLException e) {
            LogUtil.logError(e);
            sendProgress(handler, 0, 3);
        } catch (SocketTimeoutException e) {
            // 下载超时 msg=3
            LogUtil.logError(e);
            sendProgress(handler, 0, 3);
        } catch (IOException e) {
            // 下载网络错误 msg=3
            LogUtil.logError(e);
            sendProgress(handler, 0, 3);
        } finally {
            // Cleanup runs whatever the outcome, and an IOException from close propagates out of
            // this method.
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * sendProgress 发送当前下载进度和状态
     * 
     * @param handler
     * @param percent 下载进度
     * @param msg 状态 0:开始下载 1:下载进度 2:下载完成 3:下载错误
     */
    private void sendProgress(Handler handler, int percent, int msg) {
        // A null handler drops every status update.
        if (handler != null) {
            Message message = new Message();
            message.what = msg;
            message.arg1 = percent;
            handler.sendMessage(message);
        }
    }
}
