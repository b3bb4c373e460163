/*
 * Shows the guide video fragment declared in its layout and closes itself when that fragment
 * reports completion, first storing a preference flag that the video guide was shown. invoke
 * starts it with a fade, and the same animation pair is used on exit.
 */
package com.fenlezo.zhe800.user.userguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.ConfigKeys;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.ResAnims;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;

public class UserVideoActivity extends FragmentActivity implements
		MediaPlayerFragment.FinishListener {

	public MediaPlayerFragment mMpf;

	public static void invoke(Activity context){
		context.startActivity(new Intent(context,UserVideoActivity.class));
		context.overridePendingTransition(ResAnims.user_alpha_in,ResAnims.user_alpha_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UserListLayoutRes.layer_user_video_ac);
		// The fragment is declared in the layout, so it exists once setContentView returns; the
		// cast requires that element to be a MediaPlayerFragment.
		mMpf = (MediaPlayerFragment) getSupportFragmentManager().findFragmentById(ViewIds9.fragment_container);
		mMpf.setFinishListener(this);
	}

	@Override
	public void onFinish() {
		// Posting on the decor view delays the close by 500 ms. The shown flag is written only on
		// this path, just before finish.
		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override public void run() {
				PreferenceUtil.putBoolean(PrefKeys.USER_GUIDE, ConfigKeys.VIDEO_GUIDE_SHOWN, true);
				finish();
				overridePendingTransition(ResAnims.user_alpha_in,ResAnims.user_alpha_out);
			}
		}, 500);
	}


}
