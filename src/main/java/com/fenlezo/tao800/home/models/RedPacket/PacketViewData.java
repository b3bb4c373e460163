/*
 * Holds the position, motion, hit and fade state of one falling red packet, and builds randomised
 * instances with scaled bitmaps. create picks a scale factor from the screen width, places the
 * packet at a random x above the top of the screen and takes its bitmap from a static cache keyed
 * by scaled width. isContains hit-tests a touch with a margin, and reset puts the packet back at
 * its spawn point for reuse.
 */
package com.fenlezo.tao800.home.models.RedPacket;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.io.Serializable;

public class PacketViewData implements Serializable {

    public static final long serialVersionUID = -3232225541232432251L;
    /**
     * 红包落下的X坐标
     */
    public float x;
    /**
     * 原始的X坐标
     */
    public float ox;
    /**
     * 红包落下的Y坐标
     */
    public float y;
    /**
     * 原始的Y坐标
     */
    public float oy;
    /**
     * 下落速度
     */
    public float speed;
    /**
     * 红包的旋转角度
     */
    public float rotation;

    /**
     * 爆炸的透明度
     */
    public float explodeAlpha;

    /**
     * 宽度
     */
    public int width;

    /**
     * 高度
     */
    public int height;

    /**
     * 缩放后的图片
     */
    public Bitmap bitmap;

    /**
     * 是否已经被抢
     */
    public boolean isHit;

    /**
     * Shared by all instances and keyed only by scaled width, so any two sources that scale to the
     * same width share whichever bitmap was cached first.
     */
    public static SparseArray<Bitmap> bitmapMap = new SparseArray<Bitmap>();

    public static PacketViewData create(Context context, float screenWidth, Bitmap src) {
        PacketViewData info = new PacketViewData();
        int w = 0, h = 0;
        // Example with a 100x120 source: at 1080 or wider it becomes 140x168, at 720 or wider
        // 110x132, and below that 90x108, with (int) dropping any fraction.
        if (ScreenUtil.WIDTH >= 1080) {
            info.width = w = (int) (src.getWidth() * 1.4);
            info.height = h = (int) (src.getHeight() * 1.4);
        } else if (ScreenUtil.WIDTH >= 720) {
            info.width = w = (int) (src.getWidth() * 1.1);
            info.height = h = (int) (src.getHeight() * 1.1);
        } else {
            info.width = w = (int) (src.getWidth() * 0.9);
            info.height = h = (int) (src.getHeight() * 0.9);
        }
        // x lies in [0, screenWidth - w/2), with w/2 using integer division. For screenWidth 1080
        // and w 140, x is below 1010, so up to half the packet can start past the right edge.
        info.x = (float) (Math.random() * (screenWidth - w / 2));

        // y lies between -HEIGHT and 0, so every packet starts at or above the top edge and
        // packets enter at different times.
        info.y = (float) -Math.random() * ScreenUtil.HEIGHT;

        info.ox = info.x;
        info.oy = info.y;

        // The rotation falls in [-5, 10) degrees.
        info.rotation = (float) Math.random() * 15 - 5;

        info.speed = (float) (100 + 30 * Math.random());

		/*
		 * 这里用SparseArray缓存缩放过的位图，降低内存开销
		 */
        info.bitmap = bitmapMap.get(w);
        if (null == info.bitmap) {
            info.bitmap = Bitmap.createScaledBitmap(src, w, h, true);
            bitmapMap.put(w, info.bitmap);

        }

        return info;
    }


    /**
     * 判断坐标是否在红包范围内，四周各有50的容差
     */
    public boolean isContains(float x, float y) {
        if ((this.x - 50) < x && (this.x + 50 + width > x) && (this.y - 50) < y
                && (this.y + 50 + height) > y)
            return true;
        return false;
    }

    /**
     * Restores the saved spawn point instead of choosing a new random one, and clears the hit flag
     * and explode alpha. Speed, rotation and bitmap stay as they were.
     */
    public void reset() {
        x = ox;
        y = oy;
        explodeAlpha = 0;
        isHit = false;
    }


}
