/*
 * Receives the drawable that ImagePool loads for a requested URL.
 */
package com.fenlezo.android.framework.util;

import android.graphics.drawable.Drawable;

public abstract interface ImagePool$ICallback
{
  public abstract void onDrawableLoaded(Drawable drawable);
}
