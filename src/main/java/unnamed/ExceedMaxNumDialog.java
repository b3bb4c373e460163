/*
 * Shows a modal notice that a selection limit was reached; the title embeds maxNum, tapping
 * outside does not close it, and tapping the submit view dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ExceedMaxNumDialog extends Dialog {


    public ExceedMaxNumDialog(Context context, int maxNum) {
        super(context, StyleRes3.dialog_style);
        initViews(maxNum);
    }

    /**
     * Runs from the constructor, so the layout is set before the title and submit views are looked
     * up in it.
     */
    public final void initViews(int maxNum) {
        setContentView(LayoutRes9.layer_exceed_max_num_dialog);
        setCanceledOnTouchOutside(false);
        TextView tv_title = this.findViewById(ViewIdResources2.tv_title);
        TextView tv_submit = this.findViewById(ViewIdResources2.tv_submit);
        tv_title.setText("你最多只能选择" + maxNum + "张图片");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
