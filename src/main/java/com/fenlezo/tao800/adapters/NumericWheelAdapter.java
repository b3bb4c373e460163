/*
 * Presents the consecutive integers from minValue to maxValue as numbered wheel items; an index
 * maps to minValue plus that index, and anything outside the range yields null.
 */
package com.fenlezo.tao800.adapters;

/** The whole numbers from min to max, both included, as a wheel's items. */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // Widest of the two ends' digit counts, plus one for a minus sign when min is negative:
        // min -5, max 12 gives max(2, 1) + 1 = 3.
        return Math.max(Integer.toString(Math.abs(maxValue)).length(), Integer.toString(Math.abs(minValue)).length())
                + (minValue < 0 ? 1 : 0);
    }
}
