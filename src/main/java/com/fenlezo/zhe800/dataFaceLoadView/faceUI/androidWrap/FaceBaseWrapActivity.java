package com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap;

import android.view.View;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import unnamed.DataLoadConfig;

/**
 * A face page that names how its data loads (load type and config) and where its loading view
 * goes; the seller rating screen is built on it.
 */
public abstract class FaceBaseWrapActivity extends FaceBaseActivity_1 {

    public abstract int getLoadType();

    public abstract DataLoadConfig getDataLoadConfig();

    /** The view the page's loading state covers: its content. */
    public View getLoadingContainer() {
        return findViewById(android.R.id.content);
    }
}
