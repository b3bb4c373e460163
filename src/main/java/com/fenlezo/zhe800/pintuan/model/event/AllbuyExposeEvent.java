/*
 * Carries one exposure report for the all-buy list: page info plus two scroll distances, which
 * PintuanAllbuyView.onExpose turns into a range of grid positions.
 */
package com.fenlezo.zhe800.pintuan.model.event;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

public class AllbuyExposeEvent {

  public ExposePageInfo mExposePageInfo;
  public int mTotalDistance;
  public int mListDistangce;

  public AllbuyExposeEvent(
      ExposePageInfo exposePageInfo, int totalDistance, int listDistangce) {
    mExposePageInfo = exposePageInfo;
    mTotalDistance = totalDistance;
    mListDistangce = listDistangce;
  }
}
