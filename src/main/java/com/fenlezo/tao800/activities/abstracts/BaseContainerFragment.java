/*
 * Base fragment that keeps a BaseLayout with its title hidden and offers title helpers for it. It
 * flushes the shared image loader cache on each resume and on low memory.
 */
package com.fenlezo.tao800.activities.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.components.BaseLayout;

/**
 * 用于Fragment继承的抽象类
 */
public abstract class BaseContainerFragment extends BaseFragment {

    protected BaseLayout baseLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flush runs on every resume, not only the first.
        Image13lLoader.getInstance().flushCache();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        Image13lLoader.getInstance().flushCache();
        super.onLowMemory();
    }

    //公共使用方法

    protected void setTitleBar(final int btnLeftType, final String title,
                               final int btnRightType) {
        if (null != baseLayout) {
            baseLayout.setButtonTypeAndInfo(btnLeftType, title, btnRightType);
        }
    }

    protected void setTitleBar(final int btnLeftType, final String title,
                               final int btnRightType, String leftText, String rightText) {
        if (null != baseLayout) {
            baseLayout.setButtonTypeAndInfo(btnLeftType, title, btnRightType, leftText, rightText);
        }
    }

    /**
     * No null check, so setView must run before this and getTitleName.
     */
    protected void setTitleName(String title) {
        baseLayout.setTitle(title);

    }

    protected String getTitleName() {

        return baseLayout.tvInfo.getText().toString();
    }

    /**
     * Only builds baseLayout with the title bar hidden; the fragment must place it in its own
     * view.
     */
    protected void setView(Context context, final int resId) {
        baseLayout = new BaseLayout(context, resId, null, false);
    }

    protected void setView(Context context, final View view) {
        baseLayout = new BaseLayout(context, 0, view, false);
    }
}
