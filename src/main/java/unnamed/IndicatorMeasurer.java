/*
 * Computes the pixel size of a dot page indicator from its config and the parent's measure specs.
 * It writes the result back into config and also returns it as a (width, height) pair.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import com.fenlezo.zhe800.common.components.pageIndicatorView.animation.type.AnimationType;
import com.fenlezo.zhe800.common.components.pageIndicatorView.draw.data.Orientation;

public class IndicatorMeasurer {

  public Pair<Integer, Integer> measure(IndicatorConfig config, int mWidthMeasureSpec,
    int mHeightMeasureSpec) {
    int widthMode = View.MeasureSpec.getMode(mWidthMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(mWidthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(mHeightMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(mHeightMeasureSpec);
    int viewCount = config.getCount();
    int radius = config.getRadius();
    int padding = config.getPadding();
    int stroke = config.getStroke();
    
    int paddingLeft = config.getPaddingLeft();
    int paddingTop = config.getPaddingTop();
    int paddingRight = config.getPaddingRight();
    int paddingBottom = config.getPaddingBottom();
    
    int diameter = radius * 2;
    int measureWidth = 0;
    int measureHeight = 0;
    Orientation orientation = config.getOrientation();
    
    if (viewCount != 0) {
      // For count 3, radius 6, padding 4 and stroke 2: diameter is 12, width is 3*12 + 4*2*3 + 2*2
      // = 64, and height is 12+4 = 16. A non-horizontal orientation swaps the two, so the row runs
      // along the height.
      measureWidth = (viewCount * diameter) + (padding * 2 * viewCount) + (stroke * (viewCount - 1));
      measureHeight = diameter + padding;
      
      if (orientation != Orientation.HORIZONTAL) {
        int temp = measureHeight;
        measureHeight = measureWidth;
        measureWidth = temp;
      }
    }
    
    // The DROP animation doubles the cross-axis size, which is the height when horizontal and the
    // width otherwise; 16 becomes 32. With a count of 0 it stays 0.
    if (config.getAnimationType() == AnimationType.DROP) {
      if (orientation == Orientation.HORIZONTAL) {
        measureHeight *= 2;
      } else {
        measureWidth *= 2;
      }
    }
    
    int width = paddingLeft + measureWidth + paddingRight;
    int height = paddingTop + measureHeight + paddingBottom;
    
    if (Orientation.HORIZONTAL == orientation) {
      width = paddingLeft + measureWidth + paddingRight;
      height = paddingTop + measureHeight + paddingBottom;
    }
    
    // EXACTLY keeps the parent's size, AT_MOST caps the wanted size at it, and UNSPECIFIED takes
    // the wanted size. For example, wanting 64 under AT_MOST 50 gives 50.
    if (widthMode != View.MeasureSpec.EXACTLY) {
      if (widthMode == View.MeasureSpec.AT_MOST) {
        widthSize = Math.min(width, widthSize);
      } else {
        widthSize = width;
      }
    }
    
    if (heightMode != View.MeasureSpec.EXACTLY) {
      if (heightMode == View.MeasureSpec.AT_MOST) {
        heightSize = Math.min(height, heightSize);
      } else {
        heightSize = height;
      }
    }
    
    // Any negative size is clamped to 0.
    if (widthSize < 0) {
      widthSize = 0;
    }
    
    if (heightSize < 0) {
      heightSize = 0;
    }

    config.setWidth(widthSize);
    config.setHeight(heightSize);
    
    return new Pair<>(widthSize, heightSize);
  }
}
