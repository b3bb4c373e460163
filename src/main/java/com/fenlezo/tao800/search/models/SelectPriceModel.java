/*
 * Pairs a minimum and a maximum price as strings, with no validation or ordering check between
 * them.
 */
package com.fenlezo.tao800.search.models;

public class SelectPriceModel {
    public String minPrice;
    public String maxPrice;

    public SelectPriceModel(String minPrice, String maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }
}
