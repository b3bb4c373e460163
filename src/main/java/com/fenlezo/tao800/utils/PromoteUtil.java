/*
 * Static holders for home-page promotion tips that are shared across the app; all of them start
 * empty.
 */
package com.fenlezo.tao800.utils;

import com.fenlezo.tao800.models.HomeHeadV5;
import com.fenlezo.tao800.models.HomePromotion;

import java.util.List;

public class PromoteUtil {
    public static HomePromotion.Tip tip = null;

    public static HomeHeadV5.Tip tipNew = null;
    public static List<HomeHeadV5.Tip> mTipList = null;

    /**
     * Three empty slots that start unfilled.
     */
    public static String[] tips = {"","",""};
}
