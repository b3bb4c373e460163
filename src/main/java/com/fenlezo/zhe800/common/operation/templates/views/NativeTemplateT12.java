/*
 * Shows an optional fixed left image next to an ImageSwitcher. Every switchInterval milliseconds
 * the switcher moves to the next module, with bottom-in and top-out animations. The constructor
 * sets hasLeftItem when the first module has module_type 1, and sets hasRightItems when there are
 * enough other modules to rotate. initView then shows the first right-hand image. Rotation is
 * driven by a SwitchHandler that holds the view weakly. Attaching queues message 1, each handled
 * message advances currentIndex, shows that image and queues the next, and detaching removes
 * pending messages.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenUtil;
import unnamed.AnimResources;
import unnamed.ViewIdResources2;
import unnamed.LayoutRes9;
import unnamed.ConfigChangedEvent2;
import unnamed.ImageLoadHelper;

/**
 * 模板12
 */
public class NativeTemplateT12 extends NativeBaseTemple implements ViewSwitcher.ViewFactory {
    public ImageView leftImage;
    public ImageSwitcher switcher;
    public View bottomLine;
    public final TemplateItemModel model;
    public boolean hasLeftItem = false;
    public boolean hasRightItems = false;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this view.
     */
    public Handler switchHandler = new SwitchHandler(this);

    /**
     * Static, so every instance shares the same delay. The value is in milliseconds because it
     * goes straight to sendEmptyMessageDelayed; 3000 is three seconds.
     */
    public static int switchInterval = 3000;

    /**
     * advanceIndex raises this without bound, and setImageSwitcher wraps it back into the list
     * range.
     */
    public int currentIndex = 0;

    /**
     * Keeps repeated attach calls from queuing more than one rotation loop.
     */
    public boolean scheduled = false;

    public static class SwitchHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a discarded view alive. Once the view is
         * collected, the message is dropped.
         */
        public final WeakReference<NativeTemplateT12> owner;

        public SwitchHandler(NativeTemplateT12 owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NativeTemplateT12 base = owner.get();
            if (base != null) {
                // The message re-queues itself only while there are right items, so the loop stops
                // on its own otherwise.
                if (base.hasRightItems) {
                    // The index is pre-incremented, then wrapped. For example, with a left item
                    // and 3 modules, currentIndex goes 1 to 2 and shows module 2. Next it becomes
                    // 3, and 3 % 3 = 0 is bumped to 1.
                    showImageAt(base, advanceIndex(base));
                    sendEmptyMessageDelayed(1, getSwitchInterval());
                }
            }
        }
    }

    public static int advanceIndex(NativeTemplateT12 base) {
        return ++base.currentIndex;
    }

    public static void showImageAt(NativeTemplateT12 base, int index) {
        base.setImageSwitcher(index);
    }

    public static int getSwitchInterval() {
        return switchInterval;
    }


    public NativeTemplateT12(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        // A first module with module_type 1 is the fixed left item. Rotation then needs more than
        // two modules, leaving at least two for the switcher; without a left item, more than one
        // is enough.
        if (model.moduleList.get(0).module_type == 1) {
            hasLeftItem = true;
            if (model.moduleList.size() > 2) {
                hasRightItems = true;
            }
        } else {
            if (model.moduleList.size() > 1) {
                hasRightItems = true;
            }
        }
        // Runs after both flags are set, because initView and setImageSwitcher read them.
        initView(context);
        // 注册配置变化监听
        EventBus.getDefault().register(this);
    }

    public final void findViews() {
        leftImage = (ImageView) findView(ViewIdResources2.left);
        switcher = (ImageSwitcher) findView(ViewIdResources2.right);
        bottomLine = findView(ViewIdResources2.bottom_line);
    }

    public final void initView(Context context) {
        inflateLayout(context, LayoutRes9.native_template_t12);
        findViews();
        DimenUtil.setHeight(model.height, this);
        DimenUtil.setBackgroundColor(model.bg_color, this);
        DimenUtil.setLineColor(model.split_color,bottomLine);
        if (hasLeftItem) {
            ImageLoadHelper.setImageWithScaleType(leftImage, model.moduleList.get(0).pic, ImageView.ScaleType.FIT_XY);
            bindModuleClick(leftImage, 0, model.moduleList.get(0));
        } else {
            leftImage.setVisibility(View.GONE);
        }
        // The factory must be set before the first image is shown, because the switcher builds its
        // child views through makeView.
        switcher.setFactory(this);
        // Starts at 1 when module 0 is taken by the left image, otherwise at 0.
        setImageSwitcher(hasLeftItem ? 1 : 0);
        // Animations are set only when there is something to rotate, so a single image appears
        // without a transition.
        if (hasRightItems) {
            switcher.setInAnimation(getContext(), AnimResources.anim_bottom_in);
            switcher.setOutAnimation(getContext(), AnimResources.anim_top_out);
        }
    }

    /**
     * Create a new View for the ViewSwitcher
     */
    @Override
    public View makeView() {
        // The switcher calls this to create the image views it alternates between. Each one fills
        // the switcher and stretches its bitmap.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ImageSwitcher.LayoutParams(
                ImageSwitcher.LayoutParams.MATCH_PARENT, ImageSwitcher.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    private void setImageSwitcher(int index) {
        // With a left item and fewer than two modules there is nothing for the switcher, and
        // currentIndex is left unchanged.
        if (hasLeftItem && model.moduleList.size() < 2) {
            return;
        }
        // Wraps into range. For example, with 4 modules, index 5 becomes 1.
        currentIndex = index % model.moduleList.size();
        // Index 0 belongs to the left image, so when a left item exists the wrap skips over it to
        // 1.
        if (hasLeftItem && currentIndex == 0) {
            currentIndex = 1;
        }
        // Captured because currentIndex may advance again before the bitmap arrives. The click
        // must match the module actually shown.
        final int shownIndex = currentIndex;
        // The load is asynchronous. On failure the previous image and its click binding stay.
        ImageLoadHelper.fetchBitmap(getContext(), model.moduleList.get(currentIndex).pic, new ImageLoadHelper.BitmapCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                switcher.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                // The click target is rebound each time a new image is shown, so a tap always
                // opens the visible module.
                bindModuleClick(switcher, shownIndex, model.moduleList.get(shownIndex));
            }

            @Override
            public void onLoadFailed(Throwable throwable) { // do nothing
            }
        });
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DimenUtil.setHeight(model.height, this);
    }

    @Override
    public void onAttachedToWindow() {
        LogUtil.d("t12-test", "onAttachedToWindow  @" + this);
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts the loop only once per attach. Stale messages are cleared before the first one is
        // queued.
        if (hasRightItems && !scheduled) {
            scheduled = true;
            switchHandler.removeMessages(1);
            switchHandler.sendEmptyMessageDelayed(1, switchInterval);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtil.d("t12-test", "onDetachedFromWindow  @" + this);
        // Reset so the next attach starts rotation again, and removing message 1 stops the pending
        // switch.
        scheduled = false;
        switchHandler.removeMessages(1);
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 横竖屏切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        // Only the height is re-applied; the rotation state is left as it is.
        DimenUtil.setHeight(model.height, this);
    }
}
