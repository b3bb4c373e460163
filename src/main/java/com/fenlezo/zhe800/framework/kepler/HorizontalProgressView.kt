/*
 * Draws an endlessly scrolling strip of tiled slash bitmaps as an indeterminate progress bar. The
 * tile count is fixed at construction from the screen width. Each onDraw advances the shared
 * offset and repaints every tile. While the view is attached, it then posts the next invalidate
 * about 16 ms later, so the animation drives itself and stops once the view detaches.
 */
package com.fenlezo.zhe800.framework.kepler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.DrawableIds

class HorizontalProgressView : View {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    private val bitmap: Bitmap = BitmapFactory.decodeResource(resources, DrawableIds.progress_bg_slash)
    private val rect = RectF()
    private var tileCount = 20
    private var offset = 0f
    private var speed = 0f
    private var attached = false

    init {
        // One tile more than fits across the screen; for example, a 1080 px screen and a 100 px
        // bitmap give 10 + 1 = 11 tiles.
        tileCount = ScreenUtil.getWidth() / bitmap.width + 1
        // Per-frame step as a fraction of bitmap width, scaled by density; at density 3 the strip
        // moves 0.06 of a tile each frame.
        speed = resources.getDisplayMetrics().density * 0.02f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override protected fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            val bmpWidth = bitmap.width
            offset += speed * bmpWidth
            // Once the offset passes the view width, it drops by whole tiles; for example, 1050
            // with 100 px tiles becomes 50, which keeps the pattern aligned.
            if (offset > this@HorizontalProgressView.width) {
                val c = (offset / bmpWidth).toInt()
                offset -= c * bmpWidth
            }

            // Tiles above start would be pushed past the right edge by the offset, so they are
            // drawn left of it instead, filling the gap the shift opens.
            val start = tileCount - (offset / bmpWidth).toInt() - 1
            for (index in 0..tileCount) {
                val left: Float
                if (index > start) {
                    left = offset - (index - start) * bmpWidth
                } else {
                    left = (bmpWidth * index) + offset
                }
                rect.set(left, 0f, left + bmpWidth, 0f + this@HorizontalProgressView.height);
                drawBitmap(bitmap, null, rect, null);
            }

            // The next frame is only rescheduled while attached, so the loop ends after detach.
            if (attached) {
                handler.postDelayed(Runnable {
                    postInvalidate()
                }, 16)
            }
        }
    }
}
