/*
 * Plays one raw video resource, chosen by the integer resource id in the fragment arguments, on a
 * SurfaceView, with an ImageView cover that shows the video's first frame. Playback is driven by
 * the surface: when the surface is created, playVideo and createPlayer build a fresh MediaPlayer,
 * and when it is destroyed the player is released. The cover frame is decoded either on a
 * background task started in onCreateView or on demand in pauseAndShowCover. extractFrame and
 * onDestroy hold the fragment instance's lock, so a frame is not decoded once destruction is
 * flagged and is not recycled while it is being decoded. The isFromUpdateLastItem argument chooses
 * between looping playback with the cover hidden at once, and a single pass with the cover hidden
 * 200 ms after start.
 */
package com.fenlezo.tao800.share.fragments;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.DensityUtil;

@NBSInstrumented
public class GuideVideoFragment extends Fragment implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private SurfaceView videoSurface;
    private MediaPlayer mediaPlayer;
    private ImageView coverImage;
    /**
     * First frame of the video, shared between the background extraction task and the UI thread;
     * null or recycled means it still has to be decoded.
     */
    private Bitmap frameBitmap;
    /**
     * Raw resource id of the video, passed to both MediaPlayer.create and openRawResourceFd.
     */
    private int videoPath;
    private boolean isLast;
    /**
     * False means looping playback with the cover hidden as soon as playVideo runs; true means one
     * pass with the cover hidden shortly after start. It stays false when the fragment has no
     * arguments bundle.
     */
    private boolean updateLastItem = false;
    /**
     * Set under the fragment's lock in onDestroy, so a queued frame extraction skips its work.
     */
    private boolean destroyed;
    public GuideVideoFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        destroyed = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoPath = bundle.getInt("videoPath");
            isLast = bundle.getBoolean("isLast", false);
            // A missing key defaults to true here, unlike the field default of false that applies
            // when there is no bundle at all.
            updateLastItem = bundle.getBoolean("isFromUpdateLastItem", true);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.fenlezo.tao800.share.fragments.GuideVideoFragment", container);
        View rootView = inflater.inflate(R.layout.fragment_guide_video_player, container, false);
        videoSurface = rootView.findViewById(R.id.vd_guide);
        coverImage = rootView.findViewById(R.id.iv_cover);
        // A new player is built each time the surface appears and released when it goes, because
        // the player's display is bound to this holder.
        videoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                startPlayback();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                releasePlayer();

            }
        });
        // On a recreated view a still-valid bitmap is reused; otherwise decoding runs off the UI
        // thread.
        if (frameBitmap == null || frameBitmap.isRecycled()) {
            Tao800Application.execute(new Runnable() {
                @Override
                public void run() {
                    // This uses the same monitor as the synchronized extractFrame and onDestroy,
                    // so the destroyed check and the decode run as one step with respect to
                    // recycling.
                    synchronized (GuideVideoFragment.this) {
                        if (!destroyed) {
                            extractFrame();
                        }
                    }
                }
            });
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.fenlezo.tao800.share.fragments.GuideVideoFragment");
        return rootView;
    }


    public void startPlayback() {
        playVideo(true);

    }

    /**
     * With recreate false and an existing player, this resumes that player and builds a new one if
     * start throws; in every other case it tears down and rebuilds.
     */
    public void playVideo(boolean recreate) {
        if (!updateLastItem) {
            coverImage.setVisibility(View.GONE);
        }
        if (!recreate && mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                createPlayer();
            } catch (Exception ex) {
                ex.printStackTrace();
                createPlayer();
            }
        } else {
            releasePlayer();
            createPlayer();
        }
    }

    private void createPlayer() {
        // MediaPlayer.create returns null when the resource cannot be opened or prepared;
        // mediaPlayer is then left null, and the null checks elsewhere skip it.
        mediaPlayer = MediaPlayer.create(getContext(), videoPath);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (updateLastItem) {
            mediaPlayer.setLooping(false);
        } else {
            mediaPlayer.setLooping(true);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.setDisplay(videoSurface.getHolder());
            int videoW = mp.getVideoWidth();
            int videoH = mp.getVideoHeight();
            // 视频超出屏幕时按比例缩小并居中
            if ((videoW > DensityUtil.screenWidth || videoH > DensityUtil.screenHeight)) {
                // max becomes the larger of the width and height overshoot ratios, so both
                // dimensions fit the screen. For example, a 2160x1080 video on a 1080x1920 screen
                // gives max 2, a 1080x540 surface, a top margin of 690 and a left margin of 0.
                float max = 0;
                if (videoW > DensityUtil.screenWidth) {
                    max = videoW * 1f / DensityUtil.screenWidth;
                }
                if (videoH > DensityUtil.screenHeight) {
                    max = Math.max(max, videoH * 1f / DensityUtil.screenHeight);
                }
                int widthLeft = (int) Math.ceil(videoW / max);
                int heightLeft = (int) Math.ceil(videoH / max);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(widthLeft, heightLeft);
                rl.topMargin = (DensityUtil.screenHeight - heightLeft) / 2;
                rl.leftMargin = (DensityUtil.screenWidth - widthLeft) / 2;
                videoSurface.setLayoutParams(rl);

            }
            mp.start();
            // In single-pass mode the cover stays visible for 200 ms after start and is then
            // hidden; in looping mode playVideo has already hidden it.
            coverImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (updateLastItem) {
                        coverImage.setVisibility(View.GONE);
                    }
                }
            }, 200);

        } catch (IllegalArgumentException e) {
            // Any failure while binding the display or starting playback releases the player,
            // which leaves mediaPlayer null.
            releasePlayer();
            e.printStackTrace();
        } catch (Exception e) {
            releasePlayer();
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LogUtil.d("guide", "onCompletion: videoPath-" + videoPath);
        // Looping mode restarts playback through a freshly created player rather than the finished
        // one.
        if (this.mediaPlayer.isLooping()) {
            startPlayback();
        }
    }

    /**
     * Pauses playback and shows the cover, sized to the surface's current pixel size. If the
     * background decode has not produced a frame, the frame is decoded here on the calling thread,
     * waiting on the fragment's lock if a decode is already running.
     */
    public void pauseAndShowCover() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (videoSurface != null) {
            coverImage.setLayoutParams(new RelativeLayout.LayoutParams(videoSurface.getWidth(), videoSurface.getHeight()));
        }
        coverImage.setVisibility(View.VISIBLE);
        if (frameBitmap == null || frameBitmap.isRecycled()) {
            extractFrame();
        }
        coverImage.setImageBitmap(frameBitmap);

    }

    /**
     * Does nothing when a usable frame already exists. Otherwise it reads the sync frame nearest
     * to time zero from the raw resource's file region. On any failure frameBitmap is left
     * unchanged, and the retriever is released in every case.
     */
    private synchronized void extractFrame() {
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            return;
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(videoPath);
            media.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            frameBitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Stops the player only if it is playing, then resets and releases it. Setting the field to
     * null is what the other methods check to know that no player exists.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling under the lock keeps it from happening while extractFrame is checking or
        // writing the bitmap.
        synchronized (this) {
            destroyed = true;
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                frameBitmap.recycle();
            }
        }

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each lifecycle override brackets the superclass call with NBS fragment session calls,
        // and the superclass call stays between them.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fenlezo.tao800.share.fragments.GuideVideoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.fenlezo.tao800.share.fragments.GuideVideoFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.fenlezo.tao800.share.fragments.GuideVideoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.fenlezo.tao800.share.fragments.GuideVideoFragment");
    }

    public interface PlayerListener {
    }
}
