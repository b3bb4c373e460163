/*
 * Shows a draggable floating image over the screen and tucks it half past the left or right screen
 * edge. The ImageView is never repositioned inside the layout. Instead, the layout's own scroll
 * offset places it, so scrollX and scrollY are negated screen coordinates that drags keep between
 * minScrollX/minScrollY and 0. bindData must run first: updateLayout sets the image size, bounds
 * and start position, and then loadImage makes the view visible. Drags move the image, and a
 * release slides it to the nearer side. A Scroller advanced in computeScroll animates every slide,
 * and a 5 s handler task collapses an expanded image.
 */
package com.fenlezo.zhe800.pintuan.compat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.DimenResources;
import unnamed.DrawableResources4;
import unnamed.ImageLoader2;

public class FloatLayout extends FrameLayout {
   public ImageView imageView;
   public Context context;
   public int imageHeight = 0;
   public int imageWidth = 0;
   /**
    * Mirror of the view's scroll offset, so the image's left edge sits at -scrollX; for example,
    * -980 puts a 100 px image flush right on a 1080 px screen.
    */
   public int scrollX = 0;
   public int scrollY = 0;
   public int statusBarHeight = 0;
   public int screenHeight;
   public int screenWidth;
   public int minScrollX = 0;
   public int minScrollY = 0;
   public float lastTouchX;
   public float lastTouchY;
   public boolean touching = false;
   /**
    * True while computeScroll is still advancing an animation; taps are ignored then, so a tap
    * cannot restart a slide mid-way.
    */
   public boolean scrolling;
   public int downX = 0;
   public int downY = 0;
   /**
    * True when the image is tucked half off an edge; dragging is disabled in that state and a tap
    * restores it instead of clicking.
    */
   public boolean collapsed = false;
   public boolean moved = false;
   public Scroller scroller;
   /**
    * Zero means "use the dimen default", which updateLayout fills in only once.
    */
   public int topMargin;
   public AnimatorSet animatorSet;
   public Handler handler = new Handler();
   public Runnable autoHideTask;
   public boolean clickEnabled;
   public String clickUrl;
   public String imageUrl;
   public FloatLayout.ImageClickListener clickListener;

   public FloatLayout(Context context) {
      super(context);
      // Collapses the image if it is still expanded when the delay from scheduleAutoHide runs out.
      this.autoHideTask = new Runnable() {
         @Override
         public void run() {
            if(FloatLayout.this.isExpanded()) {
               FloatLayout.this.snapToEdge();
            }

            FloatLayout.this.handler.removeCallbacks(this);
         }
      };
      this.clickEnabled = true;
      this.context = context;
      this.initView();
   }

