/*
 * Builds one exposure record with its pos type fixed to "order" and the caller's fields copied in.
 * It turns the raw module index and visit type codes into the reported codes through two lookup
 * switches, then passes the record to ExposeManager.reportSafely.
 */
package unnamed;

import com.fenlezo.zhe800.framework.expose.ExposeBean;

/**
 * 曝光上报工具类
 *
 * 统一封装曝光数据的构建与上报逻辑
 *
 */
public class ExposeReporter {

    /**
     * 上报曝光事件
     *
     * @param posValue 位置标识
     * @param modelname 模块名称
     * @param modelItemIndex 模块项索引
     * @param modelId 模块ID
     * @param modelIndex 模块索引
     * @param modelVisitType 访问类型
     */
    public static void reportExpose(String posValue, String modelname, String modelItemIndex, String modelId, String modelIndex, String modelVisitType) {
        ExposeBean bean = new ExposeBean();
        bean.posType = "order";
        bean.posValue = posValue;
        bean.modelname = modelname;
        bean.modelItemIndex = modelItemIndex;
        bean.modelId = modelId;
        // The index and visit type are stored only in their converted form, never as the raw
        // arguments.
        bean.modelIndex = toModelIndex(modelIndex);
        bean.visit_type = toVisitType(modelVisitType);
        ExposeManager.reportSafely(bean);
    }

    /**
     * 转换模块索引
     *
     * @param modelIndexRaw 原始模块索引值
     * @return 转换后的模块索引
     */
    public static String toModelIndex(String modelIndexRaw) {
        String result = "0";
        // Codes not listed keep the default "0"; for example raw "8" becomes "3" and raw "4"
        // becomes "0". A null argument makes the string switch throw NullPointerException.
        switch (modelIndexRaw) {
            case "1":
                result = "1";
                break;
            case "8":
                result = "3";
                break;
            case "99":
                result = "2";
                break;
            case "2":
                result = "4";
                break;
            case "3":
                result = "5";
                break;
            case "5":
                result = "6";
                break;
            case "6":
            // Raw "6" and "7" both map to "7".
            case "7":
                result = "7";
                break;
        }
        return result;
    }

    /**
     * 转换访问类型
     *
     * @param visitTypeRaw 原始访问类型
     * @return 转换后的访问类型
     */
    public static String toVisitType(String visitTypeRaw) {
        String result = "page_exchange";
        // Only "2" and "3" change the result; "1" and every other code give "page_exchange". A
        // null code throws NullPointerException from the switch.
        switch (visitTypeRaw) {
            case "1":
                result = "page_exchange";
                break;
            case "2":
                result = "page_clicks";
                break;
            case "3":
                result = "page_view";
                break;

            default:
                break;
        }
        return result;
    }

}
