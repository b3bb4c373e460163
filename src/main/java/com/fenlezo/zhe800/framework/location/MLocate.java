/*
 * Contract for starting location updates into a listener and stopping them.
 */
package com.fenlezo.zhe800.framework.location;

public interface MLocate {

  public void startLocate(MLocationListener listener);

  public void stopLocate();
}
