/*
 * Full-screen image viewer dialog. The constructor inflates the layout, then initView sizes the
 * window to the display, dims what is behind it, fills a ViewPager of PhotoViews through
 * ImageViewerAdapter, jumps to the requested image and plays an entry animation. A counter shows
 * the 1-based position over the list size and is refreshed on every page selection. The adapter's
 * callback dismisses the dialog, and touching outside the window dismisses it too.
 */
package com.fenlezo.zhe800.reactnative.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.reactnative.R;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.zhe800.reactnative.view.photoview.HackyViewPager;
import com.fenlezo.zhe800.reactnative.view.photoview.ImageViewerAdapter;
import com.fenlezo.zhe800.reactnative.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class RCTTBImageViewerDialog extends Dialog {

    private Context mContext;
    private TextView imageView;
    private RelativeLayout layer_webview_image_dialog;
    private HackyViewPager mViewpager;
    TextView textView;

    public RCTTBImageViewerDialog(Context context, ArrayList<String> list, int currentIndex) {
        super(context, R.style.web_imageview_view_dialog);
        setContentView(R.layout.imageview_rn);
        mContext = context;
        initView(list, currentIndex);
    }

    private void initView(final ArrayList<String> list, int currentIndex) {
        // The context must be an Activity, because the display comes from its WindowManager; any
        // other Context fails this cast.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.2f;
        // The window takes the display's full width and height.
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 设置点击外围解散
        setCanceledOnTouchOutside(true);
        mViewpager = (HackyViewPager) findViewById(R.id.viewpager_rn);
        mViewpager.setOffscreenPageLimit(0);
        layer_webview_image_dialog = (RelativeLayout) findViewById(R.id.image_dialog_rn);
        textView = (TextView) findViewById(R.id.tv_number_all);
        imageView = (TextView) findViewById(R.id.image_web_dialog);
        initImageViewer(list, currentIndex);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, hence the + 1.
                textView.setText(position + 1 + " / " + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewpager.setCurrentItem(currentIndex);
        // Set directly because the pager starts on page 0 and selecting the page already shown
        // fires no onPageSelected; currentIndex 2 with five images shows 3 / 5.
        textView.setText(currentIndex + 1 + " / " + list.size());
        layer_webview_image_dialog.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_dialog_web_image_view_in));
    }

    private void initImageViewer(final List<String> list, final int curIndex) {
        final ArrayList<PhotoView> photoViews = new ArrayList<>(list.size());
        // photoViews starts empty with room for one entry per URL and goes to the adapter with the
        // URLs and start index.
        ImageViewerAdapter adapter = new ImageViewerAdapter(photoViews, list, curIndex, getContext(), new FaceCommCallBack() {
            @Override
            public boolean callBack(Object... args) {
                dismiss();
                return false;
            }
        });
        mViewpager.setAdapter(adapter);
        mViewpager.setOffscreenPageLimit(0);
    }
}
