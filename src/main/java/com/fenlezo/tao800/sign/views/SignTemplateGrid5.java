/*
 * Handles taps on a five-image grid inflated from its layout, sending each image to its module
 * item and logging the tap. initViews inflates the layout into this view and finds five image
 * views, a container and three text views. onClick reads item n - 1 of the module in data for slot
 * n, so data must be set, with at least five items, before an image click reaches it. An item of
 * type "1" opens in the in-app web view with a checkin referrer. Any other type is handed to an
 * ACTION_VIEW intent, and each handled tap then sends a tracking event with its slot number, 1 to
 * 5.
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

public class SignTemplateGrid5 extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private FrescoDraweeView imageOne;
    private FrescoDraweeView imageTwo;
    private FrescoDraweeView imageThree;
    private FrescoDraweeView imageFour;
    private FrescoDraweeView imageFive;
    private RelativeLayout itemLayout;
    private TextView lineOne;
    private TextView lineThree;
    private TextView lineFive;
    /**
     * Package-private and the only item source for onClick. Its items must be in display order,
     * since image n reads index n - 1.
     */
    SignModuleData.Module data;

    public SignTemplateGrid5(Context context) {
        super(context);
        initViews(context);
    }

    public SignTemplateGrid5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Shared by both constructors, so the fields are set before any click can arrive.
     */
    private void initViews(Context context) {
        this.context = context;
        // Inflating with this view as the parent attaches the layout's children here, so the
        // lookups below succeed.
        LayoutInflater.from(context).inflate(R.layout.sign_template_g5, this);
        imageOne = (FrescoDraweeView) findViewById(R.id.iv_item_one_g5);
        imageTwo = (FrescoDraweeView) findViewById(R.id.iv_item_two_g5);
        imageThree = (FrescoDraweeView) findViewById(R.id.iv_item_three_g5);
        imageFour = (FrescoDraweeView) findViewById(R.id.iv_item_four_g5);
        imageFive = (FrescoDraweeView) findViewById(R.id.iv_item_five_g5);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item_one_g5);
        lineOne = (TextView) findViewById(R.id.tv_line_one_g5);
        lineFive = (TextView) findViewById(R.id.tv_line_five_g5);
        lineThree = (TextView) findViewById(R.id.tv_line_three_g5);


    }


    @Override
    public void onClick(View view) {
        // iv_item_one_g5 to iv_item_five_g5 map to indexes 0 to 4. Any other id does nothing and
        // sends no tracking event.
        switch (view.getId()) {
            case R.id.iv_item_one_g5:
                // Type "1" opens the in-app web view with a "checkin" referrer rather than "sign".
                // The referrer is appended with "&" to a query string already in the URL, else
                // with "?".
                if (((SignModuleData.Item) data.getTemplate().getItems().get(0)).getType().equals("1")) {
                    // Example: "page?id=3" becomes "page?id=3&p_refer=checkin" and "page" becomes
                    // "page?p_refer=checkin". String.valueOf keeps the contains check from
                    // throwing on a null URL.
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl()).contains("?") ? "&" : "?") + "p_refer=checkin");
                } else {
                    // Other types are parsed and launched even when the URL is empty. Uri.parse
                    // accepts any string, so a URI no installed app can handle opens nothing.
                    Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl());
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is needed when the stored context is not an Activity, because
                    // Android refuses that launch without it.
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(urlIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open this URI.
                    }
                }
                // Sent after either branch, even when nothing opened. The fourth argument is the
                // slot and the fifth is the item's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "1", ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getId(), "", "5", "home");

                break;
            case R.id.iv_item_two_g5:
                if (((SignModuleData.Item) data.getTemplate().getItems().get(1)).getType().equals("1")) {
                    // Only the exact type "1" reaches this web-view branch for item 1; every other
                    // value falls to the intent.
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl()).contains("?") ? "&" : "?") + "p_refer=checkin");
                } else {
                    // The same unchecked intent launch as slot one, with item 1's URL.
                    Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl());
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(urlIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open this URI.
                    }
                }
                // Reports slot "2" with item 1's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "2", ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getId(), "", "5", "home");

                break;
            case R.id.iv_item_three_g5:
                if (((SignModuleData.Item) data.getTemplate().getItems().get(2)).getType().equals("1")) {
                    // The same web-view launch for item 2, with the checkin referrer added after
                    // "&" or "?".
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(2)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl()).contains("?") ? "&" : "?") + "p_refer=checkin");
                } else {
                    // The same unchecked intent launch, with item 2's URL.
                    Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl());
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(urlIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open this URI.
                    }
                }
                // Reports slot "3" with item 2's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "3", ((SignModuleData.Item) data.getTemplate().getItems().get(2)).getId(), "", "5", "home");

                break;
            case R.id.iv_item_four_g5:
                if (((SignModuleData.Item) data.getTemplate().getItems().get(3)).getType().equals("1")) {
                    // The same web-view launch for item 3.
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(3)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(3)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(3)).getUrl()).contains("?") ? "&" : "?") + "p_refer=checkin");
                } else {
                    // The same unchecked intent launch, with item 3's URL.
                    Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(3)).getUrl());
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(urlIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open this URI.
                    }
                }
                // Reports slot "4" with item 3's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "4", ((SignModuleData.Item) data.getTemplate().getItems().get(3)).getId(), "", "5", "home");

                break;
            case R.id.iv_item_five_g5:
                // Item 4 is the highest index read, so data needs at least five items for this
                // slot to work.
                if (((SignModuleData.Item) data.getTemplate().getItems().get(4)).getType().equals("1")) {
                    // The same web-view launch for item 4, with the checkin referrer.
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(4)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(4)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(4)).getUrl()).contains("?") ? "&" : "?") + "p_refer=checkin");
                } else {
                    // The same unchecked intent launch, with item 4's URL.
                    Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(4)).getUrl());
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(urlIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open this URI.
                    }
                }
                // Reports slot "5" with item 4's id, the last slot in this grid.
                EventTracker.trackEvent("sign", "sign", "opmodule", "5", ((SignModuleData.Item) data.getTemplate().getItems().get(4)).getId(), "", "5", "home");

                break;
        }
    }
}
