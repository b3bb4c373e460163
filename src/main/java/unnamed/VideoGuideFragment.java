/*
 * Plays a raw video resource on a SurfaceView, with an ImageView cover that shows the video's
 * first frame while playback is paused or starting. The surface callback drives the player:
 * creating the surface builds a new MediaPlayer, and destroying it releases the player. onPrepared
 * then sizes the view, starts playback and may hide the cover. The first frame is extracted
 * through Application.execute when the view is built, or on demand when pausing. frameBitmap and
 * destroyed are shared across threads and guarded by the fragment's monitor, so onDestroy can
 * recycle the frame without racing an extraction.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class VideoGuideFragment extends Fragment implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * 播放器
     */
    public MediaPlayer mediaPlayer;
    /**
     * 播放的视频
     */
    public int videoResId;

    /**
     * Video surface. Its holder callback starts and releases the player, and onPrepared may resize
     * it.
     */
    public SurfaceView surfaceView;

    /**
     * Cover that shows frameBitmap over the surface while paused and is hidden once playing.
     */
    public ImageView coverView;

    public interface Callback2 {
        void guideFinish();
    }

    /**
     * Stays false when there are no arguments. It is true when the arguments lack the key. When
     * true, the video plays once and the cover is hidden only by the delayed task in onPrepared.
     * Otherwise the video loops and startPlayer hides the cover at once.
     */
    public boolean fromUpdateLastItem = false;

    /**
     * Volatile so the UI thread sees a frame set by the background extraction; it is written and
     * recycled only under the fragment's lock.
     */
    public volatile Bitmap frameBitmap;

    /**
     * Set in onDestroy under the same lock, so an extraction that has not started yet returns
     * without decoding.
     */
    private boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoResId = arguments.getInt("videoPath");
            arguments.getBoolean("isLast", false);
            fromUpdateLastItem = arguments.getBoolean("isFromUpdateLastItem", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate((R.layout.layer_guide_video), container, false);
        surfaceView = view.findViewById(R.id.id_surfaceView);
        coverView = view.findViewById(R.id.id_img);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPlayback();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releasePlayer();
            }
        });
        // Extraction is skipped when a usable frame already exists, for example when the view is
        // rebuilt while this fragment instance remains.
        if (frameBitmap == null || frameBitmap.isRecycled()) {
            Application.execute(new Runnable() {
                @Override
                public void run() {
                    extractFirstFrame();
                }
            });
        }
        return view;
    }

    /**
     * 取视频第一帧图片
     */
    public final synchronized void extractFirstFrame() {
        // The check is repeated under the lock, so the background task and pausePlayback decode
        // only once as long as a frame was obtained, and no decode runs after onDestroy.
        if (destroyed || (frameBitmap != null && !frameBitmap.isRecycled())) {
            return;
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            AssetFileDescriptor fd = getResources().openRawResourceFd(videoResId);
            // The descriptor covers this resource inside a larger file, so its start offset and
            // length must be passed along.
            media.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            // Takes the sync frame nearest time 0. A failure leaves frameBitmap as it was and is
            // only printed, and the retriever is released in every case.
            frameBitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构建MediaPlayer
     */
    public final void createPlayer() {

        // MediaPlayer.create returns null when the resource cannot be opened or prepared, which
        // leaves mediaPlayer null.
        mediaPlayer = MediaPlayer.create(getContext(), videoResId);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping decides whether onCompletion rebuilds and restarts playback.
        if (fromUpdateLastItem) {
            mediaPlayer.setLooping(false);
        } else {
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        // Nulling the field afterwards lets startPlayer and pausePlayback tell that no player
        // exists.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Called from surfaceCreated and on looping completion; it always forces a new player.
     */
    public void startPlayback() {
        startPlayer(true);
    }

    /**
     * 开启播放
     */
    public void startPlayer(boolean forcreate) {
        // Looping guides hide the cover at once. Play-once guides keep it until 200 ms after
        // onPrepared starts playback.
        if (!fromUpdateLastItem) {
            coverView.setVisibility(View.GONE);
        }
        // When forced, or when no player exists, any old player is replaced and the new one starts
        // from onPrepared. Otherwise the existing player resumes, and a new one is built if start
        // throws.
        if (forcreate || mediaPlayer == null) {
            releasePlayer();
            createPlayer();
        } else {
            try {
                mediaPlayer.start();

            } catch (IllegalStateException e) {
                e.printStackTrace();
                createPlayer();
            } catch (Exception e) {
                e.printStackTrace();
                createPlayer();
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The cover is given the surface's current size so the frame lines up with the video area.
        if (surfaceView != null) {
            coverView.setLayoutParams(new RelativeLayout.LayoutParams(
                    surfaceView.getWidth(), surfaceView.getHeight()));
        }
        coverView.setVisibility(View.VISIBLE);

        // With no frame ready, extraction runs on this thread and blocks until it finishes or the
        // background extraction frees the lock. If it fails, the cover gets a null bitmap.
        if (frameBitmap == null || frameBitmap.isRecycled()) {
            extractFirstFrame();
        }
        coverView.setImageBitmap(frameBitmap);
    }

    /**
     * 播放完成，循环时重新播放
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.d("spf", "onCompletion: videoPath-" + videoResId);
        // Only a looping player is rebuilt and restarted here; a play-once player stays at its
        // end.
        if (mediaPlayer.isLooping()) {
            startPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same lock as extractFirstFrame, so the bitmap is never recycled mid-decode, and
        // a later extraction sees destroyed and stops.
        synchronized (this) {
            destroyed = true;
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                frameBitmap.recycle();
            }
        }
    }

    /**
     * 准备就绪，播放视频
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.setDisplay(this.surfaceView.getHolder());
            int width = mp.getVideoWidth();
            int height = mp.getVideoHeight();
            // Scales only when the video exceeds the screen in either dimension. It uses the
            // larger ratio so both sides fit, then centres the view with margins. For a 2160x1920
            // video on a 1080x1920 screen, the ratios are 2.0 and 1.0, the size becomes 1080x960,
            // the top margin is 480 and the left margin is 0. Smaller videos keep the layout's own
            // size.
            if (width > ScreenUtil.getWidth() || height > ScreenUtil.HEIGHT) {
                float vRatio = (float) width / (float) ScreenUtil.getWidth();
                float hRatio = (float) height / (float) ScreenUtil.HEIGHT;
                float ratio = Math.max(vRatio, hRatio);
                int videoWidth = (int) Math.ceil((float) width / ratio);
                int videoHeight = (int) Math.ceil((float) height / ratio);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
                layoutParams.topMargin = (ScreenUtil.HEIGHT - videoHeight) / 2;
                layoutParams.leftMargin = (ScreenUtil.getWidth() - videoWidth) / 2;
                this.surfaceView.setLayoutParams(layoutParams);
            }
            // 播放视频
            mp.start();
            // Play-once guides hide the cover 200 ms after playback begins; looping guides already
            // hid it in startPlayer.
            coverView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fromUpdateLastItem) {
                        coverView.setVisibility(View.GONE);
                    }
                }
            }, 200);
        } catch (IllegalArgumentException e) {
            // A failure while attaching the display or starting releases the player and leaves the
            // cover as it is.
            releasePlayer();
            e.printStackTrace();
        } catch (Exception e) {
            releasePlayer();
            e.printStackTrace();
        }
    }

}
