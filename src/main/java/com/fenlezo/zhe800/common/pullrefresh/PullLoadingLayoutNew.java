/*
 * Shows a pull-to-refresh header as two looping frame-by-frame image animations, one played while
 * pulling and one while refreshing. initView inflates the layout and builds a FrameAnimation for
 * each ImageView. setCurrentView starts the pull loop, prepareRefreshing stops it and swaps in the
 * loading image at its first frame, startRefreshing starts the loading loop, and reset stops both.
 * Each state method returns early while contentView is null.
 */
package com.fenlezo.zhe800.common.pullrefresh;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.DrawableIds;
import unnamed.LayoutRes;
import unnamed.ViewIdResources;

public class PullLoadingLayoutNew extends PullLoadingBaseLayout {

    public ImageView pullImage;
    public ImageView loadingImage;

    public FrameAnimation pullAnimation;
    public FrameAnimation loadingAnimation;

    /**
     * Drawable ids played in order, filled by initFrameArrays: 49 pull frames and 57 loading
     * frames.
     */
    public int[] pullFrames;
    public int[] loadingFrames;

    protected PullLoadingLayoutNew() {
        super(null,false);
    }

    @Override
    public void setCurrentView(int curState, int newState) {
        if (contentView == null) return;
        // Only a call with equal states resets the view. The pull image is made visible before its
        // animation starts because playFrame stops as soon as its ImageView is not shown.
        if (curState == newState) {
            pullImage.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
            pullAnimation.start();
        }
    }

