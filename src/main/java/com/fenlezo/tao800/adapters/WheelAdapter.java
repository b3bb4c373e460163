/*
 * Supplies a wheel view's item count, item text by index and maximum length.
 */
package com.fenlezo.tao800.adapters;

public interface WheelAdapter {

    int getMaximumLength();

    int getItemsCount();

    String getItem(int paramInt);
}
