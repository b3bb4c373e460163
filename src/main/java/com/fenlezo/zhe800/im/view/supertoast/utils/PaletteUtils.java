/*
 * Makes a hex colour opaque by prefixing "#FF" as the alpha byte, so "336699" becomes "#FF336699";
 * it expects hex digits without a leading '#'.
 */
package com.fenlezo.zhe800.im.view.supertoast.utils;

import android.graphics.Color;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PaletteUtils {

    public static int toOpaqueColor(String hex) {
        hex = "#FF".concat(hex);
        return Color.parseColor(hex);
    }


    @Retention(RetentionPolicy.SOURCE)
    public static @interface PaletteColors {
    }

}
