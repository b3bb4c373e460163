/*
 * Builds the title bar for a personnel chat. initView inflates its own layout and fills the
 * inherited view fields, setName shows or hides an extra title line built from the name, and
 * online-status updates are ignored.
 */
package com.fenlezo.zhe800.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.LayoutRes8;
import unnamed.StringResources3;
import unnamed.StringUtil;
import unnamed.ViewIds12;

public class TitleViewForPersonnelMessage extends TitleViewForMessage {

    public TextView titleService;

    public TitleViewForPersonnelMessage(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout to this view, so the findViewById
        // lookups below only work after it.
        LayoutInflater.from(getContext()).inflate(
                LayoutRes8.im_message_personnel_title, this);
        titleService = (TextView) findViewById(ViewIds12.title_service);
        rightLayout = (RelativeLayout) findViewById(ViewIds12.right_lin);
        endMessageText = (TextView) findViewById(ViewIds12.message_end);
        endMessageText.setText(StringResources3.im_end_kefu);
        backImage = (ImageView) findViewById(ViewIds12.title_back_iv);

    }

    @Override
    public void setName(String name) {
        // Hides the line for a name that StringUtil.isEmptyString reports empty or that equals one
        // fixed literal; any other name is shown followed by a fixed suffix.
        if (StringUtil.isEmptyString(name) || name.equals("\u672a\u8bbe\u7f6e\u6635\u79f0")) {
            titleService.setVisibility(View.GONE);
        } else {
            titleService.setVisibility(View.VISIBLE);
            titleService.setText(name + "\u6b63\u5728\u4e3a\u60a8\u670d\u52a1...");
        }
    }

    /**
     * Does nothing, so this title never reflects online status.
     */
    @Override
    public void setonline(String online) {

    }
}
