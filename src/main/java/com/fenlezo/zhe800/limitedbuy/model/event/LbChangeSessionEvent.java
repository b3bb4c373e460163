/*
 * Empty marker event that PinBaseRecyclerView.startLoadMore posts on the default EventBus.
 */
package com.fenlezo.zhe800.limitedbuy.model.event;

public class LbChangeSessionEvent {
}
