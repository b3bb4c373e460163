/*
 * Serves one page per url. It builds each PhotoView the first time its position is shown and keeps
 * it in the caller's photoViews list, so a page shown again reuses its view and its loaded image.
 * The constructor pads that list with nulls up to the url count, which gives each position a slot.
 * destroyItem only detaches a view; the view stays in the list.
 */
package com.fenlezo.zhe800.reactnative.view.photoview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;

import java.util.List;

import unnamed.ImageLoader;

/**
 * Pages of the image viewer: one PhotoView per image url; a tap on a page calls the callback.
 */
public class ImageViewerAdapter extends PagerAdapter {
    private final List<PhotoView> photoViews;
    private final List<String> urls;
    private final Context context;
    private final FaceCommCallBack callBack;
    /**
     * Set from the constructor; nothing in this class reads or changes it.
     */
    public int currentIndex;

    public ImageViewerAdapter(List<PhotoView> photoViews, List<String> urls, int currentIndex, Context context, FaceCommCallBack callBack) {
        this.photoViews = photoViews;
        this.urls = urls;
        this.currentIndex = currentIndex;
        this.context = context;
        this.callBack = callBack;
        // Pads the caller's list in place: 2 views and 5 urls add 3 nulls, and a list already as
        // long as urls is left as is.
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
            // The image is requested once per view, when the view is created; a cached view keeps
            // its image.
            ImageLoader.load(photoView, urls.get(position));
            photoViews.set(position, photoView);
        }
        // Runs for cached views too, because destroyItem removed them from the container.
        container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
