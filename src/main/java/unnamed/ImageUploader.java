/*
 * Uploads a local image file as a multipart/form-data POST and starts gallery or camera intents
 * that supply pictures. The background, synchronous and feedback entry points funnel into the
 * private doUpload. doUpload writes the form fields and the file part, reads the JSON reply and
 * reports through an UploadListener with status 0 for success or 1 for failure.
 * uploadFileWithListener stores its listener in the shared static field, and the public doUpload
 * overload then reads that field. uploadPicture passes no listener; it judges the returned body
 * itself and hands a JSON result to a web page's JavaScript function. Every request uses the one
 * random boundary created when the class loads.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 上传图片
 */
public class ImageUploader {

    /**
     * All uploads share this listener. Each uploadFileWithListener call replaces it, and doUpload
     * callbacks read it.
     */
    public static UploadListener uploadListener;

    /**
     * Returns whichever listener was stored most recently, or null if none has been set.
     */
    public static UploadListener getUploadListener() {
        return uploadListener;
    }

    /**
     * 以multipart表单上传文件，上传结果通过监听回调传出
     */
    public static String doUpload(final String path, final Map<String, String> params, File file, final String imageMark, final String filePath, Activity activity, CommonWebView imageView, final UploadTaskCounter counter) throws Exception {
        // Reads the shared static listener at the moment of the call and passes it on as the
        // explicit listener.
        return doUpload(path, params, file, imageMark, filePath, activity, imageView, counter, uploadListener);
    }

