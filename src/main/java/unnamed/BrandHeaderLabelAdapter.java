/*
 * Looks up the BrandHeaderCategoryModel for modelKey on each call, so setModelKey changes which
 * model later label views and setItemChangeCallback use. createLabelView builds a centred TextView
 * showing a group's category name. Its click compares the label's index with the model's current
 * index and acts only when they differ.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model.BrandHeaderCategoryModel;

/**
 * The brand detail header's strip of group labels: one label per group of the model kept for
 * modelKey; tapping another group makes it current and tells the callback.
 */
public class BrandHeaderLabelAdapter {
    public Context context;
    public String modelKey;
    public BrandGroupCallback callback;

    public BrandHeaderLabelAdapter(Context context, String modelKey) {
        this.context = context;
        this.modelKey = modelKey;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public void setCallback(BrandGroupCallback callback) {
        this.callback = callback;
    }

    public void setItemChangeCallback(ItemChangeCallback itemChangeCallback) {
        // Sets the callback on the model of the current modelKey; a later setModelKey does not
        // carry it over to the new model.
        BrandHeaderCategoryModel.getInstance(modelKey).setCurrentItemChangeCallBack(itemChangeCallback);
    }

    public View createLabelView(final int index) {
        final BrandHeaderCategoryModel model = BrandHeaderCategoryModel.getInstance(modelKey);
        // index must be within the model's group list; otherwise get throws
        // IndexOutOfBoundsException.
        BrandGroupInfo group = model.getCategoryGroupList().get(index);
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, so this padding does not scale with screen density.
        label.setPadding(24, 12, 24, 12);
        label.setText(group.getCategory_name());
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the model captured when the label was built, not one for a modelKey set
                // later. Tapping the current group does nothing.
                if (index != model.getCurrentIndex()) {
                    model.setCurrentIndex(index);
                    if (callback != null) {
                        callback.onGroupLoaded(model.getCategoryGroupList().get(index));
                    }
                }
            }
        });
        return label;
    }
}
