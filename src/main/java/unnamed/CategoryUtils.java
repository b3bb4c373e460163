/*
 * Static helpers for category tab selection, text with two font sizes, and dp-to-pixel conversion;
 * they share no state.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.fenlezo.zhe800.common.models.Category;

import java.util.List;
import java.util.Map;

public class CategoryUtils {
    /**
     * 选择tab对应于url的值。并将其加载状态设为true
     */
    public static int selectCategory(Map<Category, List<Category>> subMenuMap, String urlname) {
        // Stays 0 when nothing matches; otherwise it is the position, within its own child list,
        // of the last match seen, so a later map entry overrides an earlier one in the Map's
        // iteration order.
        int selectedIndex = 0;
        for (Map.Entry<Category, List<Category>> entry : subMenuMap.entrySet()) {
            List<Category> childCategoryList = entry.getValue();
            if (childCategoryList == null) {
                continue;
            }
            for (int i=0; i < childCategoryList.size(); i++) {
                Category c = childCategoryList.get(i);
                if (c == null) {
                    continue;
                }
                // Every non-null child is rewritten, so only matches keep isloaded true; a null
                // urlname throws NullPointerException at the first non-null child.
                if (urlname.equals(c.urlName)) {
                    c.isloaded = true;
                    selectedIndex = i;
                } else {
                    c.isloaded = false;
                }
            }
        }
        return selectedIndex;
    }

    public static SpannableString buildTwoSizeText(String text, int biggerSize, int smallSize) {
        if (text == null)
            return new SpannableString("");
        if (text.indexOf(".") < 0)
            return new SpannableString(text);
        SpannableString ss = new SpannableString(text);
        // For "12.50" the big size covers "12" and the small size covers ".50", from the first dot
        // to the end.
        ss.setSpan(new AbsoluteSizeSpan(biggerSize), 0, text.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(smallSize), text.indexOf("."), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    public static int dpToPx(Context context, float dp) {
        int result = 0;
        if(context != null){
            float densityScale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28 px; a null context yields 0.
            result = (int)(dp * densityScale + 0.5f);
        }
        return result;
    }
}
