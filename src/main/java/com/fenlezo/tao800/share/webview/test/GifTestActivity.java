package com.fenlezo.tao800.share.webview.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.fenlezo.tao800.R;

import pl.droidsonroids.gif.GifImageView;

import pl.droidsonroids.gif.AnimationListener;
import unnamed.bj2;

public class GifTestActivity extends Activity {

    public bj2 gifDrawable;
    public GifImageView gif;
    public SeekBar seekbar;
    public int frames = 0;
    public int duration = 0;

    public void control() {
        gifDrawable.i(10000);
        gifDrawable.a(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                Log.d("gif-test", "onAnimationCompleted loopNumber:" + loopNumber);
                looper(60);
            }
        });
    }

    public void looper(int progress) {
        gifDrawable.h(progress * frames / 100);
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
                gifDrawable.h(progress * frames / 100);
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
            gifDrawable = new bj2(getResources(), R.drawable.gif3);
            gif.setImageDrawable(gifDrawable);
        } catch (Exception e) {
        }

        frames = gifDrawable.e();
        duration = gifDrawable.getDuration();
        control();
    }

    public void replay() {
        gifDrawable.g();
    }

}
