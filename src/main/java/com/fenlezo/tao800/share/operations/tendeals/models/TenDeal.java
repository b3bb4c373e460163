/*
 * Builds the ten-deals page model from one JSON string: a deal list from "objects", a banner, a
 * reversed history list and a topic list. Each section is parsed in its own try block. A failure
 * in one section keeps what was already filled and still lets the later sections run.
 */
package com.fenlezo.tao800.share.operations.tendeals.models;

import com.fenlezo.tao800.share.models.Deal;

import java.util.ArrayList;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class TenDeal extends Deal {
	public ArrayList<TenDealsHistory> tenDealsHistories = new ArrayList<TenDealsHistory>();
	public ArrayList<TenDealsTopic> tenDealsTopics = new ArrayList<TenDealsTopic>();
	public TenDealsBanner todayDealBanner;
	public ArrayList<Deal> dealList = new ArrayList<Deal>();
	public TenDeal(String jsobstr) {
		JsonObjectWrapper result = new JsonObjectWrapper(jsobstr);
		try{
			JsonArrayWrapper objects = result.getJsonArray("objects");
			// A bad element stops the loop, but the deals already added are kept.
			for (int i = 0; i < objects.length(); i++) {
				dealList.add(new Deal(objects.getJsonObject(i)));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		try {
			// If the constructor throws, todayDealBanner stays null. With no "banner" key it is a
			// banner whose fields are all null.
			todayDealBanner = new TenDealsBanner(result);
		} catch (Exception ex) {
		}

		try {
			if (result.has("history")) {
				JsonArrayWrapper jsons = result.getJsonArray("history");
				// Walks the array backwards, so the JSON array [a, b, c] gives the list [c, b, a].
				for (int i = jsons.length() - 1; i >= 0; i--) {
					TenDealsHistory mTenDealsHistory = new TenDealsHistory(
							jsons.getJsonObject(i));
					tenDealsHistories.add(mTenDealsHistory);
				}
			}
		} catch (Exception ex) {

		}

		try {
			if (result.has("topic")) {
				JsonArrayWrapper jsons = result.getJsonArray("topic");
				for (int i = 0, count = jsons.length(); i < count; i++) {
					TenDealsTopic mtdto = new TenDealsTopic(jsons.getJsonObject(i));
					tenDealsTopics.add(mtdto);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
