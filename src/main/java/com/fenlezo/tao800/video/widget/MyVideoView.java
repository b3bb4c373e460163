/*
 * VideoView that can replay its clip. Its constructor installs its own completion listener, which
 * restarts playback whenever the looping flag is set when a clip ends.
 */
package com.fenlezo.tao800.video.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that can loop its video: when looping, a finished video starts again.
 */
public class MyVideoView extends VideoView {

    private boolean looping;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the listener goes into the base view's single completion slot, a later
        // setOnCompletionListener call on this view would replace it and end looping.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (looping) {
                    start();
                }
            }
        });
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
