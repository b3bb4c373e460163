/*
 * Shows two side-by-side banner images for a sign module and turns a tap on either one into
 * navigation plus a tracking event. bindData accepts only a template with exactly two items. It
 * then stores the module, sizes both images from the screen width and the template height, loads
 * each item's image and registers this view as their click listener. onClick maps the tapped view
 * id to item index 0 or 1 and opens that item either in the in-app web view or through an
 * ACTION_VIEW intent. It then reports the tap with its one-based slot number.
 */
package com.fenlezo.tao800.sign.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import unnamed.EventTracker;
import unnamed.DisplayUtil;
import unnamed.SignModuleData;

public class SignTemplateGrid2 extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private FrescoDraweeView imageOne;
    private FrescoDraweeView imageTwo;
    private RelativeLayout itemLayout;
    /**
     * Module from the last accepted bindData call; onClick reads items 0 and 1 from it. The
     * listeners set in bindData are registered only after this field is assigned.
     */
    SignModuleData.Module data;

    public SignTemplateGrid2(Context context) {
        super(context);
        initViews(context);
    }

    public SignTemplateGrid2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors end here, so the view fields are filled whichever constructor the inflater
     * or caller uses.
     */
    private void initViews(Context context) {
        this.context = context;
        // Inflating with this view as the parent attaches the layout's children here, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sign_template_g2, this);
        imageOne = (FrescoDraweeView) findViewById(R.id.iv_item_one_g2);
        imageTwo = (FrescoDraweeView) findViewById(R.id.iv_item_two_g2);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item_one_g2);
    }

    /**
     * Returns false and leaves the stored data and sizes as they were when the template does not
     * hold exactly two items, so the caller can try another template. A height Integer.parseInt
     * cannot read throws NumberFormatException after data has already been replaced.
     */
    public boolean bindData(SignModuleData.Module data, int position) {
        if (data.getTemplate().getItems().size() != 2) {
            return false;
        } else {
            this.data = data;
            // Sizes are given relative to a 750px wide design
            RelativeLayout.LayoutParams imageOneParams = (RelativeLayout.LayoutParams) imageOne.getLayoutParams();
            // Each image takes half the screen width: on a 1080px screen, 1080 * 375 / 750 = 540.
            // Multiplying before dividing keeps the integer result from rounding down to zero
            // early.
            imageOneParams.width = DisplayUtil.screenWidth * 375 / 750;
            // The template height is scaled by the same ratio: height "200" on a 1080px screen
            // gives 1080 * 200 / 750 = 288.
            imageOneParams.height = DisplayUtil.screenWidth * Integer.parseInt(data.getTemplate().getHeight()) / 750;
            RelativeLayout.LayoutParams imageTwoParams = (RelativeLayout.LayoutParams) imageTwo.getLayoutParams();
            imageTwoParams.width = DisplayUtil.screenWidth * 375 / 750;
            imageTwoParams.height = DisplayUtil.screenWidth * Integer.parseInt(data.getTemplate().getHeight()) / 750;

            // FIT_XY stretches the image to fill the computed box, ignoring its own aspect ratio.
            imageOne.setScaleType(ImageView.ScaleType.FIT_XY);
            // Item 0 feeds the first image and item 1 the second; the cast expects the items list
            // to hold SignModuleData.Item objects.
            imageOne.loadImage(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getImageUrl());
            imageOne.setOnClickListener(this);

            imageTwo.setScaleType(ImageView.ScaleType.FIT_XY);
            imageTwo.loadImage(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getImageUrl());
            imageTwo.setOnClickListener(this);

            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // The view id picks the item: iv_item_one_g2 is index 0 and iv_item_two_g2 is index 1. Any
        // other id does nothing and sends no tracking event.
        switch (view.getId()) {
            case R.id.iv_item_one_g2:
                if (((SignModuleData.Item) data.getTemplate().getItems().get(0)).getType().equals("1")) {
                    // Type "1" opens the in-app web view. The "sign" referrer is appended with
                    // "&" to a query string already in the URL, else with "?".
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl()).contains("?") ? "&" : "?") + "p_refer=sign");
                } else {
                    // A non-web item with an empty URL opens nothing, but the tracking call after
                    // this branch still runs.
                    if (!"".equals(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl())) {
                        Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl());
                        Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK lets startActivity work when the stored context is not an
                        // Activity, since Android refuses such a launch without it.
                        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(urlIntent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles the URI; the tap is ignored.
                        }
                    }

                }
                // Runs after either branch, whether or not anything opened. The fourth argument is
                // the one-based slot, "1" here, and the fifth is the item's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "1", ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getId(), "", "5", "home");
                break;
            case R.id.iv_item_two_g2:
                if (((SignModuleData.Item) data.getTemplate().getItems().get(1)).getType().equals("1")) {
                    // Same as the first slot, for item 1. Example: "page?id=3" becomes
                    // "page?id=3&p_refer=sign" and "page" becomes "page?p_refer=sign".
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl()).contains("?") ? "&" : "?") + "p_refer=sign");
                } else {
                    // As in the first slot, an empty URL skips the launch.
                    if (!"".equals(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl())) {
                        Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl());
                        Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(urlIntent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles the URI; the tap is ignored.
                        }
                    }
                }
                // Reports slot "2" with item 1's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "2", ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getId(), "", "5", "home");

                break;
        }
    }
}
