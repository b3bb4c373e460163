/*
 * Base for list items keyed by an integer viewKey. Subclasses build the row in getView, handle
 * clicks and load their images. This class supplies the defaults: a single view type (type 0 out
 * of a count of 1), a null Intent from hit, and a parse that forwards the JSON text to JsonParser
 * along with this item's viewKey and the server time.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.io.Serializable;
import java.util.List;

import unnamed.ListItemFace;
import unnamed.LoadContext;
import unnamed.JsonParser;
import unnamed.FaceComponent;
import unnamed.ImMessageStatus;

public abstract class BaseInViewGroup_1 extends BaseCloneParse_0<BaseInViewGroup_1> implements ListItemFace, FaceComponent, Serializable {

    /**
     * Passed to JsonParser.parse on every parse call, so a later setViewKey changes the key used
     * by every parse after it.
     */
    public int viewKey;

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
    public abstract void OnItemClickListener(FaceBaseActivity_1 activity, View view, int position, List list, LoadContext loadContext);

    /**
     * Returns 0 whatever hits is, which matches getViewTypeCount returning 1; a subclass that adds
     * types should override both methods together.
     */
    @Override
    public int getItemViewType(int hits) {
        return 0;
    }

    @Override
    public abstract View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflater, int viewType, Object... args)
            throws Exception;

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * The default returns null, so callers must handle a null Intent unless a subclass overrides
     * this method.
     */
    public Intent hit(FaceBaseActivity_1 context, Object... args) {
        return null;
    }

    public abstract void loadAllImage();

    @Override
    public void parse(LoadContext loadContext, ImMessageStatus status, String imCustomValuesJson, long serverTimeMillis) {
        JsonParser.parse(imCustomValuesJson, getViewKey(), loadContext, status, null, serverTimeMillis);
    }

}
