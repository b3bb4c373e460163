/*
 * Shows one banner image, either as a static ImageView or as an animated GifView, creating each
 * child the first time it is needed and reusing it afterwards. setImage picks the path from the
 * URL's ".gif" suffix. The static path loads through ImageLoadHelper and reports failures to the
 * listener. The GIF path hides the GifView and, 100 ms later, loadImage sets its resource and
 * registers a parse listener. When parsing succeeds, that listener sends LOAD_OVER to the
 * ImageHandler, which shows the GIF and marks it running.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.gifView.GifView;

import unnamed.CommonUtils2;
import unnamed.ImageLoadHelper;
import unnamed.LoadFailedListener;
import unnamed.ParseOkListener;

public class BannerImageView extends RelativeLayout {
  public Context context = null;
  public boolean isGif = false;
  public ImageView imageView = null;
  public GifView gifView = null;

  public String imageUrl = null;

  public BannerImageView(Context context) {
    super(context);
    this.context = context;
  }

  public BannerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public boolean isGif() {
    return isGif;
  }

  /**
   * Needs gifView, which only the GIF branch of setImage creates.
   */
  public void stopGif() {
    gifView.stopPlay();
  }

  /**
   * Needs the handler that loadImage creates. The restart arrives 300 ms later as a RESET_GIF
   * message.
   */
  public void restartGifDelayed() {
    if (gifView.getVisibility() == View.VISIBLE) {
      handler.sendEmptyMessageDelayed(ImageHandler.RESET_GIF, 300);
    }
  }

  public void pauseGif() {
    if (gifView.getVisibility() == View.VISIBLE && gifView.getIsRun()) {
      gifView.pausePlay();
    }
  }

  /**
   * Created with no Looper argument, so it runs its messages on the thread that built it.
   * loadImage creates it from a posted Runnable, which runs on the UI thread.
   */
  public class ImageHandler extends Handler {
    public static final int LOAD_OVER = 1;
    public static final int RESET_GIF = 2;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case LOAD_OVER:
          BannerImageView.this.showGif();
          break;
        case RESET_GIF:
          BannerImageView.this.gifView.restartPlay();
      }
    }
  }

  public ImageHandler handler = null;

  public final void showGif() {
    gifView.setIsRun(true);
    gifView.setVisibility(View.VISIBLE);
  }

  public final void hideGif() {
    if (gifView.getVisibility() == View.VISIBLE) {
      gifView.stopPlay();
      gifView.setVisibility(View.GONE);
    }
  }

  public void setImage(String url, LoadFailedListener listener) {
    // Lower-casing lets ".GIF" match too. A null url throws here.
    if (url.toLowerCase().endsWith(".gif")) {
      setImage(url, true, listener);
    } else {
      setImage(url, false, listener);
    }
  }

  public void setImage(String url, boolean isGk, final LoadFailedListener listener) {
    imageUrl = url;
    this.isGif = isGk;
    if (!isGif) {
      if (gifView != null) {
        hideGif();
      }
      if (imageView == null) {
        imageView =
            ImageLoadHelper.createImageView(context, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      }

      ImageLoadHelper.loadWithCallback(imageView, imageUrl, new ImageLoadHelper.SuccessCallback() {
        @Override public void onLoadFailed(Throwable errorMsg) {
          if (listener != null) {
            listener.onLoadFailed();
          }
        }

        @Override public void onSuccess() {
        }
      });
    } else {
      if (gifView == null) {
        gifView = new GifView(context);
        addView(gifView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Width keeps a 180:88 ratio to the tab-height dimension, using integer maths: a height of
        // 88 px gives 180, and 44 gives 90.
        float size = context.getResources().getDimension(R.dimen.top_tab_height);
        int height = (int) size;
        int width = 180 * height / 88;
        gifView.setShowDimension(width, height);
      }
      // After this call gifView is never VISIBLE, so the delayed loadImage takes its WAIT_FINISH
      // branch, and the GIF only appears once LOAD_OVER arrives.
      hideGif();
      gifView.postDelayed(new Runnable() {
        @Override public void run() {
          loadImage(listener);
        }
      }, 100);
    }
  }

  public final void loadImage(LoadFailedListener listener) {
    String newUrl = imageUrl;
    if (handler == null)
      handler = new ImageHandler();
    // A GIF that is already showing is reloaded only when the URL differs from the one it holds.
    // An empty or null URL is never loaded.
    if (gifView.getVisibility() == View.VISIBLE) {

      if (!CommonUtils2.isEmptyOrNull(newUrl) && !newUrl.equals(gifView.getURL())) {
        gifView.setResource(newUrl, false, listener);
      }
    } else {

      gifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
      if (!CommonUtils2.isEmptyOrNull(newUrl)) {
        gifView.setResource(newUrl, false, listener);
      }
    }

    // Parse success only posts LOAD_OVER to the handler, so showGif runs on the handler's thread.
    gifView.setParseOKListener(new ParseOkListener() {
      @Override public void onParseOk() {
        handler.sendEmptyMessage(ImageHandler.LOAD_OVER);
      }
    });
  }
}
