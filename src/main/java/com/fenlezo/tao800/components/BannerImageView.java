/*
 * Shows one banner picture, using a plain ImageView for static images and a GifView for animated
 * ones; each is created on first need and added to fill the layout. For a GIF, setImage hides and
 * resets the GifView, and 100 ms later initGif loads the URL and registers a parse listener. When
 * parsing finishes, GifHandler makes the view visible and running. The host calls onResumeGif,
 * onPauseGif and onDestroyGif to restart the animation, drop to a still cover after pausing, or
 * release the GIF.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.gifView.GifView;
import com.fenlezo.tao800.components.gifView.ParseOKListener;
import com.fenlezo.tao800.utils.Tao800Util;

public class BannerImageView extends RelativeLayout {

    private static final int SHOW_GIFT_VIEW = 0x01;

    private static final int SHOW_SINGLE_GIFT_VIEW = 0x02;

    private static final int ANI_TIME = 300;

    private Context mContext = null;

    private boolean mIsGif = false;

    private ImageView mPicIv = null;

    private GifView mGifView = null;

    private String mUri = null;

    private GifHandler mGifHandler = null;

    public BannerImageView(Context context) {
        super(context);
        mContext = context;
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * The handler is created here, inside a Runnable posted to this view, so its messages are
     * handled on the view's thread whichever thread calls parseOkData.
     */
    private void initGif() {
        if (null == mGifHandler) {
            mGifHandler = new GifHandler();
        }
        String bannerPicUrl = mUri;
        // If the GifView is already showing, it is reloaded only when the URL changed. Otherwise
        // it is told to wait for a full parse before showing and is then loaded.
        if (mGifView.getVisibility() == VISIBLE) {
            if (!Tao800Util.isNull(bannerPicUrl)
                    && !bannerPicUrl.equals(mGifView.getURL())) {
                mGifView.setResource(bannerPicUrl, false);
            }
        } else {
            mGifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
            if (!Tao800Util.isNull(bannerPicUrl)) {
                mGifView.setResource(bannerPicUrl, false);
            }
        }
        mGifView.setParseOKListener(new ParseOKListener() {
            @Override
            public void parseOkData() {
                mGifHandler.sendEmptyMessage(SHOW_GIFT_VIEW);
            }
        });
    }

    private void hideGifView() {
        if (mGifView.getVisibility() == VISIBLE) {
            mGifView.destroy();
            mGifView.setVisibility(GONE);
        }
    }

    private void showGifView() {
        mGifView.setIsRun(true);
        mGifView.setVisibility(VISIBLE);
    }

    public void onResumeGif() {
        // Restarts only when the GifView is showing and reports itself running, which showGifView
        // sets.
        if (mGifView.getVisibility() == VISIBLE && mGifView.getIsRun()) {
            mGifView.showAnimation();
        }
    }

    public void onPauseGif() {
        // The GifView becomes visible only through GifHandler, which initGif creates, so the
        // handler exists whenever this branch runs. The cover appears ANI_TIME ms later.
        if (mGifView.getVisibility() == VISIBLE) {
            mGifHandler.sendEmptyMessageDelayed(SHOW_SINGLE_GIFT_VIEW,
                    ANI_TIME);
        }
    }

    /**
     * Requires a GIF to have been set at least once, since mGifView is created only in the GIF
     * branch of setImage.
     */
    public void onDestroyGif() {
        mGifView.destroy();
    }

    public void setImage(String uri) {
        // The check ignores case, so "a.GIF" is treated as a GIF; any other ending takes the
        // static path.
        if (uri.toLowerCase().endsWith(".gif")) {
            setImage(uri, true);
        } else {
            setImage(uri, false);
        }
    }

    public void setImage(String uri, boolean isGif) {
        mUri = uri;
        mIsGif = isGif;
        if (!mIsGif) {
            if (null != mGifView) {
                hideGifView();
            }
            if (null == mPicIv) {
                mPicIv = new ImageView(mContext);
                addView(mPicIv, new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
            Image13lLoader.getInstance().loadImage(mUri, mPicIv);
        } else {
            if (null == mGifView) {
                mGifView = new GifView(mContext);
                addView(mGifView, new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                // The display size keeps a 180:88 width-to-height ratio. For a height of 88 px the
                // width is 88 * 180 / 88 = 180 px.
                int h = (int) mContext.getResources().getDimension(
                        R.dimen.top_tab_height);
                int w = h * 180 / 88;
                mGifView.setShowDimension(w, h);
            }
            // Hiding also destroys the previous GIF. initGif then runs after a 100 ms delay on the
            // view's thread.
            hideGifView();
            mGifView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initGif();
                }
            }, 100);
        }
    }

    public boolean isGif() {
        return mIsGif;
    }

    class GifHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_GIFT_VIEW:
                    showGifView();
                    break;
                case SHOW_SINGLE_GIFT_VIEW:
                    mGifView.showCover();
                    break;
            }
        }
    }

}
