/*
 * Builds a bottom-anchored action sheet dialog with an optional title, a scrolling list of
 * tappable text rows and a cancel button. Callers create it, call buildBottomCenter or
 * buildBottomLeft to inflate the views and create the Dialog, chain title, cancel and item
 * settings, and finally call show. The setters that touch txt_title or dialog need a build call
 * first, because those fields are null until then. Rows are added either by show with the default
 * row layout or earlier by populateItemsWithLayout with a caller's layout. A tap passes the row's
 * 1-based position to its listener and dismisses the dialog.
 */
package com.fenlezo.tao800.userCenter.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    private ScrollView sLayout_content;
    private LinearLayout lLayout_content;
    private boolean showTitle = true;
    private List<SheetItem> sheetItemList;
    private int itemWidth;
    private int itemHeight;
    private Display display;
    /**
     * Set by populateItemsWithLayout so that show does not replace those custom rows with default
     * ones.
     */
    private boolean layoutOptionsSet = false;

    public ActionSheetDialog(Context paramContext) {
        this.context = paramContext;
        // The default display supplies the full width for the sheet and the height used to cap
        // long lists.
        this.display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public ActionSheetDialog setItemHeight(int paramInt) {
        this.itemHeight = paramInt;
        return this;
    }

    public ActionSheetDialog setItemWidth(int paramInt) {
        this.itemWidth = paramInt;
        return this;
    }

    /**
     * Needs a prior build call; toggles the title view immediately rather than waiting for show.
     */
    public ActionSheetDialog setTitleVisible(boolean paramBoolean) {
        this.showTitle = paramBoolean;
        if (this.showTitle) {
            this.txt_title.setVisibility(View.VISIBLE);
            return this;
        }
        this.txt_title.setVisibility(View.GONE);
        return this;
    }

    public ActionSheetDialog buildBottomCenter() {
        View localView = LayoutInflater.from(this.context).inflate(R.layout.view_actionsheet, null);
        // The minimum width equals the display width, so the sheet spans the screen.
        localView.setMinimumWidth(this.display.getWidth());
        this.sLayout_content = ((ScrollView) localView.findViewById(R.id.sLayout_content));
        this.lLayout_content = ((LinearLayout) localView.findViewById(R.id.lLayout_content));
        this.txt_title = ((TextView) localView.findViewById(R.id.txt_title));
        this.txt_cancel = ((TextView) localView.findViewById(R.id.txt_cancel));
        // Cancel only dismisses the dialog; no item listener is called.
        this.txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                ActionSheetDialog.this.dialog.dismiss();
            }
        });

        this.dialog = new Dialog(this.context, R.style.ActionSheetDialogStyle);
        this.dialog.setContentView(localView);

        Window dialogWindow = this.dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Zero offsets keep the window flush with the edge chosen by the gravity.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Same steps as buildBottomCenter, except the window is anchored to the bottom left.
     */
    public ActionSheetDialog buildBottomLeft() {
        View localView = LayoutInflater.from(this.context).inflate(R.layout.view_actionsheet, null);
        localView.setMinimumWidth(this.display.getWidth());
        this.sLayout_content = ((ScrollView) localView.findViewById(R.id.sLayout_content));
        this.lLayout_content = ((LinearLayout) localView.findViewById(R.id.lLayout_content));
        this.txt_title = ((TextView) localView.findViewById(R.id.txt_title));
        this.txt_cancel = ((TextView) localView.findViewById(R.id.txt_cancel));
        this.txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                ActionSheetDialog.this.dialog.dismiss();
            }
        });

        this.dialog = new Dialog(this.context, R.style.ActionSheetDialogStyle);
        this.dialog.setContentView(localView);

        Window dialogWindow = this.dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Setting text also forces the title visible, overriding an earlier setTitleVisible(false).
     */
    public ActionSheetDialog setTitle(String paramString) {
        this.showTitle = true;
        this.txt_title.setVisibility(View.VISIBLE);
        this.txt_title.setText(paramString);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean paramBoolean) {
        this.dialog.setCancelable(paramBoolean);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean paramBoolean) {
        this.dialog.setCanceledOnTouchOutside(paramBoolean);
        return this;
    }

    /**
     * Items keep insertion order, and the list is created on the first add. A null color falls
     * back to Blue when the rows are built.
     */
    public ActionSheetDialog addSheetItem(String paramString, SheetItemColor paramSheetItemColor, OnSheetItemClickListener paramOnSheetItemClickListener) {
        if (this.sheetItemList == null)
            this.sheetItemList = new ArrayList();
        this.sheetItemList.add(new SheetItem(paramString, paramSheetItemColor, paramOnSheetItemClickListener));
        return this;
    }

    private void populateItems() {
        final int size;

        // With no items this adds no rows and raises no error, unlike populateItemsWithLayout,
        // which throws.
        if ((this.sheetItemList == null) || (this.sheetItemList.size() <= 0))
            return;

        size = this.sheetItemList.size();

        // with many items, limit the scroll area to half the screen height
        if (size >= 7) {
            LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.sLayout_content.getLayoutParams();
            // For example, on a 1920 pixel tall display the scroll area is fixed at 960 pixels
            // once there are seven or more items; with six or fewer it keeps its layout height.
            localLayoutParams.height = (this.display.getHeight() / 2);
            this.sLayout_content.setLayoutParams(localLayoutParams);
        }

        this.lLayout_content.removeAllViews();

        // Positions run from 1, so the third item's listener receives onClick(3).
        for (int i = 1; i <= size; ++i) {
            // The values are copied into finals so the click listener created in this iteration
            // captures this row's data.
            final int index = i;
            SheetItem sheetItem = this.sheetItemList.get(i - 1);
            final String strItem = sheetItem.text;
            SheetItemColor sheetItemColor = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;

            View view = View.inflate(this.context, R.layout.dialog_address_choose_item_default, null);
            TextView textView = (TextView) view.findViewById(R.id.item_text);
            textView.setText(strItem);

            // Color names are hex strings parsed by Color.parseColor.
            if (sheetItemColor == null)
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            else
                textView.setTextColor(Color.parseColor(sheetItemColor.getName()));

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The listener runs before the dialog is dismissed.
                    listener.onClick(index);
                    dialog.dismiss();
                }
            });
            this.lLayout_content.addView(view);
        }
    }

    /**
     * Builds rows from a caller-supplied layout resource, which must contain a TextView with id
     * item_text. It throws IllegalArgumentException if no items were added or if the layout id is
     * 0.
     */
    public ActionSheetDialog populateItemsWithLayout(int paramInt)
    {
        int size = 0;
        if ((this.sheetItemList == null) || (this.sheetItemList.size() <= 0))
            throw new IllegalArgumentException("please set sheetItem first!");

        if (paramInt == 0)
            throw new IllegalArgumentException("please choose a layout");

        // The flag is set before rows are added, so a later show keeps these rows.
        this.layoutOptionsSet = true;
        size = this.sheetItemList.size();

        if (size >= 7) {
            LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.sLayout_content.getLayoutParams();
            localLayoutParams.height = (this.display.getHeight() / 2);
            this.sLayout_content.setLayoutParams(localLayoutParams);
        }

        for (int i = 1; i <= size; ++i) {
            final int index = i;
            SheetItem sheetItem = this.sheetItemList.get(i - 1);
            final String strItem = sheetItem.text;
            SheetItemColor sheetItemColor = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;

            View view = View.inflate(this.context, paramInt, null);
            TextView textView = (TextView) view.findViewById(R.id.item_text);
            textView.setText(strItem);

            if (sheetItemColor == null)
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            else
                textView.setTextColor(Color.parseColor(sheetItemColor.getName()));

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    listener.onClick(index);
                    dialog.dismiss();
                }
            });
            this.lLayout_content.addView(view);
        }
        return this;
    }

    public void show()
    {
        // populateItems rebuilds the content layout on each call.
        if (!this.layoutOptionsSet)
            populateItems();
        this.dialog.show();
    }

    /**
     * Each constant holds a hex color string read by getName. setName changes the constant itself,
     * which affects every dialog that uses it afterwards.
     */
    public static enum SheetItemColor
    {
        Blue("#037BFF"), Red("#FD4A2E"), Black("#4d4d4d");

        private String name;

        private SheetItemColor(String paramString) {
            this.name = paramString;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String paramString) {
            this.name = paramString;
        }
    }

    /**
     * Receives the 1-based position of the tapped row.
     */
    public static abstract interface OnSheetItemClickListener
    {
        public abstract void onClick(int paramInt);
    }

    /**
     * Holds one row's text, color and listener. It is an inner class, so each instance is tied to
     * the dialog that created it.
     */
    public class SheetItem
    {
        String text;
        ActionSheetDialog.SheetItemColor color;
        ActionSheetDialog.OnSheetItemClickListener listener;

        public SheetItem(String paramString, ActionSheetDialog.SheetItemColor paramSheetItemColor, ActionSheetDialog.OnSheetItemClickListener paramOnSheetItemClickListener)
        {
            this.text = paramString;
            this.color = paramSheetItemColor;
            this.listener = paramOnSheetItemClickListener;
        }
    }
}
