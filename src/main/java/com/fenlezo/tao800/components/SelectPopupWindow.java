package com.fenlezo.tao800.components;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenlezo.tao800.R;

/**
 * The bottom sheet that asks where a new head picture comes from: the camera (btn_take_photo) or the gallery
 * (btn_pick_photo), each handed to the caller's listener; cancel closes it.
 */
public class SelectPopupWindow extends PopupWindow {

    public SelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_select_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        root.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        root.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
