/*
 * Shrinks a check box's text on its first draw when the text is wider than the view minus 30dp for
 * the button. isTextSizeAdjust stops later draws from shrinking it again.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class ChangeTextSizeCheckBox extends CheckBox {

    // 是否已调整过
    public boolean isTextSizeAdjust = false;

    public ChangeTextSizeCheckBox(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChangeTextSizeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTextSizeCheckBox(Context context) {
        super(context);
    }

    public final void adjustTextSize() {
        String text = getText().toString();
        // 30 表示radiobutton的宽度
        double textWidth = getPaint().measureText(text);
        double width = getWidth() - ScreenUtil.dip2px(getContext(), 30);
        if (textWidth > width) {
            // Shrinks by 4px a single time. Text that is still too wide afterwards is left as it
            // is.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 4);
        }
        isTextSizeAdjust = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Measuring needs a laid-out width, so the check waits until the view is drawn.
        if (!isTextSizeAdjust) {
            adjustTextSize();
        }
    }
}
