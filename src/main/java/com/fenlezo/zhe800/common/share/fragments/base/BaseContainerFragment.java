/*
 * Base fragment whose page is a BaseLayout built by one of the setView overloads, which either
 * inflate a layout id or wrap a given view, with the title hidden unless requested. Title changes
 * go through that layout, so setView must run first. setTitleBar quietly skips when it has not
 * run, while getTitleName and setTitleName dereference the layout directly. Each resume also asks
 * the push dialog helper to show for the host activity.
 */
package com.fenlezo.zhe800.common.share.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenlezo.zhe800.common.components.BaseLayout;

import unnamed.PushDialogUtil;

public abstract class BaseContainerFragment extends BaseFragment {
    public BaseLayout baseLayout;

    public String getTitleName() {
        return baseLayout.titleText.getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PushDialogUtil.showPushDialogFromStatistics(getActivity());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
    }

    public void setView(Context mContext, int layoutId) {
        // The id overloads pass a null view and the view overloads pass id 0, so only one content
        // source is supplied each time.
        baseLayout = new BaseLayout(mContext, layoutId, null, false);
    }

    public void setView(Context mContext, int layoutId, boolean titleVisible) {
        baseLayout = new BaseLayout(mContext, layoutId, null, titleVisible);
    }

    public void setView(Context mContext, View contentView) {
        baseLayout = new BaseLayout(mContext, 0, contentView, false);
    }

    public void setView(Context mContext, View contentView, boolean titleVisible) {
        baseLayout = new BaseLayout(mContext, 0, contentView, titleVisible);
    }

    public void setTitleBar(int leftButtonType, String centerTitle, int rightButtonType) {
        if (baseLayout != null) {
            baseLayout.setButtonTypeAndInfo(leftButtonType, centerTitle, rightButtonType);

        }
    }

    public void setTitleBar(int leftButtonType, String centerTitle, int rightButtonType, String rightButtonText, String action) {
        if (baseLayout != null) {
            baseLayout.setButtonTypeAndInfo(leftButtonType, centerTitle, rightButtonType, rightButtonText, action);
        }
    }

    public void setTitleName(String title) {
        baseLayout.setTitle(title);
    }

}
