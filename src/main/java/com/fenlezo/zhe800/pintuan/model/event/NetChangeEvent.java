package com.fenlezo.zhe800.pintuan.model.event;

/** The network came back (true) or went away (false). */
public class NetChangeEvent {
    public final boolean connected;

    public NetChangeEvent(boolean connected) {
        this.connected = connected;
    }
}
