package com.fenlezo.zhe800.framework.im;

import java.io.Serializable;

/**
 * A product of an order card in an IM chat: name, image and price.
 */
public class ProductInfo implements Serializable {
    private String name;
    private String imageUrl;
    private String price;

    public ProductInfo(String name, String imageUrl, String price) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }
}
