/*
 * Abstract item bound to an integer view key: parse hands the raw JSON, that key, the page state
 * and service to ItemDataLoader. By default it reports a single view type, returns no Intent from
 * hit, and leaves loading all images to subclasses.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain;

import android.content.Intent;

import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.io.Serializable;

import unnamed.ImageLoader;
import unnamed.ItemDataLoader;
import unnamed.ItemParser;
import unnamed.PageState;
import unnamed.ProxyView;
import unnamed.RequestParams3;

public abstract class BaseInViewGroup_1 extends BaseCloneParse_0<BaseInViewGroup_1> implements Serializable,ItemParser, ProxyView {
    protected int viewKey;

    public BaseInViewGroup_1(int viewKey) {
        this.viewKey = viewKey;
    }

    public int getViewKey() {
        return viewKey;
    }

    public void setViewKey(int viewKey) {
        this.viewKey = viewKey;
    }

    @Override
    public void parse(PageState context, RequestParams3 service, String json, long duration) {
        // The key is read through getViewKey, so an override or a prior setViewKey call changes
        // the key passed on; the fifth argument is always null.
        ItemDataLoader.load(json, getViewKey(), context, service, null, duration);
    }

    public Intent hit(FaceBaseActivity_1 v, Object... extra) {
        return null;
    }

    public static void loadImageForTest(String string) {
        ImageLoader.getInstance().loadImage(string);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int groupRow) {
        return 0;
    }

    public abstract void loadAllImage();
}
