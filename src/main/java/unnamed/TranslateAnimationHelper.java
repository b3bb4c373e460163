/*
 * Configures a 150 ms vertical slide of a view on the inherited animator set, from the inherited
 * centerY to screenHeight. It only adds the animator and does not start it.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class TranslateAnimationHelper extends DialogLayout {
  /**
   * Static, so every instance shares it. Each call writes slot 0 and slot 1 before reading them.
   */
  public static float[] translationRange = new float[10];

  public void animateTranslation(View paramView) {
    setDuration(150L);
    LogUtil.debug("devtag", "---> heightPixels ---> " + screenHeight);
    translationRange[1] = screenHeight;
    translationRange[0] = centerY;
    // playTogether with one animator just adds the translationY animation to the set.
    AnimatorSet localAnimatorSet = getAnimatorSet();
    Animator[] arrayOfAnimator = new Animator[1];
    arrayOfAnimator[0] = ObjectAnimator
        .ofFloat(paramView, "translationY", new float[] { translationRange[0], translationRange[1] });
    localAnimatorSet.playTogether(arrayOfAnimator);
  }
}
