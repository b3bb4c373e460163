/*
 * Linearly interpolates two float arrays element by element for Android property animations. It
 * can optionally write into a caller-supplied array that is reused on every frame.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    public float[] values;

    public FloatArrayEvaluator(float[] values) {
        this.values = values;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        // When a buffer was given, the same array is filled and returned on every call, so callers
        // must copy it to keep a frame. The loop length also follows that buffer rather than the
        // inputs.
        float[] values = this.values;
        if (values == null) {
            values = new float[startValue.length];
        }
        for (int i = 0; i < values.length; i++) {
            float start = startValue[i];
            float end = endValue[i];
            // Example: fraction 0.25, start 2 and end 10 give 2 + 0.25 * 8 = 4.
            values[i] = start + fraction * (end - start);
        }
        return values;
    }
}
