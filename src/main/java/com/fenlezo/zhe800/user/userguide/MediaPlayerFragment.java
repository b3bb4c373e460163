/*
 * A fragment that inflates the video guide layout, shows a fixed first-frame image and reports
 * completion when that image is tapped. newInstance puts the resource id into the arguments, and
 * the host then attaches itself with setFinishListener. A tap goes from the image's click listener
 * through finishCallback to the listener's onFinish. On destroy it recycles the bitmap field if
 * one is held.
 */
package com.fenlezo.zhe800.user.userguide;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import unnamed.DrawableIds5;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;

public class MediaPlayerFragment extends Fragment {
	public static final String TAG = "MediaPlayerFragment";
	public MediaPlayer mediaPlayer;
	@SuppressWarnings("unused")
	public SurfaceView surfaceView;
	public Bitmap bitmap;
	public boolean isLast;
	public FinishListener finishListener;
	public ImageView imageView;

	public MediaPlayerFragment() {
	}

	/**
	 * Puts resId into the argument bundle under "videoPath", so the value survives when the
	 * framework re-creates the fragment.
	 */
	public static MediaPlayerFragment newInstance(int resId) {
		MediaPlayerFragment mpf = new MediaPlayerFragment();

		Bundle args = new Bundle();
		args.putInt("videoPath", resId);
		mpf.setArguments(args);
		return mpf;

	}
	/**
	 * Runs from onCreateView right after imageView is looked up, so imageView is set by then. A
	 * tap on the image is the shown code's only route to finishCallback.
	 */
	private void showFirstFrameImage() {
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(DrawableIds5.taopin_first_frame);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishCallback();
			}
		});

	}


	/**
	 * Does nothing when no listener is attached, so a tap made before setFinishListener is lost.
	 */
	public void finishCallback() {
		if (finishListener != null) {
			finishListener.onFinish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(UserListLayoutRes.layer_user_video, container, false);
		imageView = (ImageView) view.findViewById(ViewIds9.id_img);
		showFirstFrameImage();
		return view;
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// The checks skip both a bitmap that was never set and one that is already recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public interface FinishListener {
		void onFinish();
	}

	/**
	 * Returns this so the call can be chained, for example
	 * newInstance(id).setFinishListener(host).
	 */
	public MediaPlayerFragment setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
		return this;
	}
}