    @Override
    public void initView(Context context) {
        // Anything thrown here is printed and swallowed, which can leave contentView or the
        // animations unset; later calls rely on the contentView checks.
        try {
            contentView = LayoutInflater.from(context).inflate(LayoutRes.ptr_loading, this);
            pullImage = (ImageView) contentView.findViewById(ViewIdResources.id_ptr_pull_image);
            loadingImage = (ImageView) contentView.findViewById(ViewIdResources.id_ptr_loading_image);
            // The frame arrays must exist before the animations are built, because the
            // FrameAnimation constructor reads frames.length.
            initFrameArrays();
            pullAnimation = new FrameAnimation(pullImage, pullFrames);
            loadingAnimation = new FrameAnimation(loadingImage, loadingFrames);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void initFrameArrays() {
        pullFrames = new int[]{DrawableIds.ptr_pull_00000, DrawableIds.ptr_pull_00001, DrawableIds.ptr_pull_00002, DrawableIds.ptr_pull_00003, DrawableIds.ptr_pull_00004,
                DrawableIds.ptr_pull_00005, DrawableIds.ptr_pull_00006, DrawableIds.ptr_pull_00007, DrawableIds.ptr_pull_00008, DrawableIds.ptr_pull_00009, DrawableIds.ptr_pull_00010,
                DrawableIds.ptr_pull_00011, DrawableIds.ptr_pull_00012, DrawableIds.ptr_pull_00013, DrawableIds.ptr_pull_00014, DrawableIds.ptr_pull_00015, DrawableIds.ptr_pull_00016,
                DrawableIds.ptr_pull_00017, DrawableIds.ptr_pull_00018, DrawableIds.ptr_pull_00019, DrawableIds.ptr_pull_00020, DrawableIds.ptr_pull_00021, DrawableIds.ptr_pull_00022,
                DrawableIds.ptr_pull_00023, DrawableIds.ptr_pull_00024, DrawableIds.ptr_pull_00025, DrawableIds.ptr_pull_00026, DrawableIds.ptr_pull_00027, DrawableIds.ptr_pull_00028,
                DrawableIds.ptr_pull_00029, DrawableIds.ptr_pull_00030, DrawableIds.ptr_pull_00031, DrawableIds.ptr_pull_00032, DrawableIds.ptr_pull_00033, DrawableIds.ptr_pull_00034,
                DrawableIds.ptr_pull_00035, DrawableIds.ptr_pull_00036, DrawableIds.ptr_pull_00037, DrawableIds.ptr_pull_00038, DrawableIds.ptr_pull_00039, DrawableIds.ptr_pull_00040,
                DrawableIds.ptr_pull_00041, DrawableIds.ptr_pull_00042, DrawableIds.ptr_pull_00043, DrawableIds.ptr_pull_00044, DrawableIds.ptr_pull_00045, DrawableIds.ptr_pull_00046,
                DrawableIds.ptr_pull_00047, DrawableIds.ptr_pull_00048};
        loadingFrames = new int[]{DrawableIds.ptr_loading_00050, DrawableIds.ptr_loading_00051, DrawableIds.ptr_loading_00052, DrawableIds.ptr_loading_00053, DrawableIds.ptr_loading_00054,
                DrawableIds.ptr_loading_00055, DrawableIds.ptr_loading_00056, DrawableIds.ptr_loading_00057, DrawableIds.ptr_loading_00058, DrawableIds.ptr_loading_00059, DrawableIds.ptr_loading_00060,
                DrawableIds.ptr_loading_00061, DrawableIds.ptr_loading_00062, DrawableIds.ptr_loading_00063, DrawableIds.ptr_loading_00064, DrawableIds.ptr_loading_00065, DrawableIds.ptr_loading_00066,
                DrawableIds.ptr_loading_00067, DrawableIds.ptr_loading_00068, DrawableIds.ptr_loading_00069, DrawableIds.ptr_loading_00070, DrawableIds.ptr_loading_00071, DrawableIds.ptr_loading_00072,
                DrawableIds.ptr_loading_00073, DrawableIds.ptr_loading_00074, DrawableIds.ptr_loading_00075, DrawableIds.ptr_loading_00076, DrawableIds.ptr_loading_00077, DrawableIds.ptr_loading_00078,
                DrawableIds.ptr_loading_00079, DrawableIds.ptr_loading_00080, DrawableIds.ptr_loading_00081, DrawableIds.ptr_loading_00082, DrawableIds.ptr_loading_00083, DrawableIds.ptr_loading_00084,
                DrawableIds.ptr_loading_00085, DrawableIds.ptr_loading_00086, DrawableIds.ptr_loading_00087, DrawableIds.ptr_loading_00088, DrawableIds.ptr_loading_00089, DrawableIds.ptr_loading_00090,
                DrawableIds.ptr_loading_00091, DrawableIds.ptr_loading_00092, DrawableIds.ptr_loading_00093, DrawableIds.ptr_loading_00094, DrawableIds.ptr_loading_00095, DrawableIds.ptr_loading_00096,
                DrawableIds.ptr_loading_00097, DrawableIds.ptr_loading_00098, DrawableIds.ptr_loading_00099, DrawableIds.ptr_loading_00100, DrawableIds.ptr_loading_00101, DrawableIds.ptr_loading_00102,
                DrawableIds.ptr_loading_00103, DrawableIds.ptr_loading_00104, DrawableIds.ptr_loading_00105, DrawableIds.ptr_loading_00106,};
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void startRefreshing() {
        if (contentView == null) return;
        loadingAnimation.start();
    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void prepareRefreshing() {
        if (contentView == null) return;
        pullAnimation.stop();
        pullImage.setVisibility(View.GONE);
        // Shows the first loading frame at once so the image is not blank before startRefreshing
        // begins playback; making it visible here also lets playFrame run later, since it checks
        // isShown.
        loadingImage.setImageResource(loadingFrames[0]);
        loadingImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        if (contentView == null) return;
        pullAnimation.stop();
        loadingAnimation.stop();
    }

    /**
     * Plays frames through a Handler: each posted step shows one drawable and then posts the next
     * after frameDelay ms, wrapping from the last index to 0. The loop runs until stop clears the
     * queue or the ImageView stops being shown.
     */
    public class FrameAnimation {

        public int[] frames;
        public int lastFrameIndex;
        public int frameDelay;
        /**
         * The no-argument Handler binds to the Looper of the thread that creates the animation,
         * here the thread running initView, and every frame runs on that thread.
         */
        public Handler handler = new Handler();
        public ImageView imageView;
        public boolean playing = true;

        /**
         * The default delay is 15 ms per frame, about 66 frames per second, so one loop of the 49
         * pull frames takes about 0.7 s.
         */
        public FrameAnimation(ImageView imageView, int[] frames) {
            this(imageView, frames, 15);
        }

        public FrameAnimation(ImageView imageView, int[] frames, int speed) {
            this.imageView = imageView;
            this.frames = frames;
            this.frameDelay = speed;
            lastFrameIndex = frames.length - 1;
        }

        public final void playFrame(final int frameNo) {
            LogUtil.d("spf", "isPlaying: " + playing);
            // Checked before every step, so hiding the ImageView or any of its ancestors ends the
            // chain at the next frame.
            if (!playing || !imageView.isShown()) return;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("spf", "pFrameNo: " + frameNo);
                    imageView.setImageResource(frames[frameNo]);
                    if (frameNo == lastFrameIndex) {
                        playFrame(0);
                    } else {
                        playFrame(frameNo + 1);
                    }
                }
            }, frameDelay);
        }

        public void start() {
            LogUtil.d("spf", "SceneAnimation start");
            // Frame 0 is shown at once and again by the first posted step after frameDelay, and
            // frame 1 follows after that.
            imageView.setImageResource(frames[0]);
            playFrame(0);
        }

        public void stop() {
            LogUtil.d("spf", "SceneAnimation stop");
            playing = true;
            // A null token removes every pending callback and message on this handler, which ends
            // the loop.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
