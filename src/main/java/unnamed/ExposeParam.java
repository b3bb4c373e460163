package unnamed;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

/** One exposure of a deal in a list model, at the given index; a null deal exposes the model slot alone. */
public class ExposeParam extends ExposeBean {
    public ExposeParam(String modelname, String posType, String posValue, String refer, Deal deal, int index) {
        super(true, false, posType, posValue, refer, "");
        this.modelname = modelname;
        this.modelItemIndex = String.valueOf(index);
        if (deal != null) {
            this.modelId = deal.id;
            this.static_key_id = deal.static_key_id;
            this.item_attribute_id = deal.item_attribute_id;
        }
    }
}
