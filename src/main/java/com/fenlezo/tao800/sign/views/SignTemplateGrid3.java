/*
 * Shows three equal-width banner images for a sign module in one row and turns a tap on any of
 * them into navigation plus a tracking event. bindData rejects any template without exactly three
 * items. Otherwise it stores the module, gives each image a third of the screen width and the
 * template height scaled to the screen, loads the item images and registers this view as their
 * click listener. onClick maps the tapped id to item index 0, 1 or 2. It opens the item in the
 * in-app web view when its type is "1" and otherwise through an ACTION_VIEW intent, then records
 * the tap with its slot number.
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

public class SignTemplateGrid3 extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private FrescoDraweeView imageOne;
    private FrescoDraweeView imageTwo;
    private FrescoDraweeView imageThree;

    private RelativeLayout itemLayout;
    /**
     * Module from the last accepted bindData call. onClick reads indexes 0 to 2 from it, and the
     * listeners set in bindData are registered only after it is assigned.
     */
    SignModuleData.Module data;

    public SignTemplateGrid3(Context context) {
        super(context);
        initViews(context);
    }

    public SignTemplateGrid3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Called by both constructors, so every field below is set before bindData can run.
     */
    private void initViews(Context context) {
        this.context = context;
        // Inflating with this view as the parent makes the layout's image views children of this
        // one, so findViewById can locate them.
        LayoutInflater.from(context).inflate(R.layout.sign_template_g3, this);
        imageOne = (FrescoDraweeView) findViewById(R.id.iv_item_one_g3);
        imageTwo = (FrescoDraweeView) findViewById(R.id.iv_item_two_g3);
        imageThree = (FrescoDraweeView) findViewById(R.id.iv_item_three_g3);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item_one_g3);
    }

    /**
     * Returns false without touching the stored data or image sizes when the item count is not
     * exactly three. A height that Integer.parseInt cannot read throws NumberFormatException after
     * data has already been replaced.
     */
    public boolean bindData(SignModuleData.Module data, int position) {
        if (data.getTemplate().getItems().size() != 3) {
            return false;
        } else {
            this.data = data;
            // Sizes are given relative to a 750px wide design
            RelativeLayout.LayoutParams imageOneParams = (RelativeLayout.LayoutParams) imageOne.getLayoutParams();
            // The template height is given on a 750px-wide scale: "200" on a 1080px screen becomes
            // 1080 * 200 / 750 = 288.
            imageOneParams.height = DisplayUtil.screenWidth * Integer.parseInt(data.getTemplate().getHeight()) / 750;
            // A third of the screen: 1080 * 250 / 750 = 360, so three images add up to the full
            // 1080px.
            imageOneParams.width = DisplayUtil.screenWidth * 250 / 750;


            // The second and third images get the same height and width as the first, so all three
            // share one row height.
            RelativeLayout.LayoutParams imageTwoParams = (RelativeLayout.LayoutParams) imageTwo.getLayoutParams();
            imageTwoParams.height = DisplayUtil.screenWidth * Integer.parseInt(data.getTemplate().getHeight()) / 750;
            imageTwoParams.width = DisplayUtil.screenWidth * 250 / 750;


            RelativeLayout.LayoutParams imageThreeParams = (RelativeLayout.LayoutParams) imageThree.getLayoutParams();
            imageThreeParams.height = DisplayUtil.screenWidth * Integer.parseInt(data.getTemplate().getHeight()) / 750;
            imageThreeParams.width = DisplayUtil.screenWidth * 250 / 750;

            // FIT_XY stretches each image to its box without keeping the image's own aspect ratio.
            imageOne.setScaleType(ImageView.ScaleType.FIT_XY);
            // Image order follows item order: item 0 is the first image, item 1 the second and
            // item 2 the third.
            imageOne.loadImage(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getImageUrl());
            imageOne.setOnClickListener(this);

            imageTwo.setScaleType(ImageView.ScaleType.FIT_XY);
            imageTwo.loadImage(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getImageUrl());
            imageTwo.setOnClickListener(this);

            imageThree.setScaleType(ImageView.ScaleType.FIT_XY);
            // Index 2 always exists here, because the size check above has already required
            // exactly three items.
            imageThree.loadImage(((SignModuleData.Item) data.getTemplate().getItems().get(2)).getImageUrl());
            imageThree.setOnClickListener(this);
        }
        // Reached only on the accepted branch, because the rejected branch has already returned
        // false.
        return true;
    }

    @Override
    public void onClick(View view) {
        // iv_item_one_g3, iv_item_two_g3 and iv_item_three_g3 map to indexes 0, 1 and 2. Any other
        // id does nothing and sends no tracking event.
        switch (view.getId()) {
            case R.id.iv_item_one_g3:
                // Type "1" opens the in-app web view. The "sign" referrer is appended with "&" to
                // a query string already in the URL, else with "?".
                if (((SignModuleData.Item) data.getTemplate().getItems().get(0)).getType().equals("1")) {
                    // Example: a URL "page?id=3" becomes "page?id=3&p_refer=sign", while "page"
                    // becomes "page?p_refer=sign".
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl()).contains("?") ? "&" : "?") + "p_refer=sign");
                } else {
                    // A non-web item with an empty URL opens nothing, but the tracking call below
                    // still runs.
                    if (!"".equals(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl())) {
                        Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(0)).getUrl());
                        Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK is needed when the stored context is not an Activity, because
                        // Android refuses to start an activity from such a context without it.
                        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(urlIntent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles the URI; the tap is ignored.
                        }
                    }
                }
                // Runs after both branches, whether or not a screen opened. The fourth argument is
                // the slot number and the fifth is the tapped item's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "1", ((SignModuleData.Item) data.getTemplate().getItems().get(0)).getId(), "", "5", "home");
                break;
            case R.id.iv_item_two_g3:
                if (((SignModuleData.Item) data.getTemplate().getItems().get(1)).getType().equals("1")) {
                    // Same web-view launch for item 1, with the same "&" or "?" choice before the
                    // referrer.
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(1)).getUrl()).contains("?") ? "&" : "?") + "p_refer=sign");
                } else {
                    // An empty URL on item 1 skips the intent launch.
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
            case R.id.iv_item_three_g3:
                // Same type check for item 2; only the exact string "1" selects the web view.
                if (((SignModuleData.Item) data.getTemplate().getItems().get(2)).getType().equals("1")) {
                    CommonWebViewActivity5_W2.invoke(context, ((SignModuleData.Item) data.getTemplate().getItems().get(2)).getTitle(), ((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl() + (String.valueOf(((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl()).contains("?") ? "&" : "?") + "p_refer=sign");
                } else {
                    // An empty URL on item 2 skips the intent launch.
                    if (!"".equals(((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl())) {
                        Uri uri = Uri.parse(((SignModuleData.Item) data.getTemplate().getItems().get(2)).getUrl());
                        Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
                        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(urlIntent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles the URI; the tap is ignored.
                        }
                    }
                }
                // Reports slot "3" with item 2's id.
                EventTracker.trackEvent("sign", "sign", "opmodule", "3", ((SignModuleData.Item) data.getTemplate().getItems().get(2)).getId(), "", "5", "home");

                break;
        }
    }
}
