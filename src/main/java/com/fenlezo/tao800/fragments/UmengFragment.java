/*
 * Fragment held by a DownloadAppsActivity, which it reaches through a cast in onAttach. On each
 * resume it stores itself in slot 1 of the host's fragment array. When the host calls
 * onFragmentResume, it sets the host's layout state from network availability and whether the list
 * has rows.
 */
package com.fenlezo.tao800.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.tao800.activities.DownloadAppsActivity;

public class UmengFragment extends Fragment {
    private DownloadAppsActivity mActivity;
    private ListView listView;
    private ViewGroup fatherLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (DownloadAppsActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registered on every resume, so the host always reaches the live instance.
        mActivity.mFragments[1] = this;
    }

    private void setBaseLayoutLoadState(int loadState) {
        mActivity.setBaseLayoutState(loadState);
    }

    public void onFragmentResume() {
        // A null list counts as empty, so with no network and no rows the first state is used;
        // otherwise 0.
        if (!SuNetEvn.getInstance().isHasNet() && (listView == null || listView.getCount() == 0)) {
            setBaseLayoutLoadState(4);
        } else {
            setBaseLayoutLoadState(0);
        }
    }
}