    private static String doUpload(final String path, final Map<String, String> params, File file, final String imageMark, final String filePath, Activity activity, CommonWebView imageView, final UploadTaskCounter counter, final UploadListener listener) throws Exception {
        // Callback status is 0 on success and 1 on failure. Success needs HTTP 200, JSON code 0
        // and a non-empty id. A 200 response that parses but misses either reports failure.
        LogUtil.d("uploadFile------------------- imageMark = " + imageMark + " file name " + file.getAbsolutePath());
        // Multipart lines must end with CRLF, and an empty CRLF line separates each part's headers
        // from its body.
        String end = "\r\n";
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Both timeouts are 1000 * 60 = 60000 ms.
        conn.setReadTimeout(1000 * 60);
        conn.setConnectTimeout(1000 * 60);
        conn.setDoInput(true); // 允许输入数据
        conn.setDoOutput(true); // 允许输出数据
        conn.setUseCaches(false); // 不使用缓存
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Charset", "utf-8");

        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("user-agent",
                "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
        // The boundary in this header must match the delimiter lines written into the body below,
        // or the server cannot split the parts.
        conn.setRequestProperty("Content-Type", "multipart/form-data;"
                + "boundary=" + boundary);

        DataOutputStream out = new DataOutputStream(conn.getOutputStream());

        // Each map entry becomes its own part: a "--boundary" line, a Content-Disposition header
        // naming the key, a blank line, then the value. A null or empty map writes no field parts.
        if (params != null && params.size() > 0) {
            StringBuffer sb = null;
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                sb = new StringBuffer();
                String key = iterator.next();
                String value = params.get(key);
                sb.append("--").append(boundary).append(end)
                        .append("Content-Disposition: form-data; name=\"")
                        .append(key).append("\"").append(end).append(end)
                        .append(value).append(end);
                // getBytes() with no argument encodes with the platform default charset.
                out.write(sb.toString().getBytes());
            }
        }

        // 文件字段的key为 "uploadImg"
        StringBuffer sb = new StringBuffer();
        // The file part always uses the form field name "uploadImg" and the file's own name as the
        // filename.
        sb.append("--").append(boundary).append(end).append(

                "Content-Disposition:form-data; name=\"uploadImg\"; filename=\""
                        + file.getName() + "\"" + end)
                .append("Content-Type:application/octet-stream").append(end)
                .append(end);
        out.write(sb.toString().getBytes());

        // The input stream is closed in the finally block, so a failed read or write still
        // releases the file; the data is copied in 8192-byte chunks.
        InputStream fi = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        int length = -1;
        long fileLength = file.length();
        try {
            while ((length = fi.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } finally {
            fi.close();
        }
        // The CRLF ends the file body, and the "--boundary--" line with two trailing dashes marks
        // the end of the whole multipart body.
        out.write(end.getBytes());
        String foot = "--" + boundary + "--" + end;
        out.write(foot.getBytes());

        // Flushing first ensures the whole body is written before getResponseCode sends the
        // request and waits for the status.
        out.flush();
        if (conn.getResponseCode() == 200) {
            InputStream mInStream = conn.getInputStream();
            int ch;
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // Bytes are collected and decoded as UTF-8.
            while ((ch = mInStream.read()) != -1) {
                b.write(ch);
            }

            String strJson = b.toString("UTF-8");
            try {
                JsonObject2 json = new JsonObject2(strJson);
                // Absent keys keep these defaults: id is empty and code is -1, so a reply without
                // "code" or "id" ends as failure.
                String id = "";
                String imageSeq = "";
                int code = -1;
                if (json.has("id")) {
                    id = json.optString("id");
                }

                if (json.has("imageSeq")) {
                    imageSeq = json.optString("imageSeq");
                }

                if (json.has("code")) {
                    code = json.optInt("code");
                }
                LogUtil.d("uploadFile3----------------pic id = " + id + "---- imageMark = " + imageMark + " file name " + file.getAbsolutePath());
                // Example: {"code":0,"id":"a1"} reports id "a1", imageSeq "", compress "0" and
                // status 0, while {"code":0} alone has an empty id and reports status 1.
                if (code == 0 && !StringUtil.isEmptyString(id)) {
                    if (listener != null) {
                        listener.onImageUploadEnd(id, imageSeq, "0", imageMark, 0, filePath, counter);
                    }
                } else if (listener != null) {
                    listener.onImageUploadEnd("", "", "", imageMark, 1, filePath, counter);
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onImageUploadEnd("", "", "", imageMark, 1, filePath, counter);
                }
            }
            // The raw body is returned even when the JSON check failed or could not parse, so
            // callers must judge success themselves.
            return strJson;
        } else {
            if (listener != null) {
                listener.onImageUploadEnd("", "", "", imageMark, 1, filePath, counter);
            }
            // Any non-200 status returns null without reading the response body.
            return null;
        }
    }

    /**
     * Overwrites the shared listener before uploading, so it affects every later call to the
     * public doUpload overload; the upload runs on the calling thread.
     */
    public static String uploadFileWithListener(final String path, final Map<String, String> params, File file, final String imageMark, final String filePath, UploadListener onImageUploadEnd, final UploadTaskCounter counter) throws Exception {
        uploadListener = onImageUploadEnd;
        return doUpload(path, params, file, imageMark, filePath, null, null, counter);
    }

    public interface UploadListener {
        void onImageUploadEnd(String uuid, String uuidForApp, String compress, String imageMark, int status, String path, UploadTaskCounter counter);
    }

    public static String uploadFileSync(final String path, final Map<String, String> params, File file, final String imageMark, final String filePath, ImageUploader.UploadListener onImageUploadEnd, final UploadTaskCounter counter) throws Exception {
        return uploadFileWithListener(path, params, file, imageMark, filePath, onImageUploadEnd, counter);
    }

    /**
     * A missing file is reported at once on the caller's thread with empty ids and status 0; an
     * existing file is uploaded in the background with mark "feedback_lyl" and a
     * "source"="feedback" form field.
     */
    public static void uploadFeedbackImage(final String fileName, ImageUploader.UploadListener onImageUploadEnd) {
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("source", "feedback");
        String uploadPath = UrlBuilder.getInstance().FEED_BACK_IMG_UPLOAD;
        File file = new File(fileName);
        if (!file.exists()) {
            onImageUploadEnd.onImageUploadEnd("", "", "", "feedback_lyl", 0, fileName, null);
        } else {
            uploadFileInBackground(uploadPath, params1, file, "feedback_lyl", fileName, onImageUploadEnd, null);
        }

    }

    /**
     * Computed once when the class initializes, as the "uppic" folder under the external cache
     * directory.
     */
    public static String uploadDir = FileUtils.getExternalCacheDirectory(Application.getInstance()).getPath()
            + "/uppic";

    /** Lets the user pick a picture from the gallery; the result comes back with request code 3021. */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            // A failure to start the picker, for example when no app handles the intent, is caught
            // and shown to the user as a toast.
            activity.startActivityForResult(intent, 3021);
        } catch (Exception e) {
            ToastUtil.showToast(activity, "打开相册失败，请再次尝试。");
        }
    }

