package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.tao800.share.models.PromoteBottomCategory;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/**
 * Opens a home operation module's item when its image is tapped and reports the tap as an
 * "opmodule" event with the item's place (item index within module index).
 * <p>
 * Where the item carries a page address (wapUrl) that page is opened; otherwise its value, an
 * http(s) address or a zhe800:// link, goes through SchemeHelper like every other link.
 */
public class PromoteItemClickListener implements View.OnClickListener {
    private final Context context;
    private final PromoteBottomCategory item;
    private final int moduleItemIndex;
    private final int moduleIndex;

    public PromoteItemClickListener(Context context, PromoteBottomCategory item, int moduleItemIndex, int moduleIndex) {
        this.context = context;
        this.item = item;
        this.moduleItemIndex = moduleItemIndex;
        this.moduleIndex = moduleIndex;
    }

    @Override
    public void onClick(View view) {
        if (item == null) {
            return;
        }
        String target = !TextUtils.isEmpty(item.wapUrl) ? item.wapUrl : item.value;
        if (!SchemeHelper.startFromAllScheme(context, target)) {
            return;
        }
        String moduleId = item.homeKey == PromoteBottomCategory.PROMOTE_HOME_KEY_URL ? item.value : item.id + "";
        Analytics2.onEvent2("opmodule", moduleItemIndex + "", moduleId, moduleIndex + "", " ");
    }
}
