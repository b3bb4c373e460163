/*
 * Builds and shows a styled AlertDialog from stored settings: the setters keep the message, button
 * texts and listeners in fields, and the first show2 call constructs DialogViews, whose
 * constructor creates and shows the dialog, installs the custom layout and applies those fields.
 * Later show2 calls only reshow the same dialog, so a setting changed after the first show reaches
 * the window only through setMessage, which also updates the live message view. dialog stays null
 * until the first show2, so dismiss must come after it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ZheDialog {

    private View contentView;
    private DialogViews dialogViews;
    private CharSequence title;
    private CharSequence message;

    private String positiveText, negativeText;
    private Button positiveButton, negativeButton;

    private View customView;
    private int layoutResId;

    private Context context;

    private boolean cancelable;

    private View.OnClickListener positiveClickListener, negativeClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * -1 marks an unset text or background resource, while the title and message resource ids use
     * 0 for unset.
     */
    private int positiveTextResId = -1, negativeTextResId = -1;
    private int backgroundResId = -1;
    private Drawable background;
    private int titleResId,messageResId;

    private AlertDialog dialog;
    /**
     * Becomes true after the first show2, so later calls reuse the dialog already built.
     */
    private boolean shown=false;

    public ZheDialog(Context context) {
        this.context = context;
    }

    /**
     * Before the first show2 the message is only stored; after it, the message is also written to
     * the shown message view.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (dialogViews!=null) {
            dialogViews.setMessage(message);
        }
    }

    /**
     * Read only when the dialog is built, so calling this after the first show2 leaves the button
     * unchanged.
     */
    public void setNegativeAction(String negativeText, View.OnClickListener listener) {
        this.negativeText = negativeText;
        this.negativeClickListener = listener;
    }


    /**
     * Follows the same rule as setNegativeAction; a null or empty text hides the button unless a
     * text resource is set.
     */
    public void setPositiveAction(String positiveText, View.OnClickListener listener) {
        this.positiveText = positiveText;
        this.positiveClickListener = listener;
    }

    /**
     * Both null and the empty string count as empty; a string of spaces does not.
     */
    private boolean isEmptyString(String content){
        return content==null||content.isEmpty();
    }
    /**
     * The first call builds and shows the dialog inside the DialogViews constructor, and later
     * calls reshow that same dialog.
     */
    public void show2(){
        if (!shown) {
            dialogViews = new DialogViews();
        } else {
            dialog.show();
        }
        shown = true;
    }

    /**
     * Holds the views of the built window; its constructor does all the building, and its setters
     * assume that layout is already installed.
     */
    private class DialogViews {

        private TextView titleView, messageView;
        private LinearLayout buttonLayout;
        private Window window;
        private ViewGroup contentRoot;

        /**
         * Clears contentRoot first, then inflates with contentRoot as the parent so the new layout
         * is attached to it.
         */
        public void inflateCustomLayout(int resourceId) {
            contentRoot.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(contentRoot.getContext());
            inflater.inflate(resourceId, contentRoot);
        }

        /**
         * Stretches the view to fill its container, sizes a ListView to fit all its rows, and
         * replaces whatever message_content_view held. If that container is missing, the view is
         * not added and the focus loop is skipped.
         */
        public void setCustomView(View contentView) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (contentView instanceof ListView) {
                //测量ListView的高度
                adjustListViewHeight((ListView) contentView);
            }

            LinearLayout contentLayout = (LinearLayout) window.findViewById(ViewIdResources2.message_content_view);
            if (contentLayout != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(contentView);
            }
            int size;
            size = contentLayout != null ? contentLayout.getChildCount() : 0;
            // Only direct children are checked, so an AutoCompleteTextView nested deeper does not
            // get focus.
            for (int i = 0; i < size; i++) {
                if (contentLayout.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) contentLayout.getChildAt(i);
                    //强制使AutoCompleteTextView获焦
                    autoCompleteTextView.setFocusable(true);
                    autoCompleteTextView.requestFocus();
                    autoCompleteTextView.setFocusableInTouchMode(true);
                }
            }
        }

        public void setTitle(int titleRes) {
            titleView.setText(titleRes);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }

        /**
         * messageView is null when the layout lacks it or the build stopped early; the message is
         * then ignored.
         */
        public void setMessage(CharSequence message) {
            if (messageView!=null) {
                messageView.setText(message);
            }
        }

        public void setMessage(int messageRes) {
            if (messageView!=null) {
                messageView.setText(messageRes);
            }
        }

        /**
         * If the new dialog has no window, the constructor stops here and leaves window and all
         * the views null.
         */
        public DialogViews() {
            dialog = new AlertDialog.Builder(context).create();
            if (dialog.getWindow() == null) {
                return;
            }
            // The dialog is shown first, so the flag, background and content calls below act on
            // its live window.
            dialog.show();
            // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets text fields in the custom
            // layout take focus and raise the soft keyboard, which SOFT_INPUT_STATE_VISIBLE asks
            // to show.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            //取消AlertDialog的黑色背景
            window = dialog.getWindow();
            // A zero color is fully transparent; the drawable resource set a few lines below then
            // replaces it as the window background.
            window.setBackgroundDrawable(new ColorDrawable(0));
            //将自己创建的布局文件放进dialog里面
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(LayoutRes9.zhe_dialog, null);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(DrawableIds8.zhe_dialog_window);

            window.setContentView(view);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is a fixed 300 dp, converted to pixels for the current screen density.
            layoutParams.width = dpToPixels(300);
            window.setAttributes(layoutParams);
            titleView = (TextView) window.findViewById(ViewIdResources2.title);
            messageView = (TextView) window.findViewById(ViewIdResources2.message);
            buttonLayout = (LinearLayout) window.findViewById(ViewIdResources2.buttonLayout);
            positiveButton = (Button) buttonLayout.findViewById(ViewIdResources2.btn_p);
            negativeButton = (Button) buttonLayout.findViewById(ViewIdResources2.btn_n);
            contentRoot = (ViewGroup) window.findViewById(ViewIdResources2.message_content_root);
            if (contentView != null) {
                LinearLayout container = (LinearLayout) window.findViewById(ViewIdResources2.contentView);
                container.removeAllViews();
                container.addView(contentView);
            }

            // The resource title is applied first, so a CharSequence title wins when both are set;
            // with neither, the title view is hidden.
            if (titleResId != 0) {
                setTitle(titleResId);
            }
            if (title != null) {
                setTitle(title);
            }
            if (title == null && titleResId == 0) {
                titleView.setVisibility(View.GONE);
            }

            if (messageResId!=0) {
                setMessage(messageResId);
            }
            if (message!=null) {
                setMessage(message);
            }
            // Both buttons follow the same order: resource text first, then string text overriding
            // it, each with the same listener. A button stays visible if either kind of text is
            // set and is hidden only when both are unset.
            if (positiveTextResId != -1) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextResId);
                positiveButton.setOnClickListener(positiveClickListener);
                if ((supportsElevation()))
                    positiveButton.setElevation(0f);
            }
            if (negativeTextResId != -1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextResId);
                negativeButton.setOnClickListener(negativeClickListener);
                if (supportsElevation())
                    negativeButton.setElevation(0f);
            }
            if (!isEmptyString(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveClickListener);
                if ((supportsElevation()))
                    positiveButton.setElevation(0f);
            }
            if (!isEmptyString(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeClickListener);
                if (supportsElevation())
                    negativeButton.setElevation(0f);
            }
            if (isEmptyString(positiveText) && positiveTextResId == -1) {
                positiveButton.setVisibility(View.GONE);
            }
            if (isEmptyString(negativeText) && negativeTextResId == -1) {
                negativeButton.setVisibility(View.GONE);
            }
            // A Drawable background overrides a background resource because it is applied second.
            if (backgroundResId != -1) {
                LinearLayout container = (LinearLayout) window.findViewById(ViewIdResources2.material_background);
                container.setBackgroundResource(backgroundResId);
            }
            if (background != null) {
                LinearLayout container = (LinearLayout) window.findViewById(ViewIdResources2.material_background);
                container.setBackground(background);
            }
            // A custom view takes precedence; the layout resource is inflated only when there is
            // no custom view.
            if (customView != null) {
                setCustomView(customView);
            } else if (layoutResId != 0) {
                inflateCustomLayout(layoutResId);
            }

            // cancelable controls both cancelling with the back key and cancelling on a touch
            // outside.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
        }
    }

    /**
     * Throws if show2 has not run yet, since dialog is null until then.
     */
    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * setElevation exists from API 21 on, so it is called only there.
     */
    private static boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Sums each row's height measured with no size limit and adds one divider between each pair of
     * rows: 3 rows of 48 px with a 2 px divider give 144 + 2 × 2 = 148. setCustomView sets layout
     * params just before calling this, so getLayoutParams is not null there.
     */
    private void adjustListViewHeight(ListView target) {
        ListAdapter listAdapter = target.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, target);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = totalHeight + (target.getDividerHeight() * (listAdapter.getCount() - 1));
        target.setLayoutParams(layoutParams);
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 300 dp at density 2.625 is 787.5, and adding 0.5 gives 788.
     */
    private int dpToPixels(float dp) {
        //得到当前屏幕的密度
        float scale = context.getResources().getDisplayMetrics().density;
        //适配不同的屏幕
        return (int) ((dp * scale) + 0.5f);
    }
}
