package unnamed;

import com.fenlezo.zhe800.framework.expose.ExposeBean;

/**
 * Click statistics of the add-on screen.
 */
public class CoudanStats {
    /** Reports one line added to the cart. */
    public static void recordAdd(String productId, String skuId) {
        ExposeBean bean = new ExposeBean();
        bean.posType = "rigup";
        bean.posValue = "rigup";
        bean.modelname = "addshopcart";
        bean.modelId = productId + "|" + skuId;
        bean.visit_type = "page_clicks";
        ExposeManager.reportSafely(bean);
    }
}
