package com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.viewInterfaces;

/** A screen or view that knows whether it is the one shown on top (and may page its list). */
public interface IsOnTop {

    boolean isOnTop();

    void setOnTop(boolean isOnTop);
}
