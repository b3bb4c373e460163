package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;

/** Small helpers of the group-buy screens: network state, item attribute ids, exposure beans. */
public class PinUtil {

    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The id as the JSON text the statistics carry ("" for none). */
    public static String formatItemAttributeId(ItemAttributeId id) {
        return id == null ? "" : new Gson().toJson(id);
    }

    /** The id from a link's "iaid" parameter (JSON text); null when it is no JSON object. */
    public static ItemAttributeId parseItemAttributeId(String text) {
        try {
            return new Gson().fromJson(text, ItemAttributeId.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** An exposure of the item at position (0-based) of a list model on a page. */
    public static ExposeBean buildTrackParams(String posType, String posValue, String modelName, int position,
                                              String modelId, String modelIndex, String visitType, ItemAttributeId id) {
        ExposeBean bean = new ExposeBean();
        bean.isNeedExpose = true;
        bean.posType = posType;
        bean.posValue = posValue;
        bean.modelname = modelName;
        bean.modelItemIndex = String.valueOf(position + 1);
        bean.modelId = modelId;
        bean.modelIndex = modelIndex;
        bean.visit_type = visitType;
        bean.item_attribute_id = formatItemAttributeId(id);
        return bean;
    }
}
