package com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp;

import android.content.Context;
import android.view.View;

/**
 * A piece of a screen that builds its own view: subclasses make mainView in initView, either from
 * their constructor or, when they don't, on the first getMainView.
 */
public abstract class GetMainViewImp {

    protected Context context;
    protected View mainView;

    public GetMainViewImp(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected abstract void initView();

    public View findViewById(int id) {
        return getMainView().findViewById(id);
    }

    public View getMainView() {
        if (mainView == null) {
            initView();
        }
        return mainView;
    }
}
