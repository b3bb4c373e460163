/*
 * A horizontal LinearLayout that centres one 18sp TextView holding the title. A screen places it
 * by handing over its own title container's id.
 */
package com.fenlezo.tao800.components.title;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The legacy screens' title bar: one centred title, put into the screen's title container by its id. */
public class TitleView extends LinearLayout {

    private final TextView titleText;

    public TitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setTextSize(18);
        addView(titleText);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * The id must name a ViewGroup in the activity's current layout; the title then fills it
     * completely.
     */
    public void addIntoView(Activity activity, int containerId) {
        ((ViewGroup) activity.findViewById(containerId)).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The same as the other addIntoView, with the arguments in the opposite order.
     */
    public void addIntoView(int containerId, Activity activity) {
        addIntoView(activity, containerId);
    }
}
