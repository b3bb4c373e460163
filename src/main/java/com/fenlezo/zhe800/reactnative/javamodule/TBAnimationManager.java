/*
 * A native module, named TBAnimationManager for JavaScript, that opens an image viewer dialog and
 * plays a matching present and dismiss animation on two views looked up by id. presentView moves
 * the upper view into its enclosing ReactRootView above a full-size black mask. The bottom view
 * then shrinks to 80%, fades to half alpha and briefly tilts about X, while the upper view slides
 * up by its own measured height. dismissView plays the reverse, then removes the mask and calls
 * the callback. The two calls share state only through the popview, bottomview and mask fields, so
 * dismissView relies on an earlier presentView having found both views. One module instance tracks
 * a single presented pair at a time.
 */
package com.fenlezo.zhe800.reactnative.javamodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fenlezo.zhe800.reactnative.view.RCTTBImageViewerDialog;

import java.util.ArrayList;

public class TBAnimationManager extends ReactContextBaseJavaModule
{
  private static final String MODULE_NAME = "TBAnimationManager";
  private static final String TAG = "TBAnimationManager";
  /**
   * Static, so all instances share it. It is filled from the default display on the first
   * presentView and never refreshed, so a later rotation does not update it.
   */
  static int sScreenHeight = 0;
  /**
   * Set by presentView and read back by dismissView; each call to presentView replaces them.
   */
  View bottomview;
  View mask;
  View popview;
  /**
   * Holds popview's bounds while the view is moved to a new parent.
   */
  Rect rect = new Rect();

  public TBAnimationManager(ReactApplicationContext paramReactApplicationContext)
  {
    super(paramReactApplicationContext);
  }

  public String getName()
  {
    return "TBAnimationManager";
  }

  @ReactMethod
  public void imageViewer(int paramInt1, ReadableArray paramReadableArray, int paramInt2)
  {
    Log.d("TBAnimationManager", "imageViewer :" + paramReadableArray + "  index:" + paramInt2);
    // Same as imageViewerMore with empty strings and no callback.
    imageViewerMore(paramInt1, paramReadableArray, paramInt2, "", "", null);
  }

  @ReactMethod
  public void imageViewerMore(int paramInt1, ReadableArray paramReadableArray, int paramInt2, String paramString1, String paramString2, Callback paramCallback)
  {
    Log.d("TBAnimationManager", "imageViewerMore :" + paramReadableArray + "  index:" + paramInt2);
    // Fails at once if the array is null, before any list is built.
    Assertions.assertNotNull(paramReadableArray);
    int i = paramReadableArray.size();
    ArrayList localArrayList = new ArrayList(i);
    // An empty array shows no dialog at all.
    if (i > 0)
    {
      for (int j = 0; ; j++)
      {
        if (j >= i)
        {
          // Runs once every "image" string has been collected. For 3 maps the dialog gets 3 URLs
          // and opens at paramInt2, which is not range-checked here.
          new RCTTBImageViewerDialog(getCurrentActivity(), localArrayList, paramInt2).show();
          break;
        }
        localArrayList.add(paramReadableArray.getMap(j).getString("image"));
      }
    }
  }

