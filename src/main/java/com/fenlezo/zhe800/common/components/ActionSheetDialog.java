/*
 * Shows a full-width sheet of text rows pinned to the bottom of the screen. buildView must run
 * first, because it creates the dialog and its title, cancel, scroll and content views, which most
 * setters use. Rows are queued with addSheetItem and turned into views either by addItemsToLayout
 * with a caller layout or, at show(), by addDefaultItems. itemsAdded stops show() from adding the
 * default rows after custom ones. Clicking a row passes its 1-based position to that row's
 * listener and then dismisses the dialog.
 */
package com.fenlezo.zhe800.common.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutRes9;
import unnamed.StyleRes3;
import unnamed.ViewIdResources2;

/**
 * 底部弹出的actionSheet dialog.
 */
public class ActionSheetDialog {

    public Context context;
    public Dialog dialog;
    public TextView titleView;
    public TextView cancelView;
    public List<SheetItem> sheetItems;
    public Display display;
    public LinearLayout contentLayout;
    public ScrollView scrollView;
    /**
     * Set by addItemsToLayout and by show(), so show() adds default rows only when no rows have
     * been added yet.
     */
    public boolean itemsAdded = false;

    /**
     * Only the default display is captured here; view creation waits for buildView.
     */
    public ActionSheetDialog(Context context) {
        this.context = context;
        // 获取屏幕
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * The minimum width is the display width, so the sheet spans the screen. Gravity BOTTOM|LEFT
     * with x and y set to 0 pins the window to the bottom-left corner. The cancel text only
     * dismisses the dialog and calls no item listener.
     */
    public ActionSheetDialog buildView() {
        // 获取自定义Dialog布局
        View view = LayoutInflater.from(context).inflate(
                LayoutRes9.view_actionsheet, null);

        // 定义Dialog的布局并设置宽度
        view.setMinimumWidth(display.getWidth());

        scrollView = (ScrollView) view.findViewById(ViewIdResources2.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(ViewIdResources2.lLayout_content);
        titleView = (TextView) view.findViewById(ViewIdResources2.txt_title);
        cancelView = (TextView) view
                .findViewById(ViewIdResources2.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, StyleRes3.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public static Dialog getDialog(ActionSheetDialog actionSheetDialog){
        return actionSheetDialog.dialog;
    }
    /**
     * Only toggles visibility. setTitle supplies the text and makes the title visible on its own.
     */
    public ActionSheetDialog setTitleVisible(boolean b) {
        if (b) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    /** Row height in dp for the item rows, applied when the sheet is shown; 0 keeps the layout's. */
    public int itemHeightDp = 0;

    /**
     * Only stores the value. Rows are resized in show(), so this may be called before or after
     * items are added.
     */
    public ActionSheetDialog setItemHeight(int dp) {
        itemHeightDp = dp;
        return this;
    }

    /** Window width in pixels, or -1 (MATCH_PARENT) / -2 (WRAP_CONTENT). Call after buildView(). */
    public ActionSheetDialog setDialogWidth(int width) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
        return this;
    }

    /** Shows the title row with the given text. */
    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
        return this;
    }

    public ActionSheetDialog setHeightRatio(final int r){
        return this;
    }

    public ActionSheetDialog setOffset(final int offset){
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加一个sheetItem
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        if (sheetItems == null) {
            sheetItems = new ArrayList<SheetItem>();
        }
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * 用自定义布局添加所有sheetItem，布局中需包含 item_text
     */
    public ActionSheetDialog addItemsToLayout(int customItemResource) {
        if (sheetItems == null || sheetItems.size() <= 0) {
            throw new IllegalArgumentException(
                    "please set sheetItem first!");

        }
        if (customItemResource == 0) {
            throw new IllegalArgumentException(
                    "please choose a layout");
        }
        itemsAdded = true;
        int size = sheetItems.size();
        // From seven rows up, the scroll area is capped at half the display height so the sheet
        // scrolls instead of growing past it.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                        .getLayoutParams();
                params.height = display.getHeight() / 2;
                scrollView.setLayoutParams(params);
            }
        for(int i = 1;i<=size;i++){
            // index is a 1-based copy captured by the click listener. The first row reports 1, not
            // 0.
            final int index= i;
            SheetItem s = sheetItems.get(index-1);
            String strItem=s.mtitle;
            SheetItemColor color = s.color;
            OnSheetItemClickListener listener=s.itemClickListner;

            View inflate = View.inflate(context,customItemResource, null);

            TextView tv = (TextView) inflate
                    .findViewById(ViewIdResources2.item_text);
            tv.setText(strItem);
            // Rows added without a color use Blue's hex value.
            if (color == null) {
                tv.setTextColor(Color.parseColor(SheetItemColor.Blue
                        .getName()));
            } else {
                tv.setTextColor(Color.parseColor(color.getName()));
            }

            inflate
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(index );
                            dialog.dismiss();
                        }
                    });
            contentLayout.addView(inflate);
        }
        return this;
    }

    /**
     * 用默认布局添加所有sheetItem
     */
    public final void addDefaultItems() {
        if (sheetItems == null || sheetItems.size() <= 0) {
            return;
        }
        int size = sheetItems.size();
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                    .getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem s = sheetItems.get(index - 1);
            String strItem = s.mtitle;
            SheetItemColor color = s.color;
            OnSheetItemClickListener listener = s.itemClickListner;
            View inflate = View.inflate(context, LayoutRes9.dialog_address_choose_item_default, null);
            TextView tv = (TextView) inflate
                    .findViewById(ViewIdResources2.item_text);
            tv.setText(strItem);
            if (color == null) {
                tv.setTextColor(Color.parseColor(SheetItemColor.Blue
                        .getName()));
            } else {
                tv.setTextColor(Color.parseColor(color.getName()));
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(index);
                    dialog.dismiss();
                }
            });
            contentLayout.addView(inflate);
        }
    }

    public void show() {
        // Default rows are added once, and only when addItemsToLayout has not been called.
        if (!itemsAdded) {
            addDefaultItems();
            itemsAdded = true;
        }
        if (itemHeightDp > 0) {
            // dp is converted to pixels and rounded to nearest. For example, 45 dp at density 1.5
            // gives 45 × 1.5 + 0.5 = 68.0, so rows are 68 px.
            int px = (int) (itemHeightDp * context.getResources().getDisplayMetrics().density + 0.5f);
            // Every child of contentLayout gets this height, including rows from a custom layout.
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View row = contentLayout.getChildAt(i);
                ViewGroup.LayoutParams lp = row.getLayoutParams();
                // A row without layout params gets new ones, full width and the computed height.
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
                } else {
                    lp.height = px;
                }
                row.setLayoutParams(lp);
            }
        }
        dialog.show();
    }

    /**
     * Each constant carries a hex string that the rows pass to Color.parseColor. setName changes
     * that constant for every dialog in the process, because enum constants are shared.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"),Black("#4d4d4d");

        public String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class SheetItem {
        public String mtitle;
        public SheetItemColor color;
        public OnSheetItemClickListener itemClickListner;

        public SheetItem(String title, SheetItemColor color,
                         OnSheetItemClickListener itemClickListner) {
            this.mtitle = title;
            this.color = color;
            this.itemClickListner = itemClickListner;
        }
    }

    /**
     * which is the row's 1-based position in the order items were added.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
