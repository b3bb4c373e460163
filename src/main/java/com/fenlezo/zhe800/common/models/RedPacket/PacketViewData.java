/*
 * Describes one falling red packet. create sizes its bitmap to the screen and places it at a
 * random spot above the visible area, with scaled bitmaps cached in a static map shared by all
 * packets. isContains is a padded hit test, and reset returns a packet to where create placed it.
 */
package com.fenlezo.zhe800.common.models.RedPacket;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.io.Serializable;

public class PacketViewData implements Serializable{

	
	public static final long serialVersionUID = -3232225541232432251L;
	public static SparseArray<Bitmap> bitmapMap = new SparseArray<Bitmap>();
	public Bitmap bitmap;
	public int width;
	public int height;
	public float x;
	public float y;
	public float ox;
	public float oy;
	public float rotation;
	//y轴移动速度
	public float speed;
	public float explodeAlpha;
	public boolean isHit;
	public static PacketViewData create(Context context, float width, Bitmap bitmap){
		PacketViewData adushiKaData = new PacketViewData();
		// A 100x120 source becomes 140x168 at screen width 1080 or more, 110x132 at 720 to 1079,
		// and 90x108 below that.
		if(ScreenUtil.getWidth() >= 1080) {
			adushiKaData.width = (int)(1.4 * bitmap.getWidth()) ;
			adushiKaData.height = (int) (1.4 * bitmap.getHeight());
		} else if(ScreenUtil.getWidth() >= 720) {
			adushiKaData.width = (int)(1.1 * bitmap.getWidth()) ;
			adushiKaData.height = (int) (1.1 * bitmap.getHeight());
		} else {
			adushiKaData.width = (int)(0.9 * bitmap.getWidth()) ;
			adushiKaData.height = (int) (0.9 * bitmap.getHeight());
		}
		// x lies in [0, width − packetWidth/2) and y in (−screen height, 0], so packets start
		// above the screen at staggered heights. Rotation falls in [−5, 10) and speed in [100,
		// 130).
		adushiKaData.x = (float) (Math.random() * (width - adushiKaData.width / 2));
		adushiKaData.y = (float) -Math.random() * ScreenUtil.HEIGHT;
		adushiKaData.ox = adushiKaData.x;
		adushiKaData.oy = adushiKaData.y;
		adushiKaData.rotation = 15 * (float) Math.random() - 5;
		adushiKaData.speed = (float) (100 + 30 * Math.random());
		// The cache is keyed only by scaled width, so a later call with a matching width reuses
		// the first cached bitmap whatever source it passes.
		adushiKaData.bitmap = bitmapMap.get(adushiKaData.width);
		if(adushiKaData.bitmap == null){
			adushiKaData.bitmap = Bitmap.createScaledBitmap(bitmap, adushiKaData.width, adushiKaData.height, true);
			bitmapMap.put(adushiKaData.width, adushiKaData.bitmap);
		}
		return adushiKaData;
	}
	/**
	 * 判断某一点是否在此红包的区域内（四周各留50的余量）
	 */
	public boolean isContains(float x, float y){
		return this.x - 50 < x && this.x + width + 50 > x && this.y - 50 < y && this.y + height + 50 > y;
	}
	/**
	 * 重置位置和状态，以便可以再次开始
	 */
	public void reset(){
		x = ox;
		y = oy;
		explodeAlpha = 0;
		isHit = false;
	}
}
