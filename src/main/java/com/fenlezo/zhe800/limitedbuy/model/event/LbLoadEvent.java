package com.fenlezo.zhe800.limitedbuy.model.event;

/**
 * Posted on the EventBus when a flash-sale list load has succeeded or failed.
 */
public class LbLoadEvent {

    public enum STATUS {
        SCCESS, FAIL
    }

    private final STATUS status;

    public LbLoadEvent(STATUS status) {
        this.status = status;
    }

    public STATUS getStatus() {
        return status;
    }
}
