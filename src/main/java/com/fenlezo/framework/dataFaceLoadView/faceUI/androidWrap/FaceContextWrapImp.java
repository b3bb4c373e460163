package com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap;

/** Hands a legacy face list the activity it is shown on. */
public class FaceContextWrapImp {

    private final FaceBaseActivity_1 faceContext;

    public FaceContextWrapImp(FaceBaseActivity_1 faceContext) {
        this.faceContext = faceContext;
    }

    public FaceBaseActivity_1 getFaceContext() {
        return faceContext;
    }
}
