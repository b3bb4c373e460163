/*
 * Builds a dialog that lists product parameters as "name: value" lines, with one OK button whose
 * null listener only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;

import java.util.List;

/** The product's parameters ("name: value", one a line) in a dialog. */
public class ParameterDialog extends AlertDialog {

    /**
     * Private, so dialogs are made only through create().
     */
    private ParameterDialog(Activity activity) {
        super(activity);
    }

    public static ParameterDialog create(Activity activity, List<ProductStaticInfo.Product.ParameterBean> parameters) {
        StringBuilder text = new StringBuilder();
        for (ProductStaticInfo.Product.ParameterBean parameter : parameters) {
            // The newline goes only between entries, so two parameters give "a: 1\nb: 2" with no
            // trailing break, and an empty list gives an empty message.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(parameter.getName()).append(": ").append(parameter.getValue());
        }
        ParameterDialog dialog = new ParameterDialog(activity);
        dialog.setMessage(text);
        dialog.setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
        return dialog;
    }
}
