/*
 * Shows a centered, cancellable dialog that lists zhuanchangMessage entries as one tappable row
 * each. The constructor only stores the list, source and list type. onCreate inflates the layout,
 * binds the views, sizes the window and then calls addBrandItems, which needs brandListLayer to be
 * bound first. Each row opens its url through SchemeHelper, or a brand detail scheme built from
 * the id when the url is empty. It then sends a tracking event whose label depends on listType and
 * source, and whose position is 1-based.
 */
package com.fenlezo.tao800.classification.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.classification.model.zhuanchangMessage;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExposeTracker2;

public class BrandItemListDialog extends Dialog {

    @BindView(R.id.brand_list_layer)
    public LinearLayout brandListLayer;   //全部品牌专场列表
    @BindView(R.id.close)
    public TextView close;  //关闭按钮
    @BindView(R.id.brand_list_dialog)  //dialog
    public RelativeLayout brand_list_dialog;

    /**
     * Kept so that onCreate and the rows can inflate views and start schemes with the dialog's own
     * context.
     */
    public Context context;
    public String source = "";  //打点需要
    public int listType = 0;  //0:品牌库全部列表 ，1: 品牌库推荐列表
    public List<zhuanchangMessage> zhuanchanglist;

    public BrandItemListDialog(Context context, List<zhuanchangMessage> list, String source, int listType) {
        super(context, R.style.brand_list_Dialog);

        this.context = context;
        zhuanchanglist = new ArrayList<>();
        zhuanchanglist = list;
        this.source = source;
        this.listType = listType;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.layer_brand_item_list_dialog, null);
        setContentView(view);

        // Binding must follow setContentView because the bound views live in the inflated layout;
        // addBrandItems below relies on brandListLayer being set here.
        ButterKnife.bind(this);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 100 px narrower than the screen, e.g. 980 px wide on a 1080 px screen; the
        // height keeps the window's existing value.
        int sW = ScreenUtil.getWidth() - 100;
        lp.width = sW;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AlertDialogStyle);

        addBrandItems();
    }


    /**
     * Both ids dismiss the dialog, so a tap on the root area outside the rows closes it just like
     * the close button.
     */
    @OnClick({R.id.close, R.id.brand_list_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.brand_list_dialog:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Adds rows in list order, and the position passed is i + 1, so the first entry is reported as
     * 1. An empty list adds nothing, while a null list throws on size().
     */
    public final void addBrandItems() {
        for (int i = 0; i < zhuanchanglist.size(); i++) {
            String name = zhuanchanglist.get(i).zhuanchangName;
            String id = zhuanchanglist.get(i).id;
            String url = zhuanchanglist.get(i).url;
            BrandItemViewItem view = new BrandItemViewItem(context, name, id, url, source, listType, i + 1);
            brandListLayer.addView(view);
        }
    }

    /**
     * One row: inflates item_brand_list_item into itself and wires a click handler from the values
     * captured at construction.
     */
    public class BrandItemViewItem extends LinearLayout {
        public TextView nameView;
        public LinearLayout containerView;

        public BrandItemViewItem(Context context, final String name, final String brandId, final String scheme, final String source, final int listType, final int position) {
            super(context);
            LayoutInflater.from(getContext()).inflate(R.layout.item_brand_list_item, this);

            nameView = (TextView) findViewById(R.id.brand_item_name);
            containerView = (LinearLayout) findViewById(R.id.brand_item_container);

            nameView.setText(name);
            containerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";
                    // A non-empty scheme is opened as given; an empty one falls back to a brand
                    // detail scheme keyed by brandId with source set to brand.
                    if (!scheme.equals("")) {
                        SchemeHelper.startFromAllScheme(BrandItemViewItem.this.getContext(), scheme);
                    } else {
                        url = "shopapp://m.shop.example/deal/brand/detail?brand_id=" + brandId + "&source=brand";
                        SchemeHelper.startFromAllScheme(BrandItemListDialog.this.context, url);
                    }
                    // listType 1 tags the event recommend_ plus source. Every other value,
                    // including the default 0, tags it brandlist_ plus source; e.g. source home at
                    // position 3 sends brandlist_home with "3" and the brand id.
                    if (listType == 1) {
                        ExposeTracker2.sendEvent("brand", "brand", "recommend_" + source, position + "", brandId + "");
                        LogUtil.d("kpw", "第二次打点recommend_" + source + position + brandId);
                    } else {
                        ExposeTracker2.sendEvent("brand", "brand", "brandlist_" + source, position + "", brandId + "");
                        LogUtil.d("kpw", "第二次打点brandlist_" + source + position + brandId);
                    }
                }
            });
        }
    }
}
