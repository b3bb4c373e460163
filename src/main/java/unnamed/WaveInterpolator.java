package unnamed;

import android.animation.TimeInterpolator;

public class WaveInterpolator implements TimeInterpolator {

    public float computeWave(float input) {
        float interval = 1f / 5f;
        float output = 0.0f;
        if(input < interval * 1) {
            output = input * 5f;
        } else if(input < interval * 2) {
            output = (float) (Math.sin(input * 5 * Math.PI - Math.PI) * (0.2f / 1.6f)) + 1;
        } else if(input < interval * 3) {
            output = (float) (Math.sin(input * 5 * Math.PI - Math.PI) * 0.102f) + 1;
        } else if (input < interval * 4) {
            output = (float) (Math.sin(input * 5 * Math.PI - Math.PI) * 0.101f) + 1;
        } else {
            output = 1f;
        }
        return output;
    }

    @Override
    public float getInterpolation(float input) {
        return computeWave(input);
    }
}
