package com.fenlezo.zhe800.advance.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;
import android.widget.HorizontalScrollView;

import java.lang.reflect.Field;

import unnamed.ResourceContextWrapper;

public class OverScrollView extends HorizontalScrollView {
    public int edgeInset;

    public OverScrollView(Context context, AttributeSet attrs) {
        // The superclass gets the wrapped context, while the dimensions and EdgeEffect below use
        // the raw one.
        super(new ResourceContextWrapper(context), attrs);
        initDimensions(context);
        initEdgeGlow(context);//patch for lollipop over scroll glow effect.
    }

    /**
     * From API 21 on, both private edge-glow fields are replaced by reflection with a white
     * EdgeEffect each. If a field is missing, the exception is printed and the default glow
     * stays.
     */
    public void initEdgeGlow(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field edgeGlowFieldLeft = HorizontalScrollView.class.getDeclaredField("mEdgeGlowLeft");
                Field edgeGlowFieldRight = HorizontalScrollView.class.getDeclaredField("mEdgeGlowRight");
                edgeGlowFieldLeft.setAccessible(true);
                edgeGlowFieldRight.setAccessible(true);
                EdgeEffect edgeEffect = new EdgeEffect(context);
                edgeEffect.setColor(Color.WHITE);
                EdgeEffect edgeEffectRight = new EdgeEffect(context);
                edgeEffectRight.setColor(Color.WHITE);
                edgeGlowFieldLeft.set(this, edgeEffect);
                edgeGlowFieldRight.set(this, edgeEffectRight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public final void initDimensions(Context context) {
        // Converts 50 dp to pixels, e.g. density 3.0 gives 150 px.
        edgeInset = (int) (50 * context.getResources().getDisplayMetrics().density);
        setHorizontalFadingEdgeEnabled(false);
    }

    // Horizontal over-scroll is always limited to edgeInset.
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, edgeInset, maxOverScrollY, isTouchEvent);
    }
}
