/*
 * Builds a horizontal row of deal cards from a T6 module list, and hides itself when an input is
 * null, the list is empty or binding throws. bindData inflates the layout and applies the
 * background, divider and font colours. It then checks that the first underscore-separated part of
 * the key equals the model id, and the second part picks the card class. Each module is tagged
 * with a deal-state code, the groups are joined in a fixed order, and each card gets a click
 * listener. The listener either forwards the module's value to jumpAndExpose or reports an
 * ExposeBean and opens the deal detail scheme.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemT6Model;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ColorRes5;
import unnamed.CommonUtils2;
import unnamed.ConfigChangedEvent2;
import unnamed.DateUtil;
import unnamed.DimenUtil;
import unnamed.DrawableIds8;
import unnamed.ExposeManager;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes9;
import unnamed.PosTypeUtil;
import unnamed.PriceSpanUtil;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;
import unnamed.ViewIdResources2;

@SuppressLint("ViewConstructor")
public class NativeTemplateT6 extends NativeBaseTemple {

    /**
     * Container that receives one card per displayed module, in grouped order.
     */
    public LinearLayout layerHsv;
    /**
     * Copied from the model only once modules are present; it stays 0 when bindData never gets
     * that far, so updateHeight would then apply 0.
     */
    public int height;
    /**
     * Copied from the model in bindData and read by both card classes for their title colour, so
     * it must be set before any card is built.
     */
    public String fontColor;
    public View bottomLine;

    /**
     * With a null model or T6 model the view is hidden before any layout is inflated, so the child
     * view fields stay null.
     */
    public NativeTemplateT6(Context context, TemplateItemModel model, TemplateItemT6Model t6Model) {
        super(context);
        if (model == null || t6Model == null) {
            setVisibility(View.GONE);
            return;
        }
        bindData(context, model, t6Model);
    }

    /**
     * Reapplies the height saved by bindData, because the model itself is not kept on this view.
     */
    public final void updateHeight() {
        DimenUtil.setViewHeight(height, this);
    }

    /**
     * Must run after the layout is inflated, since the lookups search that layout.
     */
    public final void initViews() {
        layerHsv = (LinearLayout) findView(ViewIdResources2.layer_native_template_t6_hsv);
        bottomLine = findView(ViewIdResources2.bottom_line);
    }

    /**
     * Everything after the colour setup sits in one try block, so any exception hides the whole
     * view. This includes reaching split[1] with a key that has no underscore.
     */
    public final void bindData(Context context, TemplateItemModel model, TemplateItemT6Model t6Model) {
        inflateLayout(context,
                LayoutRes9.native_template_t6);
        initViews();

        // An empty background colour falls back to the white resource instead of being passed to
        // setViewBackground.
        if (StringUtil.isEmptyString(model.bg_color)) {
            setBackgroundResource(ColorRes5.white);
        } else {
            DimenUtil.setViewBackground(model.bg_color, this);
        }
        DimenUtil.setSplitColor(model.split_color, bottomLine);
        fontColor = model.font_color;

        try {
            String id = model.id;
            // For a key such as "42_1", split gives ["42", "1"]: "42" must equal model.id, and "1"
            // selects ItemType1View.
            String[] split = t6Model.getKey().split("_");

            // When the prefix differs from the id, no card is added and the view stays visible at
            // its current height.
            if (split[0].equals(id)) {
                List<TemplateItemT6Model.ModulesBean> modules = t6Model.getModules();

                if (modules.size() > 0) {
                    height = model.height;
                    DimenUtil.setViewHeight(model.height, this);

                    // list1 to list5 each hold one deal-state group, and list6 is their
                    // concatenation, from which the cards are built.
                    List<TemplateItemT6Model.ModulesBean> list1 = new ArrayList<>();
                    List<TemplateItemT6Model.ModulesBean> list2 = new ArrayList<>();
                    List<TemplateItemT6Model.ModulesBean> list3 = new ArrayList<>();
                    List<TemplateItemT6Model.ModulesBean> list4 = new ArrayList<>();
                    List<TemplateItemT6Model.ModulesBean> list5 = new ArrayList<>();
                    List<TemplateItemT6Model.ModulesBean> list6 = new ArrayList<>();

                    // Group modules by deal state; the groups are shown in the order of list1..list5
                    for (int i = 0; i < modules.size(); i++) {
                        TemplateItemT6Model.ModulesBean bean = modules.get(i);
                        try {
                            // The checks run in order and the first match wins, so a module whose
                            // begin time is still ahead is tagged 1 even if it is also out of
                            // stock or expired.
                            if (!StringUtil.isEmptyString(bean.getBegin_time()) && DateUtil.isInFuture(bean.getBegin_time())) {
                                bean.setT6DealType(1);
                                list2.add(bean);
                            } else if (bean.getOos() == 1) {
                                bean.setT6DealType(3);
                                list3.add(bean);
                            } else if (!StringUtil.isEmptyString(bean.getExpire_time()) && DateUtil.isInPast(bean.getExpire_time())) {
                                bean.setT6DealType(2);
                                list4.add(bean);
                            } else if (bean.getPublish_status() == 4 || bean.getDeal_id() == 0 || bean.getPublish_status() == -11) {
                                bean.setT6DealType(4);
                                list1.add(bean);
                            } else {
                                bean.setT6DealType(5);
                                list5.add(bean);
                            }
                        } catch (Exception e) {
                            bean.setT6DealType(4);
                            list1.add(bean);
                            e.printStackTrace();
                        }
                    }

                    // The full order is tags 4, 1, 3, 2, 5. For example, input tagged 5, 2, 1
                    // becomes 1, 2, 5, and a tag-4 module would precede all of them.
                    list6.addAll(list1);
                    list6.addAll(list2);
                    list6.addAll(list3);
                    list6.addAll(list4);
                    list6.addAll(list5);

                    // Counts only the cards actually added, so the 1-based position reported on
                    // click matches the card's place in layerHsv.
                    int index = 0;
                    for (TemplateItemT6Model.ModulesBean bean : list6) {
                        LinearLayout layout = null;
                        int type = -1;

                        // A second key part other than "1" or "2" leaves layout null, so no cards
                        // are added at all.
                        if (split[1].equals("1")) {
                            layout = new ItemType1View(getContext(), bean);
                            type = 1;
                        } else if (split[1].equals("2")) {
                            layout = new ItemType2View(getContext(), bean);
                            type = 2;
                        }

                        if (layout != null) {
                            setItemClickHandler(layout, context, bean, index, type);
                            layerHsv.addView(layout);
                            index++;
                        }
                    }

                } else {
                    // An empty module list hides the view and leaves height at its previous value.
                    setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
            setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * The listener's getters give the tracked click the same model name, visit type and 1-based
     * item index that onItemClick puts in its ExposeBean. The model index comes from the inherited
     * modelIndex.
     */
    public final void setItemClickHandler(View view, final Context context, final TemplateItemT6Model.ModulesBean bean, final int index, final int type) {
        view.setOnClickListener(new TrackedClickListener() {

            @Override
            public String getModelItemIndex() {
                return (index + 1) + "";
            }

            @Override
            public String getModelIndex() {
                return modelIndex + "";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelName() {
                return "opmodule";
            }

            @Override
            public String getStaticKey() {
                return bean.getStatic_key();
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                NativeTemplateT6.this.onItemClick(context, bean, index, type);
            }
        });
    }

    /**
     * Type 1 cards jump by value whenever the value is non-empty, while type 2 cards do so only
     * when the deal id is also 0. Every other case falls through to the exposure report and the
     * detail scheme.
     */
    public final void onItemClick(Context context, TemplateItemT6Model.ModulesBean bean, int index, int type) {
        if (type == 1) {
            if (!StringUtil.isEmptyString(bean.getValue())) {
                // Passes the 1-based index, so the first card reports 1.
                jumpAndExpose(bean.getValue(), index + 1, bean.getId() + "");
                return;
            }
        } else if (type == 2) {
            if (bean.getDeal_id() == 0 && !StringUtil.isEmptyString(bean.getValue())) {
                jumpAndExpose(bean.getValue(), index + 1, bean.getId() + "");
                return;
            }
        }

        ExposeBean exposeBean = new ExposeBean();

        exposeBean.posType = PosTypeUtil.getPosType();
        exposeBean.posValue = PosTypeUtil.getPosValue();

        exposeBean.modelname = "opmodule";
        exposeBean.modelItemIndex = (index + 1) + "";
        exposeBean.modelId = bean.getId() + "";
        exposeBean.modelIndex = modelIndex + "";

        exposeBean.visit_type = "page_exchange";

        ExposeManager.reportSafely(exposeBean);

        // The exposure is reported for any context, but the detail scheme opens only for an
        // Activity context. The scheme is built from the module's zid, deal id and goods type.
        if (context instanceof Activity) {
            SchemeHelper.startFromAllScheme(getContext(), "zhe800://m.zhe800.com/mid/zdetail?zid=" + bean.getZid() + "&dealid=" + bean.getDeal_id() + "&goods_type=" + bean.getGoods_type());
        }
    }

    /**
     * Runs on the main thread, so the height change touches the view on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        updateHeight();
    }

    /**
     * Card with an image, a price, a struck-through list price, a mark shown when either price is
     * non-zero, and a badge picked by the deal-state tag. It is an inner class so it can read
     * fontColor.
     */
    public class ItemType1View extends LinearLayout {

        public ImageView image;
        public TextView price;
        public TextView listPrice;
        public TextView title;
        public ImageView mark;
        public ImageView oosMark;

        public ItemType1View(Context context, TemplateItemT6Model.ModulesBean bean) {
            super(context);
            bindItem(context, bean);
        }

        @SuppressLint("SetTextI18n")
        public final void bindItem(Context context, TemplateItemT6Model.ModulesBean bean) {
            LayoutInflater.from(context).inflate(LayoutRes9.native_template_t6_item_type1, this);
            image = (ImageView) findViewById(ViewIdResources2.img_native_template_t6_item);
            price = (TextView) findViewById(ViewIdResources2.tv_native_template_t6_item_price);
            listPrice = (TextView) findViewById(ViewIdResources2.tv_native_template_t6_item_list_price);
            title = (TextView) findViewById(ViewIdResources2.tv_native_template_t6_item_title);
            mark = (ImageView) findViewById(ViewIdResources2.mark_native_template_t6_item);
            oosMark = (ImageView) findViewById(ViewIdResources2.img_deal_oos);

            ImageLoadHelper.setImageWithScaleType(image, bean.getImage_url(), ImageView.ScaleType.FIT_XY);

            title.setText(bean.getTitle() + "");

            // Worked cases: price "0" with list price "0" hides the mark, while price "0" with
            // list price "59" shows it, because a non-zero list price sets priceVisible back to
            // true.
            boolean priceVisible = true;

            String priceString = bean.getPrice() + "";
            // Compared as strings, so only a value whose string form is exactly "0" hides the
            // price.
            if ("0".equals(priceString)) {
                price.setVisibility(View.GONE);
                priceVisible = false;
            } else {
                price.setText("¥" + PriceSpanUtil.formatPrice(priceString));
            }

            String listPriceString = bean.getList_price() + "";
            if ("0".equals(listPriceString)) {
                listPrice.setVisibility(View.GONE);
            } else {
                CommonUtils2.addStrikeThrough(listPrice);
                listPrice.setText("¥" + PriceSpanUtil.formatPrice(listPriceString));
                priceVisible = true;
            }

            mark.setVisibility(priceVisible ? VISIBLE : GONE);

            DimenUtil.setTextColor(fontColor, title);

            // Tags 2 and 5 share one badge, and tag 4 or any other value hides it.
            if (bean.getT6DealType() == 1) {
                oosMark.setImageResource(DrawableIds8.native_template_t6_3);
                oosMark.setVisibility(View.VISIBLE);
            } else if (bean.getT6DealType() == 2) {
                oosMark.setImageResource(DrawableIds8.native_template_t6_1);
                oosMark.setVisibility(View.VISIBLE);
            } else if (bean.getT6DealType() == 3) {
                oosMark.setImageResource(DrawableIds8.native_template_t6_0);
                oosMark.setVisibility(View.VISIBLE);
            } else if (bean.getT6DealType() == 5) {
                oosMark.setImageResource(DrawableIds8.native_template_t6_1);
                oosMark.setVisibility(View.VISIBLE);
            } else {
                if (oosMark.getVisibility() != View.GONE) {
                    oosMark.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Card variant that always shows both prices as PriceSpanUtil spans, with no zero check. It
     * uses the same tag-to-badge mapping as ItemType1View.
     */
    public class ItemType2View extends LinearLayout {

        public ImageView image;
        public TextView price;
        public TextView listPrice;
        public TextView title;
        public ImageView oosMark;

        public ItemType2View(Context context, TemplateItemT6Model.ModulesBean bean) {
            super(context);
            bindItem(context, bean);
        }

        @SuppressLint("SetTextI18n")
        public final void bindItem(Context context, TemplateItemT6Model.ModulesBean bean) {
            LayoutInflater.from(context).inflate(LayoutRes9.native_template_t6_item_type2, this);
            image = (ImageView) findViewById(ViewIdResources2.img_native_template_t6_item_type2);
            price = (TextView) findViewById(ViewIdResources2.tv_native_template_t6_item_type2_price);
            listPrice = (TextView) findViewById(ViewIdResources2.tv_native_template_t6_item_type2_oriprice);
            title = (TextView) findViewById(ViewIdResources2.tv_native_template_t6_item_type2_title);
            oosMark = (ImageView) findViewById(ViewIdResources2.img_deal_oos);

            ImageLoadHelper.setImageWithScaleType(image, bean.getImage_url(), ImageView.ScaleType.FIT_XY);

            title.setText(bean.getTitle() + "");

            String pbVal = PriceSpanUtil.formatPrice(bean.getPrice() + "");
            // This local String shadows the title field, which is why the colour call below goes
            // through this.title.
            String title = PriceSpanUtil.formatPrice(bean.getPrice() + "");
            price.setText(PriceSpanUtil.buildPriceSpan(pbVal, title, 11, 15));

            pbVal = PriceSpanUtil.formatPrice(bean.getList_price() + "");
            title = PriceSpanUtil.formatPrice(bean.getList_price() + "");
            listPrice.setText(PriceSpanUtil.buildPriceSpan(pbVal, title, 9, 9));
            // setFlags replaces every existing paint flag with strike-through alone, so
            // anti-aliasing is switched back on on the next line.
            listPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            listPrice.getPaint().setAntiAlias(true);

            DimenUtil.setTextColor(fontColor, this.title);

            if (bean.getT6DealType() == 1) {
                oosMark.setImageResource(DrawableIds8.native_template_t6_3);
                oosMark.setVisibility(View.VISIBLE);
            } else if (bean.getT6DealType() == 2) {
                oosMark.setImageResource(DrawableIds8.native_template_t6_1);
                oosMark.setVisibility(View.VISIBLE);
            } else if (bean.getT6DealType() == 3) {
                oosMark.setImageResource(DrawableIds8.native_template_t6_0);
                oosMark.setVisibility(View.VISIBLE);
            } else if (bean.getT6DealType() == 5) {
                oosMark.setImageResource(DrawableIds8.native_template_t6_1);
                oosMark.setVisibility(View.VISIBLE);
            } else {
                if (oosMark.getVisibility() != View.GONE) {
                    oosMark.setVisibility(View.GONE);
                }
            }

        }

    }
}
