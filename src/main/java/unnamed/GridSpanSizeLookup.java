/*
 * Sizes grid cells for the adapter's items. View types 11 and 12 take 5 or 4 spans, chosen by how
 * the function-item count divides by 4 and 5; the shared static overrideSpanCount replaces that
 * count when it is not -1. Every other view type takes 20 spans.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final UserCenterAdapter adapter;
    public static int overrideSpanCount = -1;

    /**
     * 是否按每行4个排列
     *
     * @param count 功能位置的数量
     * @return 小于等于4、能被4整除，或者除4的余数不小于除5的余数且不能被5整除时为true
     */
    public static boolean isFullSpan(int count) {
        // Example: 6 gives remainders 2 and 1, so true; 9 gives 1 and 4, so false; 10 gives 2 and
        // 0, so false because 10 % 5 is 0.
        if (count > 4) {
            int remainder = count % 4;
            return (remainder == 0) || (remainder >= (count % 5) && 0 != (count % 5));
        }
        return true;
    }

    public GridSpanSizeLookup(UserCenterAdapter adapter) {
        this.adapter = adapter;
    }


    // 返回该位置占用的列数
    @Override
    public int getSpanSize(int position) {
        int itemType = adapter.getItemViewType(position);
        int functionSize = adapter.getFunctionItems().size();
        // 基本算法,应该是5列,或者4列
        int spanSize = 20; // 先定个大数字
        int fullSpan = isFullSpan(overrideSpanCount != -1 ? overrideSpanCount : functionSize) ? 5 : 4;
        spanSize = (itemType == 11 || itemType == 12) ?
                fullSpan : spanSize;
        return spanSize;
    }
}
