package unnamed;

import android.graphics.Color;

/**
 * Desc:颜色工具类
 */
public class ColorUtils {
    // 颜色字符串解析成颜色值
    public static int parseHexColor(String hex) {
        // 默认透明度:不透明
        return Color.parseColor("#FF".concat(hex));
    }
}
