/*
 * Shows a dialog with the order_detail_freght_dialog layout in the dialog_style theme and closes
 * it on a tap on the close icon or on the outer container. The constructor runs initViews before
 * bindCloseListeners because the latter uses closeButton, which is only looked up in initViews.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class CloseableFreightDialog extends Dialog {
    public ImageView closeButton;

    public CloseableFreightDialog(Context context){
        super(context, StyleResources.dialog_style);
        initViews();
        bindCloseListeners();
    }

    public static CloseableFreightDialog create(Context context){
        return new CloseableFreightDialog(context);
    }

    public final void bindCloseListeners(){
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public final void initViews(){
        this.setContentView(RLayout.order_detail_freght_dialog);
        closeButton = findViewById(ViewResourceIds.img_dialog_close);

        // A tap anywhere on the outer container closes the dialog.
        this.findViewById(ViewResourceIds.ll_freght_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Swallow clicks on the content so they do not close the dialog
        this.findViewById(ViewResourceIds.imageView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Any exception from closing is printed and not rethrown, so dismiss never propagates an
        // exception to its caller.
        try{
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
