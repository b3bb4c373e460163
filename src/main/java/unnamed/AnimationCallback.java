package unnamed;

import android.animation.AnimatorListenerAdapter;

/** An animator listener whose callers override only the events they need. */
public abstract class AnimationCallback extends AnimatorListenerAdapter {
}
