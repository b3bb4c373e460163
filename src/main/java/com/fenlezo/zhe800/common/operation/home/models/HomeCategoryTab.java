/*
 * Serializable category-tab model filled from a JSON wrapper with id, position, image, selected
 * image and url. It also has bitmap and GIF slots.
 */
package com.fenlezo.zhe800.common.operation.home.models;

import android.graphics.Bitmap;

import java.io.Serializable;

import pl.droidsonroids.gif.GifDrawable;
import unnamed.JsonObject2;

public class HomeCategoryTab implements Serializable{
    public static final long serialVersionUID = -2342225156159412211L;
    public int id;
    public int position;
    public String image = "";
    public String imageSelect = "";
    public String url;
    public Bitmap bitmapBefore;
    public Bitmap bitmapleAfter;
    /**
     * Neither constructor fills the Bitmap or GifDrawable fields; they start null for other code
     * to assign.
     */
    public GifDrawable gifDrawable;


    public HomeCategoryTab(unnamed.JsonObjectWrapper jsonobject){
        this.id = jsonobject.optInt("id");
        this.position= jsonobject.optInt("position");
        this.image=jsonobject.optString("image");
        this.imageSelect=jsonobject.optString("image_select");
        this.url=jsonobject.optString("url");
    }

    public HomeCategoryTab(){

    }
}