  @ReactMethod
  public void presentView(final int upperTag, final int bottomTag)
  {
    Log.d("TBAnimationManager", "presentView:");
    // View lookup, reparenting and animation must happen on the UI thread, so the work is posted
    // there. A current Activity is needed at call time.
    getCurrentActivity().runOnUiThread(new Runnable()
    {
      public void run()
      {
        Activity localActivity = TBAnimationManager.this.getCurrentActivity();
        if (TBAnimationManager.sScreenHeight == 0)
          TBAnimationManager.sScreenHeight = ((WindowManager)localActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        // The two ints are passed straight to findViewById as view ids.
        TBAnimationManager.this.popview = localActivity.findViewById(upperTag);
        TBAnimationManager.this.bottomview = localActivity.findViewById(bottomTag);
        ViewParent localViewParent1 = TBAnimationManager.this.popview.getParent();
        ViewParent localViewParent2 = TBAnimationManager.this.bottomview.getParent();
        ViewParent localViewParent3 = localViewParent1;
        ViewParent localViewParent4 = localViewParent2;
        // Walk up to the enclosing ReactRootView of both views
        while ((localViewParent3 != null) && (!(localViewParent3 instanceof ReactRootView)))
          localViewParent3 = localViewParent3.getParent();
        while ((localViewParent4 != null) && (!(localViewParent4 instanceof ReactRootView)))
          localViewParent4 = localViewParent4.getParent();
        // The animation runs only when both views sit under a ReactRootView. Otherwise nothing
        // changes beyond storing the two views found.
        if ((localViewParent3 != null) && (localViewParent4 != null))
        {
          ReactRootView localReactRootView = (ReactRootView)localViewParent3;
          View localView = new View(localActivity);
          localView.setBackgroundResource(android.R.color.black);
          TBAnimationManager.this.mask = localView;
          FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          // Added as the root's last child, so the mask draws over every earlier child.
          localReactRootView.addView(localView, localLayoutParams);
          TBAnimationManager.this.popview.getLayoutParams();
          // The bounds are relative to the old parent and are applied unchanged inside the root by
          // layout below.
          TBAnimationManager.this.rect.left = TBAnimationManager.this.popview.getLeft();
          TBAnimationManager.this.rect.top = TBAnimationManager.this.popview.getTop();
          TBAnimationManager.this.rect.right = TBAnimationManager.this.popview.getRight();
          TBAnimationManager.this.rect.bottom = TBAnimationManager.this.popview.getBottom();
          // Move the popup view to the root so it is drawn above the mask
          ViewGroup localViewGroup = (ViewGroup)TBAnimationManager.this.popview.getParent();
          if (localViewGroup != null)
            localViewGroup.removeView(TBAnimationManager.this.popview);
          // Adding popview after the mask puts it on top. Calling layout at once puts it back at
          // the saved bounds before the next layout pass.
          localReactRootView.addView(TBAnimationManager.this.popview);
          TBAnimationManager.this.popview.layout(TBAnimationManager.this.rect.left, TBAnimationManager.this.rect.top, TBAnimationManager.this.rect.right, TBAnimationManager.this.rect.bottom);
          AnimatorSet localAnimatorSet = new AnimatorSet();
          // Scale and alpha run for 350 ms. The tilt runs 0 to 10 degrees over 200 ms, then 10
          // back to 0 over 150 ms after a 200 ms delay, so every part ends at 350 ms.
          ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "scaleX", new float[] { 1.0F, 0.8F });
          localObjectAnimator1.setDuration(350L);
          ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "scaleY", new float[] { 1.0F, 0.8F });
          localObjectAnimator2.setDuration(350L);
          ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "alpha", new float[] { 1.0F, 0.5F });
          localObjectAnimator3.setDuration(350L);
          ObjectAnimator localObjectAnimator4 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "rotationX", new float[] { 0.0F, 10.0F });
          localObjectAnimator4.setDuration(200L);
          ObjectAnimator localObjectAnimator5 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "rotationX", new float[] { 10.0F, 0.0F });
          localObjectAnimator5.setDuration(150L);
          localObjectAnimator5.setStartDelay(200L);
          float[] arrayOfFloat = new float[2];
          arrayOfFloat[0] = 0.0F;
          int i = TBAnimationManager.this.popview.getMeasuredHeight();
          // Example: a popview measured at 400 px slides from 0 to -400, ending one full height
          // above its laid-out top.
          arrayOfFloat[1] = (-i);
          ObjectAnimator localObjectAnimator6 = ObjectAnimator.ofFloat(TBAnimationManager.this.popview, "translationY", arrayOfFloat);
          localObjectAnimator6.setDuration(350L);
          Animator[] arrayOfAnimator = new Animator[6];
          arrayOfAnimator[0] = localObjectAnimator1;
          arrayOfAnimator[1] = localObjectAnimator2;
          arrayOfAnimator[2] = localObjectAnimator3;
          arrayOfAnimator[3] = localObjectAnimator4;
          arrayOfAnimator[4] = localObjectAnimator5;
          arrayOfAnimator[5] = localObjectAnimator6;
          // playTogether starts all six at once; only the second rotation waits for its start
          // delay.
          localAnimatorSet.playTogether(arrayOfAnimator);
          localAnimatorSet.start();
        }
      }
    });
  }

  @ReactMethod
  public void dismissView(int paramInt, final Callback paramCallback)
  {
    Log.d("TBAnimationManager", "dismissView:");
    getCurrentActivity().runOnUiThread(new Runnable()
    {
      public void run()
      {
        // Uses the views stored by presentView; nothing is looked up again here.
        ViewParent localViewParent1 = TBAnimationManager.this.popview.getParent();
        ViewParent localViewParent2 = TBAnimationManager.this.bottomview.getParent();
        ViewParent localViewParent3 = localViewParent1;
        ViewParent localViewParent4 = localViewParent2;
        while ((localViewParent3 != null) && (!(localViewParent3 instanceof ReactRootView)))
          localViewParent3 = localViewParent3.getParent();
        while ((localViewParent4 != null) && (!(localViewParent4 instanceof ReactRootView)))
          localViewParent4 = localViewParent4.getParent();
        // If either view has no ReactRootView ancestor, the animation is skipped and the callback
        // runs at once, so JS still gets its completion.
        if ((localViewParent3 != null) && (localViewParent4 != null))
        {
          ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "scaleX", new float[] { 0.8F, 1.0F });
          localObjectAnimator1.setDuration(350L);
          ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "scaleY", new float[] { 0.8F, 1.0F });
          localObjectAnimator2.setDuration(350L);
          ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "rotationX", new float[] { 0.0F, 10.0F });
          localObjectAnimator3.setDuration(200L);
          ObjectAnimator localObjectAnimator4 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "rotationX", new float[] { 10.0F, 0.0F });
          localObjectAnimator4.setDuration(150L);
          localObjectAnimator4.setStartDelay(200L);
          ObjectAnimator localObjectAnimator5 = ObjectAnimator.ofFloat(TBAnimationManager.this.bottomview, "alpha", new float[] { 0.5F, 1.0F });
          localObjectAnimator5.setDuration(350L);
          // Reverses the slide, assuming popview's measured height has not changed since
          // presentView.
          ObjectAnimator localObjectAnimator6 = ObjectAnimator.ofFloat(TBAnimationManager.this.popview, "translationY", new float[] { -TBAnimationManager.this.popview.getMeasuredHeight(), 0.0F });
          localObjectAnimator6.setDuration(350L);
          AnimatorSet localAnimatorSet = new AnimatorSet();
          // The order in this array differs from presentView, but playTogether makes the order
          // irrelevant.
          Animator[] arrayOfAnimator = new Animator[6];
          arrayOfAnimator[0] = localObjectAnimator1;
          arrayOfAnimator[1] = localObjectAnimator3;
          arrayOfAnimator[2] = localObjectAnimator4;
          arrayOfAnimator[3] = localObjectAnimator5;
          arrayOfAnimator[4] = localObjectAnimator2;
          arrayOfAnimator[5] = localObjectAnimator6;
          localAnimatorSet.playTogether(arrayOfAnimator);
          localAnimatorSet.addListener(new AnimatorListenerAdapter()
          {
            public void onAnimationEnd(Animator paramAnimator)
            {
              // Removes the mask from whatever parent it has and clears the field, so a repeated
              // dismiss finds nothing to remove. popview stays in the root and is not moved back
              // to its former parent.
              View localMask = TBAnimationManager.this.mask;
              if ((localMask != null) && (localMask.getParent() instanceof ViewGroup))
                ((ViewGroup)localMask.getParent()).removeView(localMask);
              TBAnimationManager.this.mask = null;
              if (paramCallback != null)
                paramCallback.invoke();
            }
          });
          localAnimatorSet.start();
        }
        else if (paramCallback != null)
          paramCallback.invoke();
      }
    });
  }
}
