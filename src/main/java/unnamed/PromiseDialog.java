/*
 * A full-width dialog pinned to the bottom of the screen that lists a product's service promises.
 * Each promise row is shown or hidden from the Promise flags, and the delivery row can take custom
 * text. All setup happens in the constructor. The close button dismisses the dialog, and so does
 * touching outside it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;

public class PromiseDialog extends Dialog implements View.OnClickListener {
    public ProductStaticInfo.Promise promise;
    public String deliveryText;

    public PromiseDialog(Context context, ProductStaticInfo.Promise promise, String deliveryText) {
        super(context, R.style.pintuan_pin_custom_dialog);
        this.promise = promise;
        this.deliveryText = deliveryText;
        initView();
    }

    public static PromiseDialog create(Context context, ProductStaticInfo.Promise promise, String deliveryText) {
        return new PromiseDialog(context, promise, deliveryText);
    }

    public final void initView() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Removing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        // The dialog's theme style is also used for the window animations.
        window.setWindowAnimations(R.style.pintuan_pin_custom_dialog);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.pintuan_dialog_promise);
        findViewById(R.id.pin_promise_close).setOnClickListener(this);
        // With no promise, the layout keeps its default row visibility, but the close button is
        // already wired.
        if (promise == null) {
            return;
        }

        findViewById(R.id.layout_pro_deliver).setVisibility(promise.is_deliver() ? View.VISIBLE : View.GONE);
        TextView mTxtDeliver = findViewById(R.id.pro_deliver);
        // A null or empty delivery text keeps the layout's own text.
        if (!TextUtils.isEmpty(deliveryText)) {
            mTxtDeliver.setText(deliveryText);
        }
        findViewById(R.id.layout_pro_check).setVisibility(promise.is_check() ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_pro_retrun).setVisibility(promise.is_return() ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_pro_subsidy).setVisibility(promise.is_return() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pin_promise_close) {
            dismiss();
        }
    }
}
