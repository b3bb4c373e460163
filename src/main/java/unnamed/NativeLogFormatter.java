/*
 * Copies seven fields of each report into a JSON object under fixed keys, and returns the whole
 * array as a string.
 */
package unnamed;

import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Turns the recent page-flow reports into the JSON array H5 pages get as native_log.
 */
public class NativeLogFormatter {

    public static String format(List<ExposeBean> logs) {
        JsonArray array = new JsonArray();
        // A null list, or one holding only nulls, yields "[]"; Gson writes a null string field as
        // JSON null.
        if (logs != null) {
            for (ExposeBean bean : logs) {
                if (bean == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("pos_type", bean.posType);
                o.addProperty("pos_value", bean.posValue);
                o.addProperty("model_name", bean.modelname);
                o.addProperty("model_index", bean.modelIndex);
                o.addProperty("model_item_index", bean.modelItemIndex);
                o.addProperty("visit_type", bean.visit_type);
                o.addProperty("clickseq", bean.clickseq);
                array.add(o);
            }
        }
        return array.toString();
    }
}
