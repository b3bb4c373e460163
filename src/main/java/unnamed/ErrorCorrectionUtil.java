package unnamed;

import android.content.Context;
import android.net.Uri;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/** Opens the "report an error" page for a deal through its zhe800:// route. */
public class ErrorCorrectionUtil {

    public static void open(Context context, String dealId, String dealType, String source, String extra) {
        Uri.Builder b = Uri.parse("zhe800://m.zhe800.com/mid/correct").buildUpon()
                .appendQueryParameter("dealId", dealId == null ? "" : dealId)
                .appendQueryParameter("dealType", dealType == null ? "" : dealType);
        if (source != null) {
            b.appendQueryParameter("source", source);
        }
        if (extra != null) {
            b.appendQueryParameter("extra", extra);
        }
        SchemeHelper.startFromAllScheme(context, b.build().toString());
    }
}
