/*
 * Fragment counterpart of BaseContainerActivity3 that holds a BaseLayout built without a title and
 * offers title helpers on it. setView only builds the layout; nothing here attaches it to a view
 * hierarchy. The image cache is cleared on every resume and on low memory.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenlezo.tao800.share.components.BaseLayout;

import unnamed.ImageLoader;

public abstract class BaseContainerFragment extends BaseFragment
{

    public BaseLayout baseLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clears ImageLoader's cache on each resume, whereas the activity version clears it on
        // pause.
        ImageLoader.getInstance().clearCache();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        ImageLoader.getInstance().clearCache();
        super.onLowMemory();
    }

    protected void setTitleBar(int titleLeftRightType, String leftButtonInfo, int rightButtonType)
    {
        // Does nothing while baseLayout is null, that is, before setView.
        if (baseLayout != null)
        {
            baseLayout.setButtonTypeAndInfo(titleLeftRightType, leftButtonInfo, rightButtonType);
        }
    }

    protected void setTitleBar(int titleLeftRightType, String leftButtonInfo, int rightButtonType, String titleTitleInfo,
            String searchHindInfo)
    {
        if (baseLayout != null)
        {
            baseLayout.setButtonTypeAndInfo(titleLeftRightType, leftButtonInfo, rightButtonType, titleTitleInfo,
                    searchHindInfo);
        }
    }

    protected void setTitleName(String name)
    {
        // Needs setView first, because baseLayout is used without a null check.
        baseLayout.setTitle(name);
    }

    protected String getTitleName()
    {
        return baseLayout.titleText.getText().toString();
    }

    /**
     * @param context
     * @param viewID baselayout里面包含的view
     */
    public void setView(Context context, int viewID)
    {
        // The false argument builds the layout without a title, so title clicks are not wired up
        // here.
        baseLayout = new BaseLayout(context, viewID, null, false);
    }

    /**
     * @param context
     * @param view baselayout里面包含的view
     */
    protected void setView(Context context, View view)
    {
        baseLayout = new BaseLayout(context, 0, view, false);
    }
}
