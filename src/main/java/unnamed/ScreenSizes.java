/*
 * Static helpers that work out layout sizes from the current screen width. Every width getter
 * first calls ScreenUtil.setDisplay with the context cast to Activity, so callers must pass an
 * Activity. getCardHeight keeps its result in a static field and reuses it once it is nonzero; the
 * other getters recompute on every call. All sizes use integer arithmetic, so fractions are
 * dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class ScreenSizes {

	public static int cachedCoverHeight = 0;
	public static int halfScreenWidth = 0;
	public static int cardWidth = 0;
	public static int minCardHeight = 170;
	/** Height of a card's deal picture in the units of minCardHeight: pictures are square. */
	public static int cardImageHeight = minCardHeight;
	public static int bannerHeight = 245;
	public static int maxCardHeight = 350;
	/**
	 * Works out to 125 when the class loads; bannerOffset below is 274 - 170 = 104 with the
	 * default minCardHeight.
	 */
	public static int minPadding = (274 - 24) / 2;
	public static int bannerOffset = 274 - minCardHeight;

	public static int getCardHeight(Context context) {
		// Computed once: a half width of 540 (screen width 1080) gives 540 * 490 / 370 = 715 after
		// integer division. It is recomputed only while the cached value is still 0.
		if (cachedCoverHeight == 0) {
			cachedCoverHeight = getHalfWidth(context) *  (490) / (390 - 20);
		}
		return cachedCoverHeight;
	}

	public static int getCoverHeight(Context context) {
		// Not cached: a half width of 540 gives 540 * 520 / 370 = 758.
		return getHalfWidth(context) * (540-20) / (390 - 20);
	}


	public static int getHalfWidth(Context context) {
		ScreenUtil.setDisplay((Activity) context);
		// Also stores the half width in the static halfScreenWidth as a side effect.
		halfScreenWidth = ScreenUtil.getWidth() / 2 ;
		return halfScreenWidth;
	}

	public static int getCardWidth(Context context) {
		ScreenUtil.setDisplay((Activity) context);
		// Removes 24 dp of horizontal margin (2 × 12), converted to pixels, and splits the rest
		// between two cards.
		cardWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 2 * 12.0F)) / 2;
		return cardWidth;
	}


    public static int getBannerHeight(Context context) {
        // 300/750 of the screen width: 1080 gives 432.
        return getScreenWidth(context)  * 300/750;
    }

    public static int getSmallBannerHeight(Context context) {
        // 250/750 of the screen width: 1080 gives 360.
        return getScreenWidth(context)  * 250/750;
    }

    public static int getScreenWidth(Context context) {
        ScreenUtil.setDisplay((Activity) context);
        return ScreenUtil.getWidth() ;
    }

    public static int getWidthWithoutMargin(Context context) {
        ScreenUtil.setDisplay((Activity) context);
        // 34 / 2.0F is a margin of 17 dp, converted to pixels and taken off the full width.
        return ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 34 / 2.0F) ;
    }






}
