/*
 * Builds a horizontal strip of entry icons from a template model. applyLayout sizes the strip and
 * each entry from the screen width and the model height. initView then fills in the background,
 * the scroll bar colors and one ModuleItemView per module. With more than five modules the strip
 * scrolls, and a bar follows the scroll percent. A sign-in entry rewrites its title and tag from
 * login state and cached sign data. The view and every entry register with EventBus, so a
 * ConfigChangedEvent or a system configuration change reruns the sizing through the shared
 * itemWidth, itemHeight and itemMargin fields.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CacheStore;
import unnamed.ColorUtil;
import unnamed.ConfigChangedEvent;
import unnamed.DimenUtil;
import unnamed.DrawableIds;
import unnamed.ImageLoadHelper;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutRes;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import unnamed.ViewIdResources;

/**
 * 新 T1 布局
 * 1. 多余 5 个可滑动
 * 2. 颜色使用接口的配置
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateT1New extends NativeBaseTemple {

    /**
     * Kept so refreshLayout can reset display metrics from the same context and rerun applyLayout
     * on the same model.
     */
    public Context context;
    public TemplateItemModel model;

    // 布局
    public ImageView bgImage;
    public SnapHorizontalView horizontalView;
    public FrameLayout iconContainer;
    public LinearLayout layerContainer;
    public FrameLayout scrollBarContainer;
    public SnapScrollBar scrollBar;
    public ImageView scrollBarBg;
    public View bottomLine;
    /**
     * Icon edge length in pixels (the icon is square). applyLayout sets it and every
     * ModuleItemView reads it, so it must be computed before any entry is created.
     */
    public int itemHeight;
    /**
     * Pixel width given to each entry: a fifth of the screen when the strip scrolls, otherwise an
     * even share of the screen width.
     */
    public int itemWidth;
    /**
     * Extra height in pixels added below the icon in each entry's inner layout.
     */
    public int itemMargin;

    public NativeTemplateT1New(Context context, TemplateItemModel itemModel) {
        super(context);
        // Registered at construction. onAttachedToWindow registers again only if
        // onDetachedFromWindow has unregistered in between.
        EventBus.getDefault().register(this);
        initView(context, itemModel);
    }

    public final void initView(Context context, TemplateItemModel itemModel) {
        this.context = context;
        this.model = itemModel;
        // Inflation and bindViews must run before applyLayout, which reads scrollBarContainer,
        // scrollBar, iconContainer and layerContainer.
        inflateLayout(context, LayoutRes.native_template_t1_new);
        bindViews();

        // Fewer than three modules hides the view and stops here, so no background, colors or
        // entries are bound.
        if (!applyLayout(itemModel)) {
            return;
        }

        // bg
        if (!StringUtil.isEmptyString(itemModel.bg_pic)) {
            ImageLoadHelper.setImageWithScaleType(bgImage, itemModel.bg_pic, ImageView.ScaleType.FIT_XY);
        } else {
            DimenUtil.setBackgroundColor(itemModel.bg_color, bgImage);
        }

        // scroll bar
        if (itemModel.moduleList.size() > 5) {
            if (!StringUtil.isEmptyString(itemModel.scroll_bg_image)) {
                ImageLoadHelper.setImageWithScaleType(scrollBarBg, itemModel.scroll_bg_image, ImageView.ScaleType.FIT_XY);
            } else {
                DimenUtil.setBackgroundColor(itemModel.scroll_bg_color, scrollBarContainer);
            }
            // Track and thumb colors each pass an ARGB fallback to ColorUtil.parseColor.
            scrollBar.setBgColor(ColorUtil.parseColor(itemModel.scroll_bottom_color, 0xfff0f0f0));
            scrollBar.setBarColor(ColorUtil.parseColor(itemModel.scroll_color, 0xffe60044));
        }

        // color
        DimenUtil.setLineColor(itemModel.split_color, bottomLine);

        // bind modules
        for (int i = 0; i < itemModel.moduleList.size(); i++) {
            // Each entry reads the outer itemHeight and itemMargin while it is constructed, so its
            // icon size reflects the applyLayout that just ran. Its index selects its module.
            ModuleItemView moduleItem = new ModuleItemView(context, itemModel, i);
            // Every entry is itemWidth wide and fills the container height, which applyLayout set
            // to the model height.
            layerContainer.addView(moduleItem, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            // The click index matches the module's position in moduleList.
            bindModuleClick(moduleItem, i, itemModel.moduleList.get(i));
        }

        // bind page scroll
        horizontalView.setOnScrollCallback((scrollX, scrollY, oldScrollX, oldScrollY, percent) -> {
            if (scrollBar != null) {
                scrollBar.setProgress(percent);
            }
        });
    }

    /**
     * Casts assume the view types declared in the inflated layout. All lookups must happen before
     * applyLayout touches these fields.
     */
    public final void bindViews() {
        horizontalView = (SnapHorizontalView) findView(ViewIdResources.snap_horizontal_view);
        scrollBar = (SnapScrollBar) findView(ViewIdResources.snap_scroll_bar);
        iconContainer = (FrameLayout) findView(ViewIdResources.icon_container);
        scrollBarContainer = (FrameLayout) findView(ViewIdResources.snap_scroll_bar_container);
        scrollBarBg = (ImageView) findView(ViewIdResources.snap_scroll_bar_bg);
        layerContainer = (LinearLayout) findView(ViewIdResources.layer_native_template_t1_hsv);
        bottomLine = findView(ViewIdResources.bottom_line);
        bgImage = (ImageView) findView(ViewIdResources.t1_bg);
    }

    /**
     * 应用布局
     *
     * @return 能否显示
     */
    public final boolean applyLayout(TemplateItemModel itemModel) {
        // 入口少于 3 个不显示
        int modulesSize = itemModel.moduleList.size();
        // Returns false after hiding the view when there are fewer than three modules, for example
        // two. Otherwise it sizes the entries and heights and returns true.
        if (modulesSize < 3) {
            setVisibility(GONE);
            return false;
        }

        // item size
        if (modulesSize > 5) {
            // 宽度
            itemWidth = (int) (ScreenUtil.getWidth() / 5f);
        } else {
            // Five or fewer modules split the screen width evenly with integer division; for
            // example, 1080 px over 4 modules gives 270 each.
            itemWidth = ScreenUtil.getWidth() / modulesSize;
        }

        // Scales the model height from a 750-wide design to the screen, then takes 110/180 of it.
        // For example, height 180 on a 1080 px screen gives 180*1080/750 = 259.2, then
        // 259.2*110/180 = 158.4, cast to 158.
        itemHeight = (int) (itemModel.height * ScreenUtil.getWidth() / 750f * 110 / 180);

        initMargin();
        // 图标尺寸不超过入口宽度
        int maxWidth = itemWidth - ScreenUtil.dipToPx(getContext(), 6);
        // Caps the icon so it leaves 6dp spare inside its entry. For example, itemWidth 216 minus
        // 18 px (6dp at density 3) caps at 198, so 158 stays.
        if (itemHeight > maxWidth) {
            itemHeight = maxWidth;
        }

        // The view's own height starts at the model height and grows by 24 when the scroll bar
        // strip is shown.
        int height = itemModel.height;
        if (modulesSize > 5) {
            // 显示滚动条
            scrollBarContainer.setVisibility(VISIBLE);
            // 宽度
            int dp70 = ScreenUtil.dip2px(getContext(), 70);
            // The thumb narrows as modules increase. For example, 70dp = 210 px with 8 modules
            // gives 5*210/8 = 131 by integer division; any result under 50 is raised to 50.
            int barWidth = 5 * dp70 / modulesSize;
            // 设置最小宽度
            barWidth = barWidth < 50 ? 50 : barWidth;
            // height
            DimenUtil.setHeight(24, scrollBarContainer);
            scrollBar.setBarWidth(barWidth);
            height += 24;
        } else {
            scrollBarContainer.setVisibility(GONE);
        }
        // The view gets the model height plus the bar strip, while the icon and scroll containers
        // keep exactly the model height.
        DimenUtil.setHeight(height, this);
        DimenUtil.setHeight(itemModel.height, iconContainer);
        DimenUtil.setHeight(itemModel.height, layerContainer);
        return true;
    }

    public final void initMargin() {
        // Recomputed from 3dp on each applyLayout, so a density change reaches the margin.
        itemMargin = ScreenUtil.dipToPx(getContext(), 3);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only if absent, because the constructor already registered and EventBus throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view stops receiving ConfigChangedEvent until it is attached again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A system configuration change takes the same path as a ConfigChangedEvent.
        refreshLayout();
    }

    public final void refreshLayout() {
        // Screen metrics are refreshed from this view's context first, so ScreenUtil.getWidth in
        // applyLayout sees the new size.
        ScreenUtil.setContextDisplay(context);
        applyLayout(model);

        // Existing entries only receive the new itemWidth here; each entry resizes its own icon in
        // its own ConfigChangedEvent subscriber.
        for (int i = 0; i < layerContainer.getChildCount(); i++) {
            View child = layerContainer.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.width = itemWidth;
        }
    }

    /**
     * One entry: a square icon, a title and a tag text. As an inner class it reads the outer
     * itemHeight, itemMargin and sign-in helpers.
     */
    public class ModuleItemView extends LinearLayout {

        public RelativeLayout itemLayout;
        public ImageView itemImage;
        public TextView titleText;
        public TextView numText;
        /**
         * Position of this entry's module in model.moduleList.
         */
        public int index = 0;

        public ModuleItemView(Context context, TemplateItemModel model, int index) {
            super(context);
            // Registered so that a ConfigChangedEvent resizes the icon; attach and detach keep the
            // registration in step with the window.
            EventBus.getDefault().register(this);
            this.index = index;
            bindItem(context, model);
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
            EventBus.getDefault().unregister(this);
            super.onDetachedFromWindow();
        }

        @SuppressLint("SetTextI18n")
        public final void bindItem(Context context, TemplateItemModel model) {
            LayoutInflater.from(context).inflate(LayoutRes.native_template_t1_item, this);
            setGravity(Gravity.CENTER);
            itemLayout = findViewById(ViewIdResources.layer_native_template_t1_item1_in);
            itemImage = findViewById(ViewIdResources.image_native_template_t1_item1);
            numText = findViewById(ViewIdResources.tv_native_template_t1_item1_num);
            titleText = findViewById(ViewIdResources.tv_native_template_t1_item1);

            // The icon is itemHeight square. The inner layout spans the entry's width and is tall
            // enough for the icon plus itemMargin.
            DimenUtil.setSize(itemHeight, itemHeight, itemImage);
            DimenUtil.setSize(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + itemMargin, itemLayout);

            final TemplateItemModel.Module moduleItem = model.moduleList.get(index);
            ImageLoadHelper.setImageWithScaleAndPlaceholders(itemImage, moduleItem.pic,
                    ImageView.ScaleType.FIT_XY, DrawableIds.default_icon_round, DrawableIds.default_icon_round);

            // All entries share the model's font_color for their titles.
            DimenUtil.setTextColor(model.font_color, titleText);
            titleText.setText(moduleItem.title);

            // 签到
            if (moduleItem.homekey == 19) {
                updateSignInEntry(titleText, numText, moduleItem);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onConfigurationChanged(ConfigChangedEvent event) {
            // Reapplies sizes from the outer fields as they stand when this event is delivered.
            DimenUtil.setSize(itemHeight, itemHeight, itemImage);
            DimenUtil.setSize(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + itemMargin, itemLayout);
        }
    }

    // 签到相关
    public final void updateSignInEntry(TextView textView, TextView textView2, TemplateItemModel.Module item) {
        // Logged out: the configured no-login text, or 赚积分 by default, plus the 新人礼 tag when the
        // switch equals 1. Logged in: status text is applied only when the cached sign data is
        // non-empty; otherwise the title stays as bound.
        if (!Tao800Application.isUserLoggedIn()) {
            if (StringUtil.isEmptyString(item.sign_in_text_no_login)) {
                textView.setText("赚积分");
            } else {
                textView.setText(item.sign_in_text_no_login);
            }
            //新人礼
            if (SwitchConfig.newUserGiftSwitch() == 1) {
                textView2.setText("新人礼");
                textView2.setVisibility(VISIBLE);
            }
        } else {
            String signData = CacheStore.getSignData();
            if (!StringUtil.isEmptyString(signData)) {
                applySignInStatus(textView, textView2, item, signData);
            }
        }

        // A visible tag of three or more characters with RelativeLayout params gets a negative
        // right margin. The margin is half the gap between entry width and icon, capped at 25; for
        // example, (216 - 158) / 2 = 29 gives -25.
        if (textView2.getVisibility() == VISIBLE) {
            ViewGroup.LayoutParams layoutParams = textView2.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams instanceof RelativeLayout.LayoutParams ) {
                    if (textView2.getText().length()>= 3) {
                        ((RelativeLayout.LayoutParams) layoutParams).rightMargin = -1 * Math.min((itemWidth - itemHeight) / 2, 25);
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void applySignInStatus(TextView textView, TextView tvTag, TemplateItemModel.Module item, String signData) {
        // Title and tag are reset first, so a parse failure leaves 签到 with no tag.
        textView.setText("签到");
        tvTag.setVisibility(GONE);

        try {
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(signData);
            int status = jsonObjectWrapper.optInt("status");
            int score = jsonObjectWrapper.optInt("current_score");

            int tomorrow_score = jsonObjectWrapper.optInt("tomorrow_score");
            int userSigned = jsonObjectWrapper.optInt("signin");

            // signin 0 is checked before status and shows the no-sign text if configured, plus the
            // tag when the switch is 1. Status 1 or 3 shows the signed text or 明日+ tomorrow_score,
            // for example 明日+5. Any other status shows the no-sign text or 签到, with the tag
            // hidden.
            if (userSigned == 0) {
                if (!StringUtil.isEmptyString(item.sign_in_text_no_sign)) {
                    textView.setText(item.sign_in_text_no_sign);
                }
                //新人礼
                if (SwitchConfig.newUserGiftSwitch() == 1) {
                    tvTag.setText("新人礼");
                    tvTag.setVisibility(VISIBLE);
                }
            } else if (status == 3 || status == 1) {
                if (!StringUtil.isEmptyString(item.sign_in_text_sign)) {
                    textView.setText(item.sign_in_text_sign);
                } else {
                    textView.setText("明日+" + tomorrow_score);
                }
            } else {
                if (!StringUtil.isEmptyString(item.sign_in_text_no_sign)) {
                    textView.setText(item.sign_in_text_no_sign);
                } else {
                    textView.setText("签到");
                }
                if (score == 0) {
                    tvTag.setVisibility(GONE);
                } else {
                    tvTag.setVisibility(GONE);
                }
            }

        } catch (Exception e) {
            // Any exception while reading the sign data is only printed, so the reset text stays.
            e.printStackTrace();
        }
    }

    // 刷新布局
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent event) {
        refreshLayout();
    }
}
