/*
 * Handles taps on a four-image grid inflated from its layout, routing each image to one module
 * item and logging the tap. initViews inflates the layout into this view and looks up the four
 * image views, a container and two text views. onClick reads items from the module held in data,
 * so data must be set, with at least four items, before an image click reaches it. A tap on an
 * item of type "1" opens the in-app web view with a checkin referrer. Any other type goes straight
 * to an ACTION_VIEW intent, and each handled tap ends with a tracking event carrying its slot
 * number, 1 to 4.
 */
package com.fenlezo.tao800.sign.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import unnamed.EventTracker;
import unnamed.SignModuleData;

public class SignTemplateGrid4 extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private FrescoDraweeView imageOne;
    private FrescoDraweeView imageTwo;
    private FrescoDraweeView imageThree;
    private FrescoDraweeView imageFour;
    private RelativeLayout itemLayout;
    private TextView lineOne;
    private TextView lineThree;
    /**
     * Package-private and the only item source for onClick. Slot n reads index n - 1, so the items
     * must be in display order.
     */
    SignModuleData.Module data;

    public SignTemplateGrid4(Context context) {
        super(context);
        initViews(context);
    }

    public SignTemplateGrid4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this, so the view fields are set however the view is created.
     */
    private void initViews(Context context) {
        this.context = context;
        // Inflating with this view as the parent puts the layout's children inside it, which lets
        // findViewById below reach them.
        LayoutInflater.from(context).inflate(R.layout.sign_template_g4, this);
        imageOne = (FrescoDraweeView) findViewById(R.id.iv_item_one);
        imageTwo = (FrescoDraweeView) findViewById(R.id.iv_item_two);
        imageThree = (FrescoDraweeView) findViewById(R.id.iv_item_three);
        imageFour = (FrescoDraweeView) findViewById(R.id.iv_item_four);
        itemLayout = (RelativeLayout) findViewById(R.id.rl_item_one);
        lineOne = (TextView) findViewById(R.id.tv_line_one);
        lineThree = (TextView) findViewById(R.id.tv_line_three);
    }


    @Override
    public void onClick(View view) {
        // iv_item_one to iv_item_four map to indexes 0 to 3. An id outside them falls through with
        // no navigation and no tracking.
        switch (view.getId()) {
            case R.id.iv_item_one:
                // Only the exact string "1" selects the web view; a value such as "01" takes the
                // intent branch.
                if (((SignModuleData.Item) data.getTemplate().getItems().get(0)).getType().equals("1")) {
                    // Type "1" opens the in-app web view with a "checkin" referrer rather than
                    // "sign". The referrer is appended with "&" to a query string already in
                    // the URL, else with "?".
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl()).contains("?") ? "&" : "?") + "p_refer=checkin");
                } else {
                    // Every other type is launched with no empty-URL check. If no installed app
                    // handles the parsed URI, the tap opens nothing.
                    Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl());
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets startActivity work when the stored context is not an Activity,
                    // since Android refuses that launch without the flag.
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(urlIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles the URI; the tap is ignored.
                    }
                }
                // Runs whichever branch was taken, even when nothing opened. The fourth argument
                // is the one-based slot and the fifth is the item's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "1", ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getId(), "", "5", "home");
                break;
            case R.id.iv_item_two:
                if (((SignModuleData.Item) data.getTemplate().getItems().get(1)).getType().equals("1")) {
                    // Example: "page?id=3" becomes "page?id=3&p_refer=checkin" and "page" becomes
                    // "page?p_refer=checkin".
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl()).contains("?") ? "&" : "?") + "p_refer=checkin");
                } else {
                    // The same unchecked launch as the first slot, using item 1's URL.
                    Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl());
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(urlIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles the URI; the tap is ignored.
                    }
                }
                // Reports slot "2" with item 1's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "2", ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getId(), "", "5", "home");

                break;
            case R.id.iv_item_three:
                if (((SignModuleData.Item) data.getTemplate().getItems().get(2)).getType().equals("1")) {
                    // The same web-view launch for item 2, with the checkin referrer.
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(2)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl()).contains("?") ? "&" : "?") + "p_refer=checkin");
                } else {
                    Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl());
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(urlIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles the URI; the tap is ignored.
                    }
                }
                // Reports slot "3" with item 2's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "3", ((SignModuleData.Item) data.getTemplate().getItems().get(2)).getId(), "", "5", "home");

                break;
            case R.id.iv_item_four:
                if (((SignModuleData.Item) data.getTemplate().getItems().get(3)).getType().equals("1")) {
                    // Item 3 is the last index this grid reads, so a module with fewer than four
                    // items fails on this slot.
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(3)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(3)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(3)).getUrl()).contains("?") ? "&" : "?") + "p_refer=checkin");
                } else {
                    // The same unchecked launch, using item 3's URL.
                    Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(3)).getUrl());
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(urlIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles the URI; the tap is ignored.
                    }
                }
                // Reports slot "4" with item 3's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "4", ((SignModuleData.Item) data.getTemplate().getItems().get(3)).getId(), "", "5", "home");

                break;
        }
    }
}
