/*
 * Base fragment that logs each lifecycle callback under Tag after calling the superclass, and
 * inflates the layout whose id a subclass stored with setLayoutId. The inflated root is kept in
 * mRoot so subclasses can look up child views. A subclass overriding onCreateView must call
 * through here, or mLayoutId is never inflated and mRoot stays null.
 */
package com.fenlezo.zhe800.common.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public abstract class BaseFragment extends FaceBaseFragment {
    /**
     * Log tag for every lifecycle message; it is public and non-final so a subclass can replace it
     * with its own name.
     */
    public String Tag = "BaseFragment";
    /**
     * Zero until setLayoutId runs; it must be set before onCreateView, which inflates whatever id
     * it holds at that moment.
     */
    public int mLayoutId = 0;
    public View mRoot;

    /**
     * Returns the viewKey inherited from FaceBaseFragment unchanged.
     */
    @Override
    public int getViewKey() {
        return viewKey;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.debug(Tag, "onActivityCreated");
    }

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
        // Passes false for attachToRoot so the container's layout params apply, but the fragment
        // machinery, not this call, adds the view to the container.
        mRoot = inflater.inflate(mLayoutId, container, false);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(Tag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.debug(Tag, "onDestroyView");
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
    public void onPause() {
        super.onPause();
        LogUtil.debug(Tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(Tag, "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.debug(Tag, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug(Tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debug(Tag, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.debug(Tag, "onViewCreated");
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public boolean setBelieveFaceBaseFragment() {
        return true;
    }

    @Override
    public void setOnTop(boolean onTop) {
        // Writes the inherited isOnTop flag directly.
        isOnTop = onTop;
    }
}
