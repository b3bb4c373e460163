/*
 * Displays a deal's image, title and price in a modal dialog. The confirm button opens one of two
 * web view activities for that deal, then dismisses. Deal type "1" goes to the deal-detail web
 * view. Any other type, null included, goes to the second web view with the string-resource title,
 * the share tracking labels and the current ConfigManager config. The context is cast to Activity
 * there, so the dialog must be created with an Activity.
 */
package com.fenlezo.tao800.share.operations.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import unnamed.ConfigManager;
import unnamed.ToastUtil;

/**
 * Dialog showing the deal behind a share password
 * <p/>
 */

public class DealPasswordShowDialog extends Dialog {

    private Context context;
    private Deal deal;

    @BindView(R.id.deal_img)
    FrescoDraweeView dealImg;
    @BindView(R.id.deal_title)
    TextView dealTitle;
    @BindView(R.id.deal_price)
    TextView dealPrice;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_jump_to_dealdetail)
    TextView tvJumpToDealdetail;

    public DealPasswordShowDialog(Context context, Deal deal) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.deal = deal;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layer_deal_password_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        dealImg.loadImage(deal.getImageUrl());
        // Falls back to the full title when shortTitle counts as empty by ToastUtil.isEmpty.
        dealTitle.setText(ToastUtil.isEmpty(deal.shortTitle) ? deal.title : deal.shortTitle);
        // The price is narrowed to float before formatting and is prefixed with the yuan sign.
        dealPrice.setText("￥" + ToastUtil.formatPrice((float) deal.price));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_jump_to_dealdetail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_jump_to_dealdetail:
                // Comparing from the constant side keeps a null deal_type on the else branch.
                if ("1".equals(deal.deal_type)) {
                    DealDetailWebViewActivity6_w3.invoke((Activity) context, deal.toCommonDeal());
                } else {
                    DealTaoBaoWebViewActivity5_w2.invoke((Activity) context,
                            context.getResources().getString(R.string.webview_tittle),
                            deal.toCommonDeal(), "share", "share_7", ConfigManager.getInstance().getConfig(), null);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
