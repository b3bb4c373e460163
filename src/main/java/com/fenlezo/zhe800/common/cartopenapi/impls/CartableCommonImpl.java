/*
 * Holds a cart product id and SKU count, mapped by Gson to the JSON keys cart_productid and
 * cart_sku_num, with static helpers that parse one item or a list from JSON text.
 */
package com.fenlezo.zhe800.common.cartopenapi.impls;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ProductSkuInfo;

public class CartableCommonImpl implements ProductSkuInfo, Serializable {

	@SerializedName("cart_productid")
	public String productId;

	@SerializedName("cart_sku_num")
	public String skuNum;

	public CartableCommonImpl(String productId, String skuNum) {
		this.productId = productId;
		this.skuNum = skuNum;
	}

	/**
	 * Lets Gson and other callers create an empty item and fill its fields afterwards.
	 */
	public CartableCommonImpl() {
	}

	/**
	 * Returns null when the text is not valid JSON, because the JsonSyntaxException is caught.
	 */
	public static List<CartableCommonImpl> arrayCartableCommonImplFromData(
			String str) {

		try {
			// The anonymous TypeToken subclass keeps the ArrayList<CartableCommonImpl> element
			// type, which Gson needs to build typed items instead of maps.
			Type listType = new TypeToken<ArrayList<CartableCommonImpl>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the list parser, this one lets JsonSyntaxException reach the caller.
	 */
	public static CartableCommonImpl objectFromData(String str) {

		return new Gson().fromJson(str, CartableCommonImpl.class);
	}

	@Override
	public String getProductId() {
		return productId;
	}

	@Override
	public String getSkuNum() {
		return skuNum;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSkuNum(String skuNum) {
		this.skuNum = skuNum;
	}

}
