package com.fenlezo.tao800.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.zhe800.common.share.components.photoview.PhotoView;

import java.util.List;

import unnamed.ImageLoader;

/**
 * Pages of the web image viewer: one PhotoView per image url, made when its page is first shown; a
 * tap on a page calls the callback (the viewer closes).
 */
public class ImageViewerAdapter extends PagerAdapter {
    private final List<PhotoView> photoViews;
    private final List<String> urls;
    private final Context context;
    private final FaceCommCallBack callBack;

    public ImageViewerAdapter(List<PhotoView> photoViews, List<String> urls, int currentIndex, Context context, FaceCommCallBack callBack) {
        this.photoViews = photoViews;
        this.urls = urls;
        this.context = context;
        this.callBack = callBack;
        for (int i = photoViews.size(); i < urls.size(); i++) {
            photoViews.add(null);
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = photoViews.get(position);
        if (photoView == null) {
            photoView = new PhotoView(context);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.callBack();
                    }
                }
            });
            ImageLoader.load(photoView, urls.get(position));
            photoViews.set(position, photoView);
        }
        container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
