/*
 * Works out how far an image should shrink to fit a view. computeSampleSize gives a whole-number
 * downsampling factor, which is a power of two when the aspect ratio is kept. computeScale gives a
 * float scale factor. getTargetSize picks the target box from the ImageView's current size, its
 * layout params, its max-size fields and the screen size. getMaxFieldValue reads those max-size
 * fields by reflection.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public final class ImageSizeUtils {

    /**
     * Without keepAspectRatio, FIT_INSIDE takes the larger whole-number ratio and CROP the
     * smaller: 1000x600 into 200x200 gives ratios 5 and 3. Target sides must be non-zero, since
     * they divide.
     */
    public static int computeSampleSize(ImageDimensions imageSize, ImageDimensions targetSize, ViewScaleType type, boolean keepAspectRatio) {

        int width2 = imageSize.getWidth();
        int height2 = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();


        int widthScale = width2/ targetWidth;
        int heightScale = height2/ targetHeight;



        int scale = 1;
        switch (type) {
            case FIT_INSIDE:
                // Worked case: 1000x600 into 200x200 halves to 500x300, then 250x150, and stops at
                // the next halving, when both halves fall short; the result is 4.
                if (keepAspectRatio) {
                    // Halve until both halved sides fall below the target
                    while (true) {
                        width2 /= 2;
                        if (width2 < targetWidth && height2 / 2 < targetHeight) {
                            break;
                        }
                        height2 /=2;
                        scale *= 2;
                    }
                } else {
                    scale = Math.max(widthScale, heightScale);
                }
                break;
            case CROP:
                // For the same 1000x600 into 200x200, the height reaches 150 on the second pass,
                // so the loop stops with 2.
                if (keepAspectRatio) {
                    // Halve until either side falls below the target
                    while (true) {
                        width2 /= 2;
                        if (width2 < targetWidth) {
                            break;
                        }
                        height2 /=2;
                        if(height2 < targetHeight){
                            break;
                        }
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(widthScale, heightScale);
                }
                break;
        }
        // Whole-number ratios are 0 when the image is smaller than the target, so the factor is
        // kept at 1 or more.
        if(scale < 1){
            scale = 1;
        }
        return scale;
    }


    /**
     * The side with the deciding ratio keeps its target size and the other side is derived from
     * it; the ratio targetWidth/width is then returned. For example, 1000x500 into 200x200 with
     * FIT_INSIDE gives scaleX 5 >= scaleY 2.5, so targetHeight is 100 and the result is 0.2.
     * Without stretch, only a shrink on both sides is returned; otherwise the result is 1.
     */
    public static float computeScale(ImageDimensions imageSize, ImageDimensions targetSize, ViewScaleType type, boolean stretch) {
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        float scaleX = (float) width / targetWidth;
        float scaleY = (float) height / targetHeight;

        if (type == ViewScaleType.FIT_INSIDE && scaleX >= scaleY || type == ViewScaleType.CROP && scaleX < scaleY) {
            targetHeight = (int) (height / scaleX);
        } else {
            targetWidth = (int) (width / scaleY);
        }

        if ((!stretch && targetWidth < width && targetHeight < height) || (stretch && targetWidth != width && targetHeight != height)) {
            return (float) targetWidth / width;
        }
        return 1.0f;
    }

    /**
     * Each side is tried in order: the current size (skipped for WRAP_CONTENT), the layout param,
     * the max-size field, the passed default, then the screen size. Values of 0 or less move on to
     * the next source, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) never become the size.
     */
    public static ImageDimensions getTargetSize(ImageView imageView, int defaultWidth, int defaultHeight) {
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int width = 0;
        if (layoutParams != null && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
        } else {
            width = imageView.getWidth();
        }

        if (width <= 0 && layoutParams != null)
            width = layoutParams.width;
        if (width <= 0)
            width = getMaxFieldValue(imageView, "mMaxWidth");
        if(width > 0)
            defaultWidth = width;
        if (defaultWidth <= 0)
            defaultWidth = displayMetrics.widthPixels;

        int height = 0;
        if (layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
        } else {
            height = imageView.getHeight();
        }

        if (height <= 0 && layoutParams != null)
            height = layoutParams.height;
        if (height <= 0)
            height = getMaxFieldValue(imageView, "mMaxHeight");
        if(height > 0)
            defaultHeight = height;
        if (defaultHeight <= 0)
            defaultHeight = displayMetrics.heightPixels;

        return new ImageDimensions(defaultWidth, defaultHeight);
    }

    /**
     * Returns 0 when the field can't be read (the failure is logged) or holds 0, a negative value
     * or Integer.MAX_VALUE, so the caller falls back to its next source.
     */
    public static int getMaxFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            // The field is looked up on ImageView itself, whatever object is passed in.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int  fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            LogHelper2.logThrowable(e);
        }
        return value;
    }
}
