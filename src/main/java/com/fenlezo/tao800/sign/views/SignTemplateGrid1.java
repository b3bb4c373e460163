/*
 * Renders a sign-page template that holds exactly one image item as a full-width banner, and opens
 * that item's link on tap. bindTemplate rejects other item counts, stores the template, sizes the
 * image from the template height and starts the load. The click listener is set only there, so
 * onClick always sees a stored template.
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

import unnamed.DisplayUtil;
import unnamed.EventTracker;
import unnamed.SignTemplateBean;

public class SignTemplateGrid1 extends RelativeLayout implements
        View.OnClickListener{
    private Context context;
    private FrescoDraweeView imageView;
    SignTemplateBean.Template template;

    public SignTemplateGrid1(Context context) {
        super(context);
        init(context);
    }

    public SignTemplateGrid1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sign_template_g1, this);
        imageView = (FrescoDraweeView) findViewById(R.id.iv_item_one_g1);
    }

    /**
     * Returns false and changes nothing when the item count is not 1. Height is the screen width
     * times the template height divided by 750: with a 1080 px screen and a height of "200",
     * 1080*200/750 gives 288 px. Integer.parseInt throws if the height is not a whole number.
     */
    public boolean bindTemplate(SignTemplateBean.Template templateData, int position) {
        if (templateData.getContent().getItems().size() != 1)
            return false;
        template = templateData;
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.height = DisplayUtil.screenWidth * Integer.parseInt(templateData.getContent().getHeight()) / 750;
        layoutParams.width = DisplayUtil.screenWidth;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.loadImage(templateData.getContent().getItems().get(0).getImageUrl());
        imageView.setOnClickListener(this);
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_item_one_g1:
                // Type "1" opens the URL in the in-app web view with p_refer=sign added, using &
                // when the URL already has a query; a?x=1 becomes a?x=1&p_refer=sign. Other types
                // pass a non-empty URL to any app that can view it.
                if (template.getContent().getItems().get(0).getType().equals("1")) {
                    String url = template.getContent().getItems().get(0).getUrl();
                    CommonWebViewActivity5_W2.invoke(context, template.getContent().getItems().get(0).getTitle(),
                            url + (url != null && url.contains("?") ? "&" : "?") + "p_refer=sign");
                } else{
                    if(!"".equals(template.getContent().getItems().get(0).getUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(template.getContent().getItems().get(0).getUrl()));
                        // NEW_TASK lets the start work even when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles the URI; the tap is ignored.
                        }
                    }
                }
                // The module click is logged on every tap, whether or not a page was opened.
                EventTracker.onModuleEvent("sign", "sign", "opmodule", "1", template.getContent().getItems().get(0).getId(), "", "5", "home");
                break;

            default:
                break;
        }

    }
}
