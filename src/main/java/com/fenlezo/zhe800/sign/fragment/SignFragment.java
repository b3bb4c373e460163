package com.fenlezo.zhe800.sign.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.fenlezo.zhe800.sign.view.SignHeaderViewNew;
import com.fenlezo.zhe800.sign.view.SignTemplateView;

import unnamed.PreferenceUtil;

/**
 * The check-in page shown by NewSignActivity: the sign header (score, streak, calendar, sign
 * button), which loads its data from the check-in API and signs in through it.
 */
public class SignFragment extends Fragment {
    /** Preference flag set once the template guide has been shown on this device. */
    public static final String KEY_SIGN_GUIDE_SHOWN = "sign_guide_background_shown";

    public SignHeaderViewNew mSignHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setFillViewport(true);
        // The header casts its context to NewSignActivity, the only host of this fragment, and
        // starts its first refresh (login state, sign data, calendar) itself.
        mSignHeaderView = new SignHeaderViewNew(getActivity());
        scrollView.addView(mSignHeaderView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    /**
     * Shows the sign template guide once per device, as soon as the template with a picture has
     * been loaded; later calls do nothing.
     */
    public void showSignGuildBackground() {
        if (mSignHeaderView == null || PreferenceUtil.getBoolean(KEY_SIGN_GUIDE_SHOWN, false)) {
            return;
        }
        SignTemplateView templateView = mSignHeaderView.signTemplateView;
        if (templateView == null || templateView.dialogInfo == null || TextUtils.isEmpty(templateView.dialogInfo.pic)) {
            return;
        }
        mSignHeaderView.showTemplateDialog();
        PreferenceUtil.putBoolean(KEY_SIGN_GUIDE_SHOWN, true);
    }

    @Override
    public void onDestroyView() {
        if (mSignHeaderView != null) {
            mSignHeaderView.cancelPendingWork();
        }
        super.onDestroyView();
    }
}
