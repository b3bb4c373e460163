package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

/**
 * The size of a deal cell in the two-column Taobao grids: half the screen less the margins wide
 * (as the Tmail rows), as tall as its content.
 */
public class ItemSizeUtils {

    public static int getItemWidth(Context context) {
        return (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 35.5f)) / 2;
    }

    public static int getItemHeight(Context context) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
