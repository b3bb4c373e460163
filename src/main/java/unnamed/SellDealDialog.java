/*
 * Builds a dimmed dialog from a deal JSON object that touches outside it do not close. It fills
 * the image, title and price once, at construction. Either button dismisses it, and the jump
 * button first hands the deal's page url to DealJumpDialog's click handling.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;
import com.fenlezo.zhe800.share.models.Deal;

/**
 * Shows the deal a copied share code points at (image, title, price); the jump button opens its
 * page in the app.
 */
public class SellDealDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public Deal deal;

    public SellDealDialog(Context context, JsonObjectWrapper dealObj) {
        super(context, StyleRes3.dialog_style);
        getWindow().setDimAmount(0.6f);
        this.context = context;
        try {
            this.deal = new Deal(dealObj);
        } catch (Exception e) {
            e.printStackTrace();
            this.deal = new Deal();
        }
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.layer_deal_password_dialog);
        setCanceledOnTouchOutside(false);
        FrescoDraweeView dealImg = (FrescoDraweeView) findViewById(ViewIdResources2.deal_img);
        TextView dealTitle = (TextView) findViewById(ViewIdResources2.deal_title);
        TextView dealPrice = (TextView) findViewById(ViewIdResources2.deal_price);
        ImageLoadHelper.setImageUrl(dealImg, deal.getImageUrl());
        // The short title is preferred; the full title is shown only when the short one is null or
        // empty.
        dealTitle.setText(TextUtils.isEmpty(deal.shortTitle) ? deal.title : deal.shortTitle);
        dealPrice.setText("￥" + CommonUtils2.centsToString(deal.price));
        findViewById(ViewIdResources2.tv_cancel).setOnClickListener(this);
        findViewById(ViewIdResources2.tv_jump_to_dealdetail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIdResources2.tv_jump_to_dealdetail) {
            // The deal's own wap_url wins; otherwise the H5 detail url base followed by the deal
            // id is used.
            String url = !TextUtils.isEmpty(deal.wap_url) ? deal.wap_url
                    : NetworkUtils.getNetwork().DEAL_H5_URL + deal.id;
            // Same jump as the activity-code dialog: http(s) urls open in the in-app web page.
            new DealJumpDialog(context, deal.title, url).onClick(v);
        }
        // Runs for every click, so cancel and jump both close the dialog.
        dismiss();
    }
}
