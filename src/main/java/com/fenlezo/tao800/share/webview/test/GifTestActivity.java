/*
 * Shows an animated GIF from a drawable resource and lets a seek bar, a play button and a loop
 * listener drive it. onCreate wires up the seek bar and the button, then decodes the GIF and reads
 * its frame count and duration, and only then calls control, so frames holds the real count before
 * any seek uses it. Seek bar progress is treated as a percentage of the frames. After each
 * completed loop, playback jumps to 60 percent and restarts.
 */
package com.fenlezo.tao800.share.webview.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.fenlezo.tao800.R;

import pl.droidsonroids.gif.GifImageView;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class GifTestActivity extends Activity {

    public GifDrawable gifDrawable;
    public GifImageView gif;
    public SeekBar seekbar;
    /**
     * Set from the decoded GIF in onCreate; until then it is 0, so every computed seek target is
     * frame 0.
     */
    public int frames = 0;
    public int duration = 0;

    public void control() {
        gifDrawable.setLoopCount(10000);
        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                Log.d("gif-test", "onAnimationCompleted loopNumber:" + loopNumber);
                looper(60);
            }
        });
    }

    public void looper(int progress) {
        // Multiplies before dividing so integer truncation happens once: with 40 frames and
        // progress 60, 60*40/100 = 24, while dividing first would give frame 0 for any progress
        // below 100.
        gifDrawable.seekToFrame(progress * frames / 100);
        gifDrawable.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_test);
        gif = (GifImageView) this.findViewById(R.id.gif);
        seekbar = (SeekBar) this.findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Log.d("gif-test", "onProgressChanged progress:" + progress);
                gifDrawable.seekToFrame(progress * frames / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("gif-test", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("gif-test", "onStopTrackingTouch");
            }
        });
        this.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replay();
            }
        });
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.gif3);
            gif.setImageDrawable(gifDrawable);
        } catch (Exception e) {
        }

        frames = gifDrawable.getNumberOfFrames();
        duration = gifDrawable.getDuration();
        control();
    }

    public void replay() {
        gifDrawable.reset();
    }

}
