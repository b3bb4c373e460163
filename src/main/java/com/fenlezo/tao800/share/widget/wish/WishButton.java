/*
 * A compound button that inflates its layout into itself and shows one WishItem: a title, a count
 * badge and, optionally, a check icon whose image and background follow the item's selected flag.
 * The constructor stores the item before bindViews and refreshState, since refreshState reads both
 * the bound views and the item. Selection changes go through setSelected, which writes the flag
 * back into the item and redraws.
 */
package com.fenlezo.tao800.share.widget.wish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.R;
import unnamed.WishItem;

public class WishButton extends LinearLayout {

    private RelativeLayout backgroundLayout;

    private ImageView iconView;

    private TextView titleView;

    private FrameLayout badgeLayout;

    private TextView countView;

    private WishItem item;

    public WishButton(Context context, WishItem item) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Passing attachToRoot true makes this LinearLayout the parent of the inflated views,
        // which is why findViewById on this view works in bindViews.
        layoutInflater.inflate(R.layout.wish_button_layout, this, true);
        this.item = item;
        bindViews();
        refreshState();
    }

    private void bindViews() {
        backgroundLayout = (RelativeLayout) findViewById(R.id.wish_button_container);
        iconView = (ImageView) findViewById(R.id.wish_button_icon);
        titleView = (TextView) findViewById(R.id.wish_button_text);

        badgeLayout = (FrameLayout) findViewById(R.id.wish_button_count_container);
        countView = (TextView) findViewById(R.id.wish_button_count);
    }

    private void refreshState() {
        titleView.setText(item.title);

        // The badge shows only for a positive count; zero or a negative count hides it and clears
        // its text.
        if (item.count > 0) {
            badgeLayout.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(item.count));
        } else {
            badgeLayout.setVisibility(View.GONE);
            countView.setText("");
        }
        if (item.showIcon) {
            if (item.selected) {
                backgroundLayout.setBackgroundResource(R.drawable.wish_list_track_bg);
                iconView.setImageResource(R.drawable.wish_list_track_check_icon_select);
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.wish_list_wish_bg_normal);
                iconView.setImageResource(R.drawable.wish_list_track_check_icon_normal);
            }
        } else {
            // Without an icon the background is always the normal one, whatever the selected flag
            // says.
            iconView.setVisibility(GONE);
            backgroundLayout.setBackgroundResource(R.drawable.wish_list_wish_bg_normal);
        }
    }

    public CharSequence getText() {
        return titleView.getText();
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        // refreshState resets the title to item.title, so the current text is saved first and put
        // back afterwards, keeping any text set through setText.
        CharSequence text = titleView.getText();
        item.selected = selected;
        refreshState();
        titleView.setText(text);
    }
}
