/*
 * Shows an order-state dialog with an optional title, a message line, and either a single OK
 * button or a pair of confirm and cancel buttons. The constructor inflates the layout and caches
 * its views in the public fields, and every other method relies on those fields. Callers pick a
 * mode through showOneButton or showTwoButtons, or the matching setContent overload. Each mode
 * swaps the two button rows and tints the message by whether a title is present. In two-button
 * mode, clicks reach the caller only after setConfirmCallback, and each listener ends by calling
 * the overridden dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OrderStateDialog extends Dialog {

    public TextView titleView;
    public TextView firstLineView;
    public TextView cancelView;
    public TextView ensureView;
    public TextView oneOkView;

    public View noTitlePositionView;
    public View twoBtnLayout;
    public View oneBtnLayout;

    public OrderStateDialog(Context context) {
        super(context, StyleRes.dialog_style);

        // initViews runs before DialogStyler.apply, so the content view and the cached fields
        // already exist when the dialog is passed to it.
        initViews();

        DialogStyler.apply(this, context);
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        // The content view must be set before the lookups below, which search this layout.
        // initViews is final, so a subclass cannot override this call made from the constructor.
        setContentView(RLayout.order_state_dialog);

        titleView = (TextView) findViewById(ViewResourceIds.tv_dialog_title);
        firstLineView = (TextView) findViewById(ViewResourceIds.tv_first_line);
        cancelView = (TextView) findViewById(ViewResourceIds.tv_cancel);
        ensureView = (TextView) findViewById(ViewResourceIds.tv_ensure);
        oneOkView = (TextView) findViewById(ViewResourceIds.tv_one_ok);

        noTitlePositionView = findViewById(ViewResourceIds.no_title_positon_view);

        twoBtnLayout = findViewById(ViewResourceIds.ll_two_btn);
        oneBtnLayout = findViewById(ViewResourceIds.ll_one_btn);
    }

    /**
     * 设置按钮文字
     */
    public final void setButtonTexts(String positive, String negative) {
        // TextUtils.isEmpty treats null and "" alike and hides the whole container, not just the
        // label. For example, setButtonTexts("OK", null) leaves only the ensure side visible.
        if (TextUtils.isEmpty(positive)) {
            findViewById(ViewResourceIds.rlayout_ensure).setVisibility(View.GONE);
        } else {
            findViewById(ViewResourceIds.rlayout_ensure).setVisibility(View.VISIBLE);
            ensureView.setText(positive);
        }
        if (TextUtils.isEmpty(negative)) {
            findViewById(ViewResourceIds.rlayout_cancel).setVisibility(View.GONE);
        } else {
            findViewById(ViewResourceIds.rlayout_cancel).setVisibility(View.VISIBLE);
            cancelView.setText(negative);
        }
    }

    /**
     * 设置第一行message最大显示行数
     * @param maxLines 最大行数
     * @return 当前对话框
     */
    public OrderStateDialog setFirstLineMaxLines(int maxLines) {
        firstLineView.setMaxLines(maxLines);
        // The new layout params set full width and wrap-content height, and drop any margins or
        // weight that the layout gave this view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstLineView.setLayoutParams(params);
        return this;
    }

    /**
     * Returns this so calls can chain, for example showOneButton(...).setFirstLineMaxLines(2).
     */
    public OrderStateDialog showOneButton(String title, String message, String okTitle) {
        twoBtnLayout.setVisibility(View.GONE);
        oneBtnLayout.setVisibility(View.VISIBLE);

        // With no title the message is drawn in the darker #333333. With a title it is drawn in
        // grey #666666, the same rule showTwoButtons applies.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            // 显示空view填充标题位
            noTitlePositionView.setVisibility(View.VISIBLE);
            firstLineView.setTextColor(Color.parseColor("#333333"));
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // 隐藏空view填充标题位
            noTitlePositionView.setVisibility(View.GONE);
            firstLineView.setTextColor(Color.parseColor("#666666"));
        }

        if (TextUtils.isEmpty(message)) {
            firstLineView.setVisibility(View.GONE);
        } else {
            firstLineView.setText(message);
            firstLineView.setVisibility(View.VISIBLE);
        }

        // okTitle is not checked, so null or empty leaves a blank button. Its click only dismisses
        // the dialog, and it replaces any listener set earlier.
        oneOkView.setText(okTitle);
        oneOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void dismiss() {
        // Any Exception from super.dismiss is printed and swallowed, so the click listeners that
        // call dismiss never throw from it.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showOneButton, this returns nothing, so it cannot be chained. It sets no click
     * handlers either; those come from setConfirmCallback.
     */
    public void showTwoButtons(String title,
                               String message,
                               String positive,
                               String negative) {
        twoBtnLayout.setVisibility(View.VISIBLE);
        oneBtnLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            // 显示空view填充标题位
            noTitlePositionView.setVisibility(View.VISIBLE);
            // 如果没有title, message使用黑色字体
            firstLineView.setTextColor(Color.parseColor("#333333"));
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // 隐藏空view填充标题位
            noTitlePositionView.setVisibility(View.GONE);
            // 如果有title, message使用灰色字体
            firstLineView.setTextColor(Color.parseColor("#666666"));
        }

        if (TextUtils.isEmpty(message)) {
            firstLineView.setVisibility(View.GONE);
        } else {
            firstLineView.setText(message);
            firstLineView.setVisibility(View.VISIBLE);
        }

        setButtonTexts(positive, negative);
    }

    /** Two-button content: title, message and the positive and negative labels. */
    public void setContent(String title, String message, String positive, String negative) {
        showTwoButtons(title, message, positive, negative);
    }

    /** One-button content: title, message and the OK label. */
    public OrderStateDialog setContent(String title, String message, String okTitle) {
        return showOneButton(title, message, okTitle);
    }

    /** Message text size in sp. */
    public void setMessageTextSize(int sizeSp) {
        // The size is in scaled pixels, so 16 becomes 16sp and still follows the user's font
        // scale.
        firstLineView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public interface ConfirmCallback {
        void onNegativeClick();

        void onPositiveClick();
    }

    /**
     * Replaces any earlier listeners on the two buttons. The callback runs before dismiss, so if
     * it throws the dialog stays open. A null callback fails only when a button is clicked.
     */
    public void setConfirmCallback(final ConfirmCallback callback) {
        ensureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onPositiveClick();
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onNegativeClick();
                dismiss();
            }
        });
    }
}
