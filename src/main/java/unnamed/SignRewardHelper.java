/*
 * Wraps the WeChat open SDK to send web pages, images and mini programs to a WeChat chat or to
 * Moments, and opens the share panel for H5 share info. One static IWXAPI, created and registered
 * from the application context on first use, serves the calls. Each share method builds a
 * WXMediaMessage and hands it to send, returning send's boolean; thumbnails are JPEG-compressed at
 * quality 85.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenlezo.zhe800.framework.app.Application;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享: 网页、图片、小程序; 返回 false 表示微信不可用或发送失败
 */
public class SignRewardHelper {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";
    private static IWXAPI api;

    public static void init(Context context) {
        // Uses the application context so the static api does not hold an activity; registerApp
        // ties the SDK to the app id before any send.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
    }

    private static IWXAPI getApi() {
        // Creates the api on demand when init was not called first.
        if (api == null) {
            init(Application.getAppContext());
        }
        return api;
    }

    public static boolean isWXInstalled() {
        return getApi().isWXAppInstalled();
    }

    public static boolean isWXMiniProgramSupported() {
        // Launching a mini program needs WeChat to be installed and its supported API level to be
        // at least the SDK's mini-program launch constant.
        return isWXInstalled() && getApi().getWXAppSupportAPI() >= Build.LAUNCH_MINIPROGRAM_SUPPORTED_SDK_INT;
    }

    // H5 传入的分享信息, 弹出分享面板
    public static void share(ShareInfo shareInfo, Context context) {
        // The panel lists the channels returned by shareInfo.shareMethodIds().
        ShareDialog2 dialog = new ShareDialog2(context, null, shareInfo, 0, shareInfo.shareMethodIds());
        dialog.show();
    }

    public static boolean shareBitmapToWeixin(Bitmap bitmap, String description, boolean isTimeLine) {
        if (bitmap == null) {
            return false;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.description = description;
        // The thumbnail is scaled to 150 px wide, keeping the aspect ratio; for example, 600x900
        // gives 150x225. Math.max avoids dividing by a zero width.
        msg.thumbData = toBytes(Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true));
        return send("img", msg, isTimeLine);
    }

    public static boolean shareImage(Bitmap tinyBitmap, Bitmap largeBitmap, boolean isTimeLine) {
        if (largeBitmap == null) {
            return false;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(largeBitmap));
        // Without a small bitmap, the message is sent without thumbData.
        if (tinyBitmap != null) {
            msg.thumbData = toBytes(tinyBitmap);
        }
        return send("img", msg, isTimeLine);
    }

    public static boolean shareWebPage(String title, Bitmap thumb, String description, String url, boolean isTimeLine) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.thumbData = toBytes(thumb);
        }
        return send("webpage", msg, isTimeLine);
    }

    // 小程序只能分享给好友, 朋友圈分享网页
    public static boolean shareMiniProgram(Context context, String title, Bitmap thumb, String description, String webpageUrl, boolean isTimeLine, String path) {
        // Moments, or a WeChat without mini program support, gets the web page form with the same
        // title, thumbnail, description and URL.
        if (isTimeLine || !isWXMiniProgramSupported()) {
            return shareWebPage(title, thumb, description, webpageUrl, isTimeLine);
        }
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = webpageUrl;
        program.userName = WX_MINI_PROGRAM_ID;
        program.path = path;
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(program);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.thumbData = toBytes(thumb);
        }
        // Always goes to a chat, because Moments was routed to shareWebPage above.
        return send("miniProgram", msg, false);
    }

    private static boolean send(String type, WXMediaMessage msg, boolean isTimeLine) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type followed by the millisecond clock, such as img followed by
        // the current millis, so each request gets its own id.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A false result means the request was not handed to WeChat, and every share method passes
        // that false back to its caller.
        return getApi().sendReq(req);
    }

    private static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas of the bitmap lose their transparency in
        // the thumbnail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
