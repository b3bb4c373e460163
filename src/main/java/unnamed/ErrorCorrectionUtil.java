package unnamed;

import android.content.Context;
import android.net.Uri;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/** Opens the "report an error" page for a deal by the link its screen reads (title and image shown in its head). */
public class ErrorCorrectionUtil {

    public static void open(Context context, String dealId, String dealType, String title, String imageUrl) {
        Uri.Builder b = Uri.parse("app://m.shop.example/mid/correct").buildUpon()
                .appendQueryParameter("dealId", dealId == null ? "" : dealId)
                .appendQueryParameter("dealType", dealType == null ? "" : dealType);
        if (title != null) {
            b.appendQueryParameter("title", title);
        }
        if (imageUrl != null) {
            b.appendQueryParameter("imageUrl", imageUrl);
        }
        SchemeHelper.startFromAllScheme(context, b.build().toString());
    }
}
