/*
 * Shows a countdown, a header link and a row of deal cards parsed from the JSON value of the first
 * module, ending with a "more" card that opens the header URL. bindData parses the value, starts
 * the countdown and builds one DealItemView2 per object and then the MoreItemView. It applies
 * height, background and divider colour only when that succeeds; an empty object list or any
 * exception hides the view. setClickHandler gives every card one tracked listener, which opens the
 * card's URL and, except for the header, reports an ExposeBean with the 1-based position. The view
 * registers with EventBus on construction and attach, and unregisters on detach.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemT7Model;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.DateUtil;
import unnamed.DimenUtil;
import unnamed.ExposeManager;
import unnamed.LayoutRes9;
import unnamed.PosTypeUtil;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;
import unnamed.ViewIdResources2;
import unnamed.ImageLoadHelper;

@SuppressLint("ViewConstructor")
public class NativeTemplateT7 extends NativeBaseTemple {

    /**
     * Kept so click handlers can open schemes and the configuration callbacks can reread
     * model.height.
     */
    public Context context;
    public TemplateItemModel model;
    public CountdownView countDownView;
    public TextView jumpView;
    public LinearLayout addLayout;
    public View bottomLine;
    /**
     * Header URL, set in bindData before MoreItemView is built so that card can read it.
     */
    public String url;

    public NativeTemplateT7(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        this.context = context;
        bindData(context, model);
        setModelName("xsqdeal");
        // Registered here and on attach. onAttachedToWindow checks isRegistered first because
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    // An index of -1 marks the header link, which is not reported as an item click
    public final void setClickHandler(View view, final String url, final String modelId, final int index) {

        view.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelName() {
                return "xsqdeal";
            }

            @Override
            public String getModelIndex() {
                return modelIndex + "";
            }

            @Override
            public String getModelItemIndex() {
                return (index + 1) + "";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getStaticKey() {
                // Every click in this module reports the static key of the first module.
                return model.moduleList.get(0).static_key;
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The scheme opens before the exposure report, for the header and the cards alike.
                SchemeHelper.startFromAllScheme(context, url);
                if (index != -1) {
                    ExposeBean exposeBean = new ExposeBean();

                    exposeBean.posType = PosTypeUtil.getPosType();
                    exposeBean.posValue = PosTypeUtil.getPosValue();

                    exposeBean.modelname = "xsqdeal";
                    exposeBean.modelItemIndex = (index + 1) + "";
                    exposeBean.modelId = modelId;
                    exposeBean.modelIndex = modelIndex + "";

                    exposeBean.sourcetype = "2";
                    exposeBean.visit_type = "page_exchange";

                    ExposeManager.reportSafely(exposeBean);
                }
            }
        });
    }

    public final void initViews() {
        countDownView = (CountdownView) findView(ViewIdResources2.count_down_view);
        jumpView = (TextView) findView(ViewIdResources2.tv_jump_to_xianshiqiang);
        addLayout = (LinearLayout) findView(ViewIdResources2.layer_add);
        bottomLine = findView(ViewIdResources2.bottom_line);
    }

    public final void bindData(Context context, TemplateItemModel model) {
        inflateLayout(context,
                LayoutRes9.native_template_t7);

        initViews();

        try {
            // moduleList must hold at least one entry; an empty list throws here and the catch
            // hides the view.
            TemplateItemT7Model templateItemT7Model = DimenUtil.parseJson(model.moduleList.get(0).value, TemplateItemT7Model.class);
            if (templateItemT7Model.getObjects().size() > 0) {
                url = templateItemT7Model.getUrl();

                startCountdown(templateItemT7Model.getNextTime());

                if (model.moduleList.get(0).title != null && !StringUtil.isEmptyString(model.moduleList.get(0).title)) {
                    jumpView.setText(model.moduleList.get(0).title);
                }

                // The header passes an empty model id.
                setClickHandler(jumpView, url, "", -1);

                for (int i = 0; i < templateItemT7Model.getObjects().size(); i++) {
                    TemplateItemT7Model.ObjectsBean objectsBean = templateItemT7Model.getObjects().get(i);
                    // Cards get the 0-based i, so they report items 1 to n.
                    DealItemView2 dealItemView = new DealItemView2(context, i, objectsBean.getDealId() + "", objectsBean);
                    addLayout.addView(dealItemView);
                }
                // Its index equals the object count, so with four deals the more card reports item
                // 5.
                MoreItemView itemEndView = new MoreItemView(getContext(), templateItemT7Model.getObjects().size());
                addLayout.addView(itemEndView);

                // Size, background and divider colour are applied only on this successful path.
                DimenUtil.setViewHeight(model.height, this);
                DimenUtil.setViewBackground(model.bg_color, this);

                DimenUtil.setSplitColor(model.split_color, bottomLine);

            } else {
                setVisibility(View.GONE);
            }
        } catch (Exception e) {
            setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Starts only when the time is still ahead, so a past time leaves the countdown unstarted. The
     * value passed is whatever DateUtil.toMillis returns for that string.
     */
    public final void startCountdown(String nextTimeStr) {
        if (DateUtil.isInFuture(nextTimeStr) && !DateUtil.isInPast(nextTimeStr)) {
            countDownView.start(DateUtil.toMillis(nextTimeStr));
        }
    }

    public class MoreItemView extends LinearLayout {

        public MoreItemView(Context context, int index) {
            super(context);
            LayoutInflater.from(context).inflate(LayoutRes9.native_template_t7_deal_item_end, this);
            setClickHandler(this, url, "more", index);
        }
    }

    /**
     * One deal card: an image, the current price and the struck-through original price. A click
     * opens the object's forward URL and reports its deal id as model id.
     */
    public class DealItemView2 extends LinearLayout {

        public final ImageView image;
        public final TextView price;
        public final TextView listPrice;

        @SuppressLint("SetTextI18n")
        public DealItemView2(Context context, int index, String id, TemplateItemT7Model.ObjectsBean objectsBean) {
            super(context);
            LayoutInflater.from(context).inflate(LayoutRes9.native_template_t7_deal_item, this);
            image = (ImageView) findViewById(ViewIdResources2.img_t7);
            price = (TextView) findViewById(ViewIdResources2.tv_t7_price);
            listPrice = (TextView) findViewById(ViewIdResources2.tv_t7_list_price);

            ImageLoadHelper.setImageWithScaleType(image, objectsBean.getImageUrl(), ImageView.ScaleType.FIT_XY);

            price.setText("￥" + objectsBean.getCurrentPrice());
            listPrice.setText("￥" + objectsBean.getOriginalPrice());
            listPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            listPrice.getPaint().setAntiAlias(true);

            setClickHandler(this, objectsBean.getForwardUrl(), id, index);
        }
    }

    /**
     * The framework callback and the EventBus event both reset the height from the stored model.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DimenUtil.setViewHeight(model.height, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        DimenUtil.setViewHeight(model.height, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super runs stops the detached view from receiving further events
        // until it is attached again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
