/*
 * Pull-to-refresh header that plays a GIF from a drawable resource. initView loads the GIF paused
 * on its first frame, any pull progress starts playback, and onReset stops it again; the other
 * state hooks are empty or only log.
 */
package com.fenlezo.zhe800.common.pullrefresh;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import pl.droidsonroids.gif.GifImageView;

import unnamed.DrawableIds8;
import unnamed.LayoutRes9;
import unnamed.ViewIdResources2;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 下拉刷新时的gif动画
 */
public class PullRefreshLayoutGif extends PullLoadingBaseLayout {

    public GifImageView gifView;
    public GifDrawable gifDrawable;

    public PullRefreshLayoutGif(Context ctx, boolean showHeader) {
        super(ctx, showHeader);
    }

    @Override
    public void initView(Context context) {
        // Any failure while inflating or decoding is only printed, so gifView and gifDrawable may
        // stay null; the later hooks check for that.
        try {
    		/**
    		 * LayoutInflater.inflate有三个参数，第一个是要inflate的布局，第二个是新inflate的布局的父控件，第三个是否将新inflate的布局也加入到父控件中
    		 */
            rootView = LayoutInflater.from(context).inflate(LayoutRes9.ptr_gif, this);
            gifView = (GifImageView) rootView.findViewById(ViewIdResources2.gif);

            gifDrawable = new GifDrawable(getResources(), DrawableIds8.gif3);
            gifView.setImageDrawable(gifDrawable);
            // Rewinding and then stopping leaves the GIF still on its first frame until a pull
            // starts it.
            gifDrawable.reset();
            gifDrawable.stop();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPullText() {
    }

    @Override
    public void setCurrentView(int currentY, int headerHeight) {
    }

    @Override
    public void showCompleteText() {

    }

    @Override
    public void onPullProgress(float scrollY) {
        // Starts playback on every progress callback, whatever the scrollY value.
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }


    @Override
    public void showPullToRefresh() {
        LogUtil.d("gif-test","pullToRefresh ");
    }

    @Override
    public void showRefreshing() {
        Log.d("gif-test", "refreshing");
    }

    @Override
    public void showReleaseToRefresh() {
        Log.d("gif-test","releaseToRefresh");
    }

    @Override
    public void onReset() {
        Log.d("gif-test","reset");
        // Both checks are needed because initView may have failed before either field was set.
        if(rootView!=null && gifDrawable!=null){
            gifDrawable.stop();
        }
    }
}
