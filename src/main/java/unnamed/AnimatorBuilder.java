/*
 * Keeps one AnimatorSet and a duration that chained calls configure. start copies the stored
 * duration onto the set just before starting it, so setDuration only takes effect if it is called
 * before start.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public abstract class AnimatorBuilder {
    public long duration = 1000;
    public AnimatorSet animatorSet = new AnimatorSet();

    public AnimatorBuilder addListener(Animator.AnimatorListener animatorListener) {
        this.animatorSet.addListener(animatorListener);
        return this;
    }

    public void start() {
        applyAndStart();
    }

    public AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }

    public boolean isRunning() {
        return this.animatorSet.isRunning();
    }

    public AnimatorBuilder setDuration(long j) {
        this.duration = j;
        return this;
    }

    public void applyAndStart() {
        // The duration is applied only here, so a later setDuration changes nothing until start is
        // called again.
        this.animatorSet.setDuration(this.duration);
        this.animatorSet.start();
    }
}
