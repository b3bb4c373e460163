/*
 * Uploads a local file to a server as a multipart POST and reports the outcome to an Android
 * Handler as Message objects. upload checks that the file exists and then starts a new thread that
 * calls OKHttpIMGUpload. OKHttpIMGUpload builds the URL, posts the file under the form field
 * "uploadImg" and enqueues the call on the shared OkHttpClient. Both the failure and the response
 * callbacks go through sendMessage, which sets what, arg1 and obj. A separate static helper
 * computes an HMAC-SHA1 and encodes it as URL-safe Base64.
 */
package com.fenlezo.zhe800.framework.net;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.NetworkUtils;
import unnamed.FileUtils;
import unnamed.RequestParams4;

public class FileUpload {
    /**
     * Values placed in Message.what; this class itself sends UPLOAD_SUCCESS and UPLOAD_FAILED.
     */
    public static final int UPLOAD_SUCCESS = 2;
    public static final int UPLOAD_PROGRESS = 1;
    public static final int UPLOAD_BEGIN = 0;
    public static final int UPLOAD_FAILED = 3;
    /**
     * Media type given to each uploaded file part, whatever the file's real format.
     */
    public static String COMMON_TYPE = "application/octet-stream";

    public static String JPG_TYPE = "image/jpeg";

    public OkHttpClient client;

    public FileUpload()
    {
        // Each FileUpload builds its own client; a connect or read that takes longer than 40
        // seconds fails and reaches onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Rechecks the file, because it may have been removed after upload checked it. Only enqueues
     * the request, so it returns before any network work is done. Results arrive on OkHttp's
     * callback threads, and the handler moves them to its own looper.
     */
    private void OKHttpIMGUpload(String filePath, final Handler handler, String bizType) {

        RequestParams4 params = new RequestParams4();
        params.put("source","feedback");
        NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().FEED_BACK_IMG_UPLOAD);
        String uri = NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().FEED_BACK_IMG_UPLOAD);

        String pathname = filePath;
        File file = new File(pathname);
        if (!file.exists()) {
            sendErrorMessage(handler,"文件不存在");
            return;
        }
        // The whole file is the part body, sent under the generic octet-stream type.
        RequestBody imgRequest = RequestBody.create(MediaType.parse(FileUpload.COMMON_TYPE), file);

        MultipartBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("uploadImg", file.getName(), imgRequest)
                .build();

        Request request = new Request.Builder()
                .url(uri)
                .post(requestBody)
                .build();
        // enqueue returns at once, so the thread started by upload ends while OkHttp's dispatcher
        // runs the call.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendErrorMessage(handler,"上传出错");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read in full and becomes the success message's obj string.
                String str = response.body().string();
                sendSucessMessage(handler,str);
            }
        });
    }

    public static final String ALGORITHM_HMACSHA1 = "HmacSHA1";
    public static final String HMACSHA1_KEY = "YOUR_HMACSHA1_KEY";

    /**
     * Both strings are turned into bytes with the platform default charset. The 20-byte MAC is
     * Base64-encoded with '-' and '_' in place of '+' and '/', and padding is kept. For example,
     * ceil(20/3) = 7 groups gives a 28-character result that ends in one '='.
     */
    public static String hmacSha1(String value, String key)
            throws NoSuchAlgorithmException, InvalidKeyException {
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), ALGORITHM_HMACSHA1);
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(ALGORITHM_HMACSHA1);
        // 用给定密钥初始化 Mac 对象
        mac.init(signingKey);
        byte[] messagebyte = value.getBytes();
        byte[] rawHmac = mac.doFinal(messagebyte);
        // NO_WRAP already leaves out the trailing newline, so trim has nothing to remove in that
        // case.
        String result = Base64.encodeToString(rawHmac ,Base64.URL_SAFE |Base64.NO_WRAP).trim();
        return result;
    }

    private void sendErrorMessage(Handler handler,String message) {
        // Failures always carry arg1 = 0 and the error text in obj.
        sendMessage(handler, 0, UPLOAD_FAILED, message);
    }

    /**
     * A null handler makes every report a silent no-op, so callers may upload without listening.
     */
    private void sendMessage(Handler handler,int arg, int what, String obj) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    private void sendProgressMessage(Handler handler,int arg) {
        sendMessage(handler, arg, UPLOAD_PROGRESS, "");

    }

    private void sendSucessMessage(Handler handler,String result) {
        // arg1 = 100 marks completion; obj holds the raw response body.
        sendMessage(handler, 100, UPLOAD_SUCCESS, result);

    }

    /**
     * A missing file is reported on the caller's thread. Otherwise the work starts on a new
     * thread, and exceptions there are printed and reported to the handler as UPLOAD_FAILED.
     */
    public void upload(final String localFile, final String bizType, final Handler handler) {
        File file = new File(localFile);
        if (!file.exists()) {
            // The path is passed to FileUtils.deletePath before the failure is reported, on the
            // caller's thread.
            FileUtils.deletePath(localFile);
            sendErrorMessage(handler,"file not exists");
            return;
        }

        // A new thread is created for each upload call. Exceptions thrown while the request is
        // built, such as OkHttp rejecting a malformed URL, end up in this catch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OKHttpIMGUpload(localFile, handler,bizType);
                }catch (Exception exception){exception.printStackTrace();sendErrorMessage(handler,"上传出错");}
            }
        }).start();
    }
}
