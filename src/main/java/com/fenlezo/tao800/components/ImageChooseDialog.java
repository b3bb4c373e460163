/*
 * Builds a themed dialog through a fluent Builder: the setters only record text, listeners and
 * flags, and create() inflates the layout and wires everything in one pass. A button is shown only
 * when its text was set, and its listener receives the dialog plus a button code. A message wins
 * over a custom content view, which is inserted only when no message was set. Dialogs built either
 * way are not dismissed by taps outside the window.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class ImageChooseDialog extends Dialog {
    public ImageChooseDialog(Context context, int theme) {
        super(context, theme);
        // Touches outside the window never dismiss it; whether the back key cancels is set
        // separately through setCancelable.
        setCanceledOnTouchOutside(false);
    }

    public ImageChooseDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private Context context;

        private String rightButtonText;

        private String leftButtonText;

        private String message;

        private View contentView;

        private DialogInterface.OnClickListener rightButtonClickListener, leftButtonClickListener, cancelButtonListener;
        /**
         * Both default to false, so a built dialog is not cancelable and shows its close icon
         * unless told otherwise.
         */
        private boolean cancelable, hideCancelView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource id is resolved at once with this Builder's context, not when create()
            // runs.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * This only sets a flag; create() makes the icon INVISIBLE, so it still takes up its space
         * in the layout.
         */
        public Builder hideCancelView() {
            this.hideCancelView = true;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setRightButton(int rightButtonText, DialogInterface.OnClickListener listener) {
            this.rightButtonText = (String) context.getText(rightButtonText);
            this.rightButtonClickListener = listener;
            return this;
        }

        public Builder setRightButton(String rightButtonText, DialogInterface.OnClickListener listener) {
            this.rightButtonText = rightButtonText;
            this.rightButtonClickListener = listener;
            return this;
        }

        public Builder setLeftButton(int leftButtonText, DialogInterface.OnClickListener listener) {
            this.leftButtonText = (String) context.getText(leftButtonText);
            this.leftButtonClickListener = listener;
            return this;
        }

        public Builder setLeftButton(String leftButtonText, DialogInterface.OnClickListener listener) {
            this.leftButtonText = leftButtonText;
            this.leftButtonClickListener = listener;
            return this;
        }

        public Builder setCancelButtonListener(DialogInterface.OnClickListener listener) {
            this.cancelButtonListener = listener;
            return this;
        }

        /**
         * Fields are read only here, so every setter must be called before create(); setters
         * called later do not reach a dialog that was already built.
         */
        public ImageChooseDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //instantiate the dialog with the custom Theme
            final ImageChooseDialog dialog = new ImageChooseDialog(context, R.style.image_choose_dialog);
            dialog.setCancelable(cancelable);
            View layout = inflater.inflate(R.layout.image_choose_dialog, null);
            final TextView leftBtn = (TextView) layout.findViewById(R.id.leftButton);
            final TextView rightBtn = (TextView) layout.findViewById(R.id.rightButton);
            final ImageView cancelImg = (ImageView) layout.findViewById(R.id.cancel);
            final RelativeLayout contextView = (RelativeLayout) layout.findViewById(R.id.content);
            if (hideCancelView)
                cancelImg.setVisibility(View.INVISIBLE);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Without a cancel listener the icon gets no click handler here, so tapping it does
            // nothing.
            if (cancelButtonListener != null) {
                cancelImg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The cancel icon reports 0 as the which argument, unlike the two buttons.
                        cancelButtonListener.onClick(dialog, 0);
                    }
                });
            }
            if (leftButtonText != null) {
                // bottom_ll is made visible only together with the left button; with only a right
                // button it keeps whatever visibility the layout gives it.
                layout.findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
                leftBtn.setText(leftButtonText);
                if (leftButtonClickListener != null) {
                    leftBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The left button reports BUTTON_POSITIVE and the right one
                            // BUTTON_NEGATIVE, so one listener shared by both can tell them apart
                            // by which.
                            leftButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                leftBtn.setVisibility(View.GONE);
            }
            if (rightButtonText != null) {
                rightBtn.setText(rightButtonText);
                if (rightButtonClickListener != null) {
                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            rightButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                rightBtn.setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                contextView.removeAllViews();
                // The container's previous children were cleared just above, so contentView
                // becomes its only child, full width with wrapped height.
                contextView.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