    /**
     * Uploads the picture at filePath to apiUrl on a worker thread and reports the outcome to the
     * page's callBackMethod: {"id","imageSeq","code":0} on success, always with "imgmark" and
     * "cli_status" (0 success, 1 failure).
     */
    public static void uploadPicture(final String apiUrl, final String filePath, final String imageMark,
                                     final String callBackMethod, final Activity activity, final com.tencent.smtt.sdk.WebView webView) {
        // The network work runs off the calling thread; only the final JavaScript call is sent
        // back to the UI thread.
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                String id = "";
                String seq = "";
                // Status starts at 1, so a missing file, a null body (non-200), a failed check or
                // any exception all produce the failure result.
                int status = 1;
                try {
                    if (filePath != null && new File(filePath).exists()) {
                        // A null listener means doUpload reports nothing itself; the outcome is
                        // taken from the returned body with the same rule of code 0 and a
                        // non-empty id.
                        String body = doUpload(apiUrl, new HashMap<String, String>(), new File(filePath), imageMark, filePath, activity, null, null, null);
                        if (body != null) {
                            JsonObject2 json = new JsonObject2(body);
                            if (json.optInt("code", -1) == 0 && !StringUtil.isEmptyString(json.optString("id"))) {
                                id = json.optString("id");
                                seq = json.optString("imageSeq");
                                status = 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success with id "a1", seq "2", mark "m" builds
                // {"id":"a1","imageSeq":"2","code":0,"imgmark":"m","cli_status":0}; failure builds
                // {"imgmark":"m","cli_status":1}. Gson turns each string into a quoted, escaped
                // JSON string.
                final StringBuilder result = new StringBuilder("{");
                if (status == 0) {
                    result.append("\"id\":").append(JsonObjectWrapper.GSON.toJson(id)).append(',')
                            .append("\"imageSeq\":").append(JsonObjectWrapper.GSON.toJson(seq)).append(',')
                            .append("\"code\":0,");
                }
                result.append("\"imgmark\":").append(JsonObjectWrapper.GSON.toJson(imageMark)).append(',')
                        .append("\"cli_status\":").append(status).append('}');
                // Without an activity, a web view or a callback name the result is dropped, though
                // the upload has already happened.
                if (activity == null || webView == null || StringUtil.isEmptyString(callBackMethod)) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Backslashes are doubled before single quotes are escaped, so the JSON
                        // survives inside the single-quoted JavaScript string. Reversing the order
                        // would double the backslashes added for the quotes.
                        webView.loadUrl("javascript: " + callBackMethod + "('" + result.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");
                    }
                });
            }
        });
    }

    public static void openCamera(Activity activity, File file) {
        // Returns silently, with no toast, when storage is not ready.
        if (!MediaUtil.isStorageReady()) return;
        if (ToastUtil.isCameraAvailable()) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri uri = MediaUtil.getUriForFile(file);
            // Every app that can handle the capture intent gets read and write permission on the
            // file Uri, so whichever camera app the user picks can write the photo there.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(getImageByCamera, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            getImageByCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The photo is written to the given file, and the result comes back with request code
            // 3023.
            activity.startActivityForResult(getImageByCamera, 3023);
        } else {
            ToastUtil.showToast(activity, "获取相机失败，请再次尝试。");
        }
    }

    /**
     * 照片相册创建文件名
     *
     * @return 文件名
     */
    public static String createImageFileName() {
        // The pattern yields "IMG_" followed by the date as yyyyMMdd, an underscore and the time
        // as HHmmss, then ".jpg"; two calls within the same second return the same name.
        String timeStamp = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        return timeStamp + ".jpg";
    }

    public static String createIndexedImageFileName(int index) {
        String timeStamp = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        // The index is appended straight after the seconds, so index 2 gives a name ending in
        // "HHmmss2.jpg" and keeps files made in the same second apart.
        return timeStamp + index + ".jpg";
    }
    /**********
     * 在后台线程上传图片，结果通过接口回调传出
     *  ***********/
    public static String uploadFileInBackground(final String uploadPath, final Map<String, String> params, final File file, final String mark, final String filePath, final ImageUploader.UploadListener listener, final UploadTaskCounter counter) {
        // Returns before the upload finishes; the outcome is known only through the listener.
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadFileSync(uploadPath, params, file, mark, filePath, listener, counter);
                } catch (Exception e) {
                    // Any exception, including a failed connection or write, reports status 1
                    // through the passed listener.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onImageUploadEnd("", "", "", mark, 1, filePath, counter);
                    }
                }
            }
        });
        // Always returns null.
        return null;
    }
    /**
     * Created once per class load; a random UUID is unlikely to appear inside the uploaded data.
     */
    public static final String boundary = UUID.randomUUID().toString();
}
