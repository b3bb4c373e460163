/*
 * Inflates a layout and adds two hand-drawn views, FiveCircle into linear_layer and MyView1 into
 * frameLayout1; initData does nothing. Each view builds its Paint inside onDraw and draws fixed
 * shapes at pixel coordinates.
 */
package com.fenlezo.tao800.classification.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.fenlezo.tao800.R;

public class TabLayoutFragment extends Fragment {
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tablayout_control_fragment, container, false);
        // The base Fragment method returns no view here, and the result is ignored anyway.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        return rootView;
    }

    public final void initView() {
        LinearLayout linearLayout = rootView.findViewById(R.id.linear_layer);
        linearLayout.addView(new FiveCircle(getContext()));
        FrameLayout frameLayout = rootView.findViewById(R.id.frameLayout1);
        frameLayout.addView(new MyView1(getContext()));
    }

    public class MyView1 extends View {


        public MyView1(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // A new Paint uses its defaults, fill style and black, for every shape below.
            Paint p = new Paint();
            RectF oval = new RectF(10,20,100,110);
            // Sweeps 60 degrees clockwise from the 3 o'clock direction. With useCenter true the
            // arc is closed through the centre as a pie slice; the second arc, with false, is
            // closed by its chord.
            canvas.drawArc(oval,0,60,true,p);
            RectF oval2 = new RectF(110,20,200, 110);
            canvas.drawArc(oval2,0,60,false,p);
            canvas.drawCircle(50,50,15,p);
            p.setStyle(Paint.Style.FILL);
            canvas.drawLine(100,10,150,10,p);
            // Every four floats make one segment, so these 12 values draw 3 segments forming the
            // triangle (10,10), (30,10), (15,30).
            canvas.drawLines(new float[]{10,10,30,10,30,10,15,30,15,30,10,10},p);
            canvas.drawPoint(10,10,p);
            super.onDraw(canvas);
        }
    }

    public class FiveCircle extends View {


        public FiveCircle(Context context) {
            super(context);

        }

        @Override
        public void onDraw(Canvas canvas) {
            // White background, then five rings of radius 30 with a stroke width of 3. Top centres
            // are 50 pixels apart, so neighbouring 60-pixel rings overlap by 10. The two lower
            // rings sit 40 pixels down, centred between the top ones.
            canvas.drawColor(Color.WHITE);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setStrokeWidth(3);
            p.setStyle(Paint.Style.STROKE); // 空心
            p.setColor(0xFF0000FF);
            canvas.drawCircle(50, 50, 30, p);
            p.setColor(0xFFFFFF00);
            // 绘制圆形的紧挨着的右侧得同行的圆形
            canvas.drawCircle(100, 50, 30, p);

            p.setColor(0xFF000000);
            // 绘制圆形的紧挨着的右侧得同行的圆形
            canvas.drawCircle(150, 50, 30, p);

            p.setColor(0xFF00FF00);
            canvas.drawCircle(75, 90, 30, p);

            p.setColor(0xFFFF0000);
            canvas.drawCircle(125, 90, 30, p);
            super.onDraw(canvas);
        }
    }

    public void initData() {
    }

}
