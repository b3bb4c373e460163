/*
 * Serializable holder for one deal's share data. The String fields start as "" so they are
 * non-null unless a constructor argument replaces them with null.
 */
package com.fenlezo.zhe800.common.share.operations.share;

import java.io.Serializable;

public class ShareDealInfo implements Serializable {

	/**
	 * Kept fixed so serialized instances keep matching this class while it stays unchanged.
	 */
	public static final long serialVersionUID = -1057652093701280493L;

	/** 商品的id */
	public String id = "";

	/** 商品的图片 */
	public String imageShare = "";
	/** 商品的标题 */
	public String title = "";
	/** 商品的简短标题 */
	public String shortTitle = "";
	/** 商品的售价 */
	public String coupon_price = "";
	/** 商品的原价 */
	public int list_price;
	/** 商品的优惠条件 */
	public String detail_promotion = "";
	/** 商品的分享链接地址 */
	public String share_url = "";

	/**
	 * The int coupon_price argument is stored in price, not in the String coupon_price field,
	 * which keeps its "" default.
	 */
	public ShareDealInfo(String id, String title, String shorttitle,
			int coupon_price, int list_price, String share_url,
			String image_url, boolean baoyou, String brand_product_type) {
		this.id = id;
		this.title = title;
		this.shortTitle = shorttitle;
		this.price = coupon_price;
		this.list_price = list_price;
		this.share_url = share_url;
		this.imageShare = image_url;
		isBaoYou = baoyou;
		this.brand_product_type = brand_product_type;
	}

	/** 商品价格 */
	public int price;

	/** 商品是否包邮 */
	public boolean isBaoYou;

	public String brand_product_type;

	/**
	 * Leaves every default: the initialised Strings "", price and list_price 0, isBaoYou false and
	 * brand_product_type null.
	 */
	public ShareDealInfo() {
	}

}
