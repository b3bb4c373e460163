/*
 * Auto-scrolling banner strip: initView inflates its layout, gives the pager a different scroller
 * when reflection allows, and binds a BannerAdapter over this view's own banners list. setData
 * refills that same list and notifies the adapter, and banner clicks pass through the adapter to
 * the PinListener set here, if any.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.view.AutoScrollViewPager;
import com.fenlezo.zhe800.pintuan.adapter.BannerAdapter;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.DurationScroller;
import unnamed.LayoutRes;
import unnamed.PinListener;
import unnamed.ViewIdResources;

public class PinBannerView extends RelativeLayout {

    public AutoScrollViewPager viewPager;
    public ArrayList<PinBanner> banners = new ArrayList<>();
    public BannerAdapter bannerAdapter;

    public PinBannerView(Context context) {
        super(context);
        initView(context);
    }

    public PinBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this; being final, it cannot be overridden and run against a
     * half-built subclass.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.pintuan_item_banner, this, true);
        viewPager = (AutoScrollViewPager) findViewById(ViewIdResources.pager);
        LoopBezierAutoScrollPageIndicator indicator = (LoopBezierAutoScrollPageIndicator) findViewById(ViewIdResources.indicator);

        final RelativeLayout pagerLayout = (RelativeLayout) findViewById(ViewIdResources.pager_layout);
        // Integer arithmetic on a 286:750 ratio: a 1080-pixel screen width gives 1080 * 286 / 750
        // = 411, with the fraction dropped.
        int iHeight = ((ScreenUtil.getWidth() * 286) / 750);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(ScreenUtil.getWidth(), iHeight);

        // 通过反射替换ViewPager的滚动器以调整翻页速度
        try {
            DurationScroller scroller = new DurationScroller(context, null, 1100);
            Field mScroller;
            // mScroller is a private field declared on ViewPager, so it is looked up there; if the
            // lookup or set fails, the exception is swallowed and the pager keeps its default
            // scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
        }
        bannerAdapter = new BannerAdapter(context, banners);
        bannerAdapter.setOnBannerClickListener(new BannerAdapter.BannerClickListener() {
            @Override
            public void onBannerClick(PinBanner banner, int position) {
                // Read at click time, so a listener set after initView still receives clicks; with
                // none set the click is dropped.
                if (itemClickListener != null) {
                    itemClickListener.onBannerClicked(banner, position);
                }
            }
        });
        viewPager.setAdapter(bannerAdapter);
        viewPager.setStopScrollWhenTouch(true);
        viewPager.setInterval(5000);

    }

    /** Shows these banners in place of the ones shown. */
    public void setData(java.util.List<PinBanner> data) {
        // Clearing comes first, so null data empties the banners and then throws from addAll; the
        // list changed here is the one handed to the adapter in initView, which is why notifying
        // it is enough.
        banners.clear();
        banners.addAll(data);
        bannerAdapter.notifyDataSetChanged();
    }

    public PinListener itemClickListener;

    public void setOnItemClickListener(PinListener listener) {
        this.itemClickListener = listener;
    }
}
