package com.fenlezo.tao800.dataFaceLoadView.faceUI.fragments;

import androidx.fragment.app.Fragment;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

/**
 * Base of the brand-tab fragments: the key of the items it shows, whether it is the page on top,
 * and its host page.
 */
public abstract class FaceBaseFragment extends Fragment {

    protected int viewKey = 0;

    protected boolean isOnTop = false;

    public int getViewKey() {
        return viewKey;
    }

    public void setViewKey(int viewKey) {
        this.viewKey = viewKey;
    }

    /** Whether a host may trust this fragment to report its own page; none does by default. */
    public boolean setBelieveFaceBaseFragment() {
        return false;
    }

    public boolean isBelieveOnTop() {
        return setBelieveFaceBaseFragment();
    }

    /** The pager made this page the shown one. */
    public void onFaceFragmentResume() {
        setOnTop(true);
    }

    /** The pager moved away from this page. */
    public void onFaceFragmentPause() {
        setOnTop(false);
    }

    public boolean isOnTop() {
        return isOnTop;
    }

    public void setOnTop(boolean onTop) {
        isOnTop = onTop;
    }

    /** The host page (the main screen for the brand tab); null before the fragment is attached. */
    public FaceBaseActivity_1 getFaceContext() {
        return (FaceBaseActivity_1) getActivity();
    }
}