   public FloatLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.autoHideTask = new Runnable() {
         @Override
         public void run() {
            if(FloatLayout.this.isExpanded()) {
               FloatLayout.this.snapToEdge();
            }

            FloatLayout.this.handler.removeCallbacks(this);
         }
      };
      this.clickEnabled = true;
      this.context = context;
      this.initView();
   }

   public final void clampAndScroll() {
      this.clampScrollY();
      // Only the Y offset is clamped; an X offset outside minScrollX..0 skips this scroll instead,
      // so a drag past either side edge leaves the image where it was.
      if(this.scrollX <= 0 && this.scrollY <= 0 && this.scrollX >= this.minScrollX && this.scrollY >= this.minScrollY) {
         this.scrollTo(this.scrollX, this.scrollY);
      }
   }

   public final void clampScrollY() {
      if(this.scrollY > 0) {
         this.scrollY = 0;
      }

      if(this.scrollY < this.minScrollY) {
         this.scrollY = this.minScrollY;
      }
   }

   /**
    * The image uses the same dimen for both sides, and its pop-in animation scales it 0 → 1.5 → 1
    * on both axes together over 800 ms.
    */
   public final void initView() {
      this.scroller = new Scroller(this.context);
      this.screenHeight = ScreenUtil.HEIGHT;
      this.screenWidth = ScreenUtil.getWidth();
      this.imageView = ImageLoader2.createImageView(this.context, new LayoutParams(this.context.getResources().getDimensionPixelOffset(DimenResources.pintuan_float_img_size), this.context.getResources().getDimensionPixelOffset(DimenResources.pintuan_float_img_size)));
      this.addView(this.imageView);
      this.collapsed = false;
      this.animatorSet = new AnimatorSet();
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.imageView, "scaleX", new float[]{0.0F, 1.5F, 1.0F});
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.imageView, "scaleY", new float[]{0.0F, 1.5F, 1.0F});
      this.animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
      this.animatorSet.setDuration(800L);
   }

   public final boolean isExpanded() {
      return !this.collapsed;
   }

   /**
    * The image appears only after a successful load; on failure the default icon is set but
    * visibility is left as it was, so a hidden view stays hidden.
    */
   public final void loadImage(final String url, final boolean animate, final boolean startCollapsed) {
      ImageLoader2.loadWithCallback(this.imageView, url, new ImageLoader2.SuccessCallback() {
         @Override
         public void onLoadFailed(Throwable error) {
            FloatLayout.this.imageView.setImageResource(DrawableResources4.default_icon_round);
         }

         @Override
         public void onSuccess() {
            // GIF URLs are loaded a second time through the animated loader so they play instead
            // of showing a still frame.
            if(!TextUtils.isEmpty(url) && url.endsWith("gif")) {
               ImageLoader2.loadAutoPlayAnimated(FloatLayout.this.imageView, url, ImageView.ScaleType.FIT_XY);
            }

            FloatLayout.this.setVisibility(VISIBLE);
            if(animate) {
               FloatLayout.this.animatorSet.start();
            }
         }
      });
   }

   public final void scheduleAutoHide() {
      if(this.handler != null) {
         // Removing the pending task first means repeated calls restart the 5 s delay instead of
         // stacking several runs.
         this.handler.removeCallbacks(this.autoHideTask);
         this.handler.postDelayed(this.autoHideTask, 5000L);
      }

   }

   public final void cancelAutoHide() {
      if(this.handler != null && this.autoHideTask != null) {
         this.handler.removeCallbacks(this.autoHideTask);
      }
   }

   private void setImgWidthHeight(float scale) {
      ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
      // Multiplies the current size and truncates to int; for example, a scale of 0.5 turns 100 px
      // into 50 px.
      this.imageWidth = (int)((float)this.imageWidth * scale);
      layoutParams.width = this.imageWidth;
      this.imageHeight = (int)((float)this.imageHeight * scale);
      layoutParams.height = this.imageHeight;
      this.imageView.setLayoutParams(layoutParams);
   }

   public final void snapToEdge() {
      // Picks the edge from the image centre: on a 1080 px screen with a 100 px image, scrollX
      // -300 gives 300 + 50 ≤ 540, so dx = +50 pushes it half off the left. scrollX -900 gives
      // 950, so dx = -50 pushes it half off the right.
      if(Math.abs(this.scrollX) + this.imageWidth / 2 <= this.screenWidth / 2) {
         this.scroller.startScroll(this.scrollX, this.scrollY, this.imageWidth / 2, 0, 200);
         this.collapsed = true;
      } else {
         this.scroller.startScroll(this.scrollX, this.scrollY, -this.imageWidth / 2, 0, 200);
         this.collapsed = true;
      }

      // Starts the draw pass that calls computeScroll, which drives the Scroller frames; the
      // listener is told of every collapse, including those started by auto-hide and updateImage.
      this.invalidate();
      if(this.clickListener != null) {
         this.clickListener.onSnapped(this.clickUrl, this.imageUrl);
      }

   }

   public final void updateLayout(boolean startCollapsed) {
      // Called only to refresh statusBarHeight; the returned value is not used.
      this.getStatusBarHeight();
      this.imageHeight = this.context.getResources().getDimensionPixelOffset(DimenResources.pintuan_float_img_size);
      this.imageWidth = this.context.getResources().getDimensionPixelOffset(DimenResources.pintuan_float_img_size);
      // The left edge of the image can go no further right than the screen width minus its own
      // width.
      this.minScrollX = -(this.screenWidth - this.imageWidth);
      if(this.topMargin == 0) {
         this.topMargin = (int)this.context.getResources().getDimension(DimenResources.pintuan_float_img_top_margin);
      }

      int verticalOffset = (int)((float)this.topMargin + this.context.getResources().getDimension(DimenResources.bottom_tab_height));
      // The lowest allowed top edge keeps the image above the status bar, the bottom tab bar and
      // the top margin.
      this.minScrollY = -(this.screenHeight - verticalOffset - this.statusBarHeight - this.imageHeight);
      byte widthDivisor;
      if(startCollapsed) {
         widthDivisor = 2;
      } else {
         widthDivisor = 1;
      }

      // Divisor 2 leaves half the image past the right edge; for example, 100 px on a 1080 px
      // screen gives -1030 collapsed or -980 expanded.
      this.scrollX = this.imageWidth / widthDivisor - this.screenWidth;
      // The vertical start is derived from the screen width, placing the image top at width minus
      // image height minus 25 dp.
      this.scrollY = -ScreenUtil.getWidth() + this.imageHeight + ScreenUtil.dip2px(this.context, 25.0F);
      this.scrollTo(this.scrollX, this.scrollY);
      this.collapsed = startCollapsed;
   }

   public void bindData(String imageUrl, String clickUrl, boolean animate, boolean startCollapsed) {
      this.updateLayout(startCollapsed);
      this.loadImage(imageUrl, animate, startCollapsed);
      this.clickUrl = clickUrl;
      this.imageUrl = imageUrl;
   }

   @Override
   public void computeScroll() {
      this.clampScrollY();
      // Stops when the Scroller has finished or the Y offset has left 0..minScrollY. Otherwise it
      // copies the Scroller position into the mirrored fields and posts another invalidate to get
      // the next frame.
      if(!this.scroller.computeScrollOffset() || this.scrollY > 0 || this.scrollY < this.minScrollY) {
         this.scrolling = false;
      } else {
         this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
         this.scrollX = this.scroller.getCurrX();
         this.scrollY = this.scroller.getCurrY();
         this.postInvalidate();
         this.scrolling = true;
      }
   }

   // Reads the status bar height through the hidden internal dimen resource.
   public final float getStatusBarHeight() {
      try {
         Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
         Object dimenInstance = dimenClass.newInstance();
         // A failed lookup is only logged, leaving statusBarHeight at its last value, which is 0
         // on first use.
         int resourceId = (Integer) dimenClass.getField("status_bar_height").get(dimenInstance);
         this.statusBarHeight = this.getResources().getDimensionPixelOffset(resourceId);
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      } catch (InstantiationException e) {
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      } catch (NoSuchFieldException e) {
         e.printStackTrace();
      }

      return (float)this.statusBarHeight;
   }

   @Override
   public void onDetachedFromWindow() {
      // Drops the pending auto-hide so it cannot run after detachment, and ends the pop-in
      // animation.
      this.cancelAutoHide();
      this.animatorSet.end();
      super.onDetachedFromWindow();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      switch(event.getAction()) {
      // ACTION_DOWN: the hit rectangle is the image's on-screen bounds, found by negating the
      // scroll offset. A press on the image claims the whole gesture and pauses auto-hide.
      case 0:
         this.lastTouchY = y;
         this.lastTouchX = x;
         this.downX = (int)event.getX();
         this.downY = (int)event.getY();
         if((new RectF((float)(-this.getScrollX()), (float)(-this.getScrollY()), (float)(-this.getScrollX() + this.imageView.getWidth()), (float)(-this.getScrollY() + this.imageView.getHeight()))).contains(this.lastTouchX, this.lastTouchY)) {
            this.cancelAutoHide();
            this.touching = true;
            return true;
         }

         this.touching = false;
         this.moved = false;
         break;
      // ACTION_UP: a tap on an expanded image reports the click, collapses it and cancels the
      // auto-hide scheduled just above. A tap on a collapsed image restores it.
      case 1:
         this.scheduleAutoHide();
         this.touching = false;
         if(!this.moved) {
            if(this.clickEnabled && !this.scrolling) {
               if(this.isExpanded()) {
                  if(this.clickListener != null) {
                     this.clickListener.onClicked(this.clickUrl);
                  }

                  this.snapToEdge();
                  this.cancelAutoHide();
               } else {
                  this.animateToOtherEdge();
               }
            }
         } else if(!this.collapsed) {
            if(Math.abs(this.scrollX) + this.imageWidth / 2 <= this.screenWidth / 2) {
               this.scroller.startScroll(this.scrollX, this.scrollY, -this.scrollX, 0, 600);
            } else {
               this.scroller.startScroll(this.scrollX, this.scrollY, -this.scrollX - (this.screenWidth - this.imageWidth), 0, 600);
            }

            this.invalidate();
         }

         this.moved = false;
         break;
      case 2:
         // Travel past the touch slop on either axis counts as a drag.
         if(Math.abs(event.getX() - (float)this.downX) > (float)ViewConfiguration.get(this.context).getScaledTouchSlop()
               || Math.abs(event.getY() - (float)this.downY) > (float)ViewConfiguration.get(this.context).getScaledTouchSlop()) {
            this.moved = true;
         }

         // Finger movement is subtracted because the scroll offset runs opposite to the image's
         // screen position; drags with more than one pointer are claimed but ignored.
         if(this.touching && !this.collapsed) {
            if(event.getPointerCount() == 1) {
               int deltaX = (int)(x - this.lastTouchX);
               int deltaY = (int)(y - this.lastTouchY);
               this.scrollY = this.getScrollY() - deltaY;
               this.scrollX = this.getScrollX() - deltaX;
               this.clampAndScroll();
               this.lastTouchY = y;
               this.lastTouchX = x;
            }

            return true;
         }
         break;
      // ACTION_CANCEL resets the gesture state like a release but skips clicks and slides.
      case 3:
         this.scheduleAutoHide();
         this.touching = false;
         this.moved = false;
         break;
      default:
         break;
      }

      return super.onTouchEvent(event);
   }

   public void setIsClickedEnabled(boolean clickEnabled) {
      this.clickEnabled = clickEnabled;
   }

   public void setOnImageClickListener(FloatLayout.ImageClickListener clickListener) {
      this.clickListener = clickListener;
   }

   public void setTopMargin(int topMargin) {
      this.topMargin = topMargin;
   }

   public void updateImage(String imageUrl, String clickUrl, boolean collapse) {
      if(!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith("gif")) {
         ImageLoader2.loadAutoPlayAnimated(this.imageView, imageUrl, ImageView.ScaleType.FIT_XY);
      } else {
         ImageLoader2.loadWithPlaceholderAndFailure(this.imageView, imageUrl, DrawableResources4.default_icon_round, DrawableResources4.default_icon_round);
      }

      this.clickUrl = clickUrl;
      this.imageUrl = imageUrl;
      // Both branches cancel auto-hide first, so the requested state is not undone by a pending
      // task. collapse = true collapses an expanded image; false restores a collapsed one.
      if(!collapse) {
         this.cancelAutoHide();

         if(!this.isExpanded()) {
            this.animateToOtherEdge();
         }
      } else {
         this.cancelAutoHide();

         if(this.isExpanded()) {
            this.snapToEdge();
         }
      }

   }

   public final void animateToOtherEdge() {
      // Moves back by half the image width, the opposite of snapToEdge. The collapsed flag is
      // cleared only after the 200 ms slide, so taps and drags during the slide still see it as
      // collapsed.
      if(Math.abs(this.scrollX) + this.imageWidth / 2 <= this.screenWidth / 2) {
         this.scroller.startScroll(this.scrollX, this.scrollY, -this.imageWidth / 2, 0, 200);
      } else {
         this.scroller.startScroll(this.scrollX, this.scrollY, this.imageWidth / 2, 0, 200);
      }

      Runnable resetCollapsed = new Runnable() {
         @Override
         public void run() {
            FloatLayout.this.collapsed = false;
         }
      };
      this.postDelayed(resetCollapsed, 200L);
      this.invalidate();
   }

   /** A listener told of a tap (the link) and of the snapped float (its link and image). */
   public interface OnImageClickListener extends ImageClickListener {
      void onFloatClick(String scheme);

      void saveFloatImage(String link, String image);

      /**
       * These defaults route the two base callbacks to onFloatClick and saveFloatImage, so
       * implementers supply only those two methods.
       */
      default void onClicked(String clickUrl) {
         onFloatClick(clickUrl);
      }

      default void onSnapped(String clickUrl, String imageUrl) {
         saveFloatImage(clickUrl, imageUrl);
      }
   }

   /**
    * onClicked fires on a tap of an expanded image, just before it collapses; onSnapped fires on
    * every collapse, with the current link and image URL.
    */
   public interface ImageClickListener {
      void onClicked(String clickUrl);

      void onSnapped(String clickUrl, String imageUrl);
   }
}
