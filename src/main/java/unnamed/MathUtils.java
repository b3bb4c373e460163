package unnamed;

public class MathUtils
{
    /**
     * Returns the smaller of the two values, raised to at least 0 but never
     * above the larger of the two values.
     * @param valueA one of the two values
     * @param valueB the other value
     * @return the clamped value
     */
    public static float clampToMin(float valueA, float valueB) {
        // Argument order does not matter. (-3, 5) gives 0 and (4, 2) gives 2, but (-3, -1) gives
        // -1 because max caps the result.
        float min = Math.min(valueA, valueB);
        float max = Math.max(valueA, valueB);

        //now clamp to make sure the value is not below zero
        min = Math.max(0, min);

        //if the min is greater than the max, then clamp the min down to the max
        min = Math.min(min, max);
        return min;
    }
}
