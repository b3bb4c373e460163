package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Draws a ShaderImageView's picture clipped to a shape: the bitmap is scaled to cover the view
 * (centre crop) and painted through a BitmapShader; subclasses give the shape (drawShapePath).
 * Without a bitmap or a size nothing is drawn and the view falls back to ImageView drawing.
 */
public abstract class ShaderPathHelper {
    public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public BitmapShader shader;
    public int viewWidth;
    public int viewHeight;

    /** Reads the shape's attributes; the default shape has none. */
    public void init(Context context, AttributeSet attrs, int defStyle) {
    }

    /** Circular shapes are measured square. */
    public boolean isCircle() {
        return false;
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        updateShader();
    }

    public void setDrawable(Drawable drawable) {
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        shader = bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setShader(shader);
        updateShader();
    }

    /** Draws the shape; false when there is nothing to draw yet. */
    public boolean drawShape(Canvas canvas) {
        if (shader == null || viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }
        drawShapePath(canvas, imagePaint, viewWidth, viewHeight);
        return true;
    }

    public void updateShader() {
        if (shader == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = Math.max(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f, (viewHeight - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
    }

    /** Paints the shape of the given size with imagePaint (which carries the picture). */
    public abstract void drawShapePath(Canvas canvas, Paint imagePaint, int width, int height);
}
