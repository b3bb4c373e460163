/*
 * Gathers into one serializable object a map of SkuObj entries keyed by string, several image
 * lists, a SkuSize list, two names and a stock count. Every collection field starts as an empty
 * instance, so a fresh model never returns a null collection unless a setter was given null.
 * Getters return the live collections, so callers fill them in place.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: skuview数据模型，供获取数据后设置给skuView用.
 */

public class SkuViewModel implements Serializable{
    /**
     * HashMap keeps one SkuObj per key, so putting a duplicate key replaces the earlier entry.
     */
    public HashMap<String ,SkuObj> skuMap = new HashMap<>();
    public ArrayList<String> imgBigList = new ArrayList<>();
    public ArrayList<String > imgStrList = new ArrayList<>();
    public ArrayList<SkuImg> imgList = new ArrayList<>();
    public ArrayList<SkuSize> sizeList = new ArrayList<>();

    public String img_name;
    public String size_name;
    public int stock;

    public SkuViewModel(){
        skuMap=new HashMap<>();
        imgBigList=new ArrayList<>();
        imgList=new ArrayList<>();
        sizeList=new ArrayList<>();
    }

    public ArrayList<String> getImgBigList() {
        return imgBigList;
    }

    public ArrayList<SkuImg> getImgList() {
        return imgList;
    }

    public ArrayList<String> getImgStrList() {
        return imgStrList;
    }

    public String getImg_name() {
        return img_name;
    }

    public ArrayList<SkuSize> getSizeList() {
        return sizeList;
    }

    public String getSize_name() {
        return size_name;
    }

    public HashMap<String, SkuObj> getSkuMap() {
        return skuMap;
    }

    public int getStock() {
        return stock;
    }

    /**
     * Each setter stores the given reference as is, so later changes through the caller's
     * collection show up here, and a null argument makes the matching getter return null.
     */
    public void setImgBigList(ArrayList<String> imgBigList) {
        this.imgBigList = imgBigList;
    }

    public void setImgList(ArrayList<SkuImg> imgList) {
        this.imgList = imgList;
    }

    public void setImgStrList(ArrayList<String> imgStrList) {
        this.imgStrList = imgStrList;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public void setSizeList(ArrayList<SkuSize> sizeList) {
        this.sizeList = sizeList;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public void setSkuMap(HashMap<String, SkuObj> skuMap) {
        this.skuMap = skuMap;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
