package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.fenlezo.zhe800.common.components.BaseLayout;

/** Joins the cart's title bar: its back button closes the screen that hosts the cart. */
public class CartViewHelper {
    public static void bind(BaseLayout layout) {
        if (layout.titleLeftLayout == null) {
            return;
        }
        layout.titleLeftLayout.setOnClickListener(v -> {
            Context c = v.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
    }
}
