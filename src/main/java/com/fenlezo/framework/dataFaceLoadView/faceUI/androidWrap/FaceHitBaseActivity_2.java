package com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap;

import android.os.Bundle;

import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;

/**
 * Base of the legacy IM screens: FaceBaseActivity_1 plus whether the screen was opened from a
 * push (the intent's "push" extra).
 */
public abstract class FaceHitBaseActivity_2 extends FaceBaseActivity_1 {

    public boolean IMpush;

    @Override
    protected void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
        super.onCreate(savedInstanceState);
        IMpush = getIntent().getBooleanExtra("push", false);
    }
}
