/*
 * Lifecycle base for fragments: it logs each framework callback under the Tag field and inflates
 * the whole view from one layout ID. A subclass or caller must call setLayoutId before
 * onCreateView runs, and the inflated view is kept in mRoot for later lookups. The overrides of
 * the face-fragment hooks report this fragment as trusted, return the inherited viewKey, and store
 * the top-of-stack flag in the inherited isOnTop field.
 */
package com.fenlezo.tao800.bll;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.zhe800.framework.develop.LogUtil;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends FaceBaseFragment {

    /**
     * Log tag for every lifecycle message; subclasses can overwrite it so their logs are told
     * apart.
     */
    public String Tag = "BaseFragment";
    /**
     * 在onCreateView方法里，利用此布局ID来初始化窗体。
     */
    protected int mLayoutId = 0;
    /**
     * 所有实现布局的根节点
     */
    public View mRoot;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.debug(Tag, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(Tag, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug(Tag, "onCreateView");
        // mLayoutId starts at 0, which names no layout resource, so setLayoutId must come first.
        // The container is passed only for layout parameters; attachToRoot is false because the
        // framework adds the returned view itself.
        this.mRoot = inflater.inflate(mLayoutId, container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.debug(Tag, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug(Tag, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(Tag, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug(Tag, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debug(Tag, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.debug(Tag, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(Tag, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.debug(Tag, "onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug(Tag, "onHiddenChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.debug(Tag, "onSaveInstanceState");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.debug(Tag, "onViewCreated");
    }

    /**
     * 设置布局ID。
     */
    public void setLayoutId(int layoutId) {
        // Only read in onCreateView, so a change after the view exists takes effect only when the
        // view is created again.
        this.mLayoutId = layoutId;
    }

    @Override
    public boolean setBelieveFaceBaseFragment() {
        // Always true for every subclass, since no field backs it.
        return true;
    }

    @Override
    public int getViewKey() {
        // Returns the inherited viewKey unchanged; subclasses that need their own key override
        // this.
        return viewKey;
    }

    @Override
    public void setOnTop(boolean isOnTopTack) {
        this.isOnTop = isOnTopTack;
    }
}
