package unnamed;

import android.animation.TimeInterpolator;

/**
 * The "collected" badge pop: grows past full size (to 1.2) by 60% of the time, then settles back
 * to 1.
 */
public class CollectInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float t) {
        if (t < 0.6f) {
            return 1.2f * (t / 0.6f);
        }
        return 1.2f - 0.2f * ((t - 0.6f) / 0.4f);
    }
}
