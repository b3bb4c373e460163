/*
 * Maps one lottery deal from JSON into public fields. The constructor checks each key and copies
 * it: the "image" array becomes Banner objects, the first "list_image" entry becomes a thumbnail,
 * and "delivery" becomes an express name and number. "lucky_user" becomes LotteryUsers via
 * parseLotteryUsers, and "user_infos" becomes LotteryUsersInfo via parseLotteryUsersInfo. Several
 * keys differ from field names, for example "id" to deal_id, "total_count" to stock, "join_count"
 * to draw_num and "code" to status_lottery. The int constants are not referenced during parsing.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryModel implements Serializable {
	public final static int LOTTERY_STATUS_WILL_START = 0;
	public final static int LOTTERY_STATUS_RUNNING = 1;
	public final static int LOTTERY_STATUS_WILL_OPEN = 2;
	public final static int LOTTERY_STATUS_END = 3;

	public final static int ORDER_STATUS_NOT_SEND = 0;
	public final static int ORDER_STATUS_SENDING = 1;
	public final static int USER_JOIN_STATUS_IN = 1;
	public final static int USER_JOIN_STATUS_NOT = 0;

	public final static int USER_WINNER_STATUS_NOT_START = -1;
	public final static int USER_WINNER_STATUS_NOT_WIN = 0;
	public final static int USER_WINNER_STATUS_WIN = 1;

	/**
	 * Fields whose keys are missing keep Java defaults (null, 0, false). getJSONArray on "image"
	 * or "list_image" throws JSONException to the caller when the value exists but is not an
	 * array.
	 */
	public LotteryModel(JSONObject jsonObject) throws JSONException {
		if (jsonObject.has("id")) {
			deal_id = jsonObject.optString("id");
		}
		if (jsonObject.has("title")) {
			title = jsonObject.optString("title");
		}
		if (jsonObject.has("image")) {
			JSONArray arrPic = jsonObject.getJSONArray("image");
			// Each URL becomes a Banner with only imgBigUrl set. An empty array leaves listPics
			// null rather than empty.
			if (arrPic != null && arrPic.length() > 0) {
				listPics = new ArrayList<>();
				int size = arrPic.length();
				for (int i = 0; i < size; ++i) {
					Banner banner = new Banner();
					banner.imgBigUrl = arrPic.optString(i);
					listPics.add(banner);
				}
			}
		}
		if (jsonObject.has("price")) {
			price = jsonObject.optInt("price");
		}
		if (jsonObject.has("origin_price")) {
			list_price = jsonObject.optInt("origin_price");
		}
		if (jsonObject.has("begun_at")) {
			begin_time = jsonObject.optString("begun_at");
		}
		if (jsonObject.has("ended_at")) {
			expire_time = jsonObject.optString("ended_at");
		}
		if (jsonObject.has("now_time")) {
			server_time = jsonObject.optString("now_time");
		}
		if (jsonObject.has("total_count")) {
			stock = jsonObject.optInt("total_count");
		}
		if (jsonObject.has("join_count")) {
			draw_num = jsonObject.optInt("join_count");
		}
		if (jsonObject.has("prize_num")) {
			prize_num = jsonObject.optInt("prize_num");
		}
		if (jsonObject.has("run_time")) {
			prize_time = jsonObject.optString("run_time");
		}
		if (jsonObject.has("lottery_notice")) {
			lottery_info = jsonObject.optString("lottery_notice");
		}
		if (jsonObject.has("description")) {
			content = jsonObject.optString("description");
		}
		if (jsonObject.has("list_image")) {
			JSONArray jsonArray = jsonObject.getJSONArray("list_image");
			if (jsonArray != null && jsonArray.length() > 0) {
				// Only the first list image is kept; an empty array leaves thumbnail null.
				thumbnail = jsonArray.get(0).toString();
			}
		}
		if (jsonObject.has("code")) {
			status_lottery = jsonObject.optInt("code");
		}
		// Parsed only when the value is a JSON object; optJSONObject gives null for any other
		// type, which skips the block.
		if (jsonObject.has("user_infos")&&jsonObject.optJSONObject("user_infos")!=null&&!jsonObject.optJSONObject("user_infos").equals("")) {
			lotteryUsersInfo = parseLotteryUsersInfo(jsonObject.optJSONObject("user_infos"));
		}
		// The delivery object's "no" becomes delivery_id and its "name" becomes express.
		if (jsonObject.has("delivery")&&jsonObject.optJSONObject("delivery")!=null&&!jsonObject.optJSONObject("delivery").equals("")) {
			JSONObject objDelivery = jsonObject.optJSONObject("delivery");

			if (objDelivery.has("no")) {
				delivery_id = objDelivery.optString("no");
			}
			if (objDelivery.has("name")) {
				express = objDelivery.optString("name");
			}
		}
		if (jsonObject.has("show_url")) {
			show_url = jsonObject.optString("show_url");
		}
		// Only a JSON array is parsed. An empty array gives an empty list, while a missing key
		// leaves the list null.
		if (jsonObject.has("lucky_user")&&jsonObject.optJSONArray("lucky_user")!=null&&!jsonObject.optJSONArray("lucky_user").equals("")) {
			lottery_users_list = parseLotteryUsers(jsonObject.optJSONArray("lucky_user"));
		}
		if (jsonObject.has("cost")) {
			cost = jsonObject.optInt("cost");
		}
		if (jsonObject.has("status_name")) {
			status_name = jsonObject.optString("status_name");
		}

		if (jsonObject.has("run_status")) {
			run_status = jsonObject.optInt("run_status");
		}
		if (jsonObject.has("order_status")) {
			order_status = jsonObject.optInt("order_status");
		}
		if (jsonObject.has("intro")) {
			intro = jsonObject.optString("intro");
		}
		if (jsonObject.has("has_freshow")) {
			has_freshow = jsonObject.optBoolean("has_freshow");
		}
		if (jsonObject.has("return_status")) {
			return_status = jsonObject.optInt("return_status");
		}
		if (jsonObject.has("has_show")) {
			has_show = jsonObject.optBoolean("has_show");
		}
		if (jsonObject.has("shared_url")) {
			shared_url = jsonObject.optString("shared_url");
		}
	}

	public String shared_url;
	public String status_name;
	public int cost;
	public int return_status;
	public int run_status;
	public String intro;
	public boolean has_freshow;
    public boolean has_show;
	public int order_status;
	public String show_url;
	public String deal_id;
	public String title;
	public List<Banner> listPics;//图片链接
	public int price;//当前价格
	public int list_price;//原价
	public String begin_time;//开始时间
	public String expire_time;//结束时间
	public String server_time;//系統時間
	public int stock;//數量
	public int draw_num;//参加人数
	public int prize_num;//中奖人数
	public String prize_time;//开奖时间
	public String lottery_info;//开奖规则
	public String content;//詳情
	public String thumbnail;//缩略图
	public int status_lottery;//状态
	public String express;//快递
	public String delivery_id;//快递单号
	public List<LotteryUsers> lottery_users_list;//中奖用户
	public LotteryUsersInfo lotteryUsersInfo;//当前用户信息
	/**
	 * Builds one LotteryUsers per array element, in order, masking the middle of each phone
	 * number.
	 */
	private List<LotteryUsers> parseLotteryUsers(JSONArray users){
		List<LotteryUsers> list = new ArrayList<>();
		for(int i = 0; i < users.length(); i++){
			JSONObject obj = users.optJSONObject(i);
			LotteryUsers item = new LotteryUsers();
			item.name = obj.optString("user_name");
			item.lottery_code = obj.optString("lottery_no");
			String num = obj.optString("phone_number");
			// Numbers of at least 7 characters keep the first three, get four asterisks, and keep
			// everything from index 7. For example, "13812345678" becomes "138****5678" and
			// "1234567" becomes "123****". Shorter numbers, including the "" from a missing key,
			// pass through unmasked.
			if(num.length() >= 7)
				num = num.substring(0, 3) + "****" + num.substring(7);
			item.phone = num;
			list.add(item);
		}
		return list;
	}

	/**
	 * Copies the current user's fields that are present. Absent keys keep defaults, so is_shared
	 * stays false and the nested address and motiveWords stay null.
	 */
	private LotteryUsersInfo parseLotteryUsersInfo(JSONObject object) {
		LotteryUsersInfo lotteryUsersInfo = new LotteryUsersInfo();
		if (object.has("join_status")) {
			lotteryUsersInfo.join_status = object.optInt("join_status");
		}
		if (object.has("lottery_count")) {
			lotteryUsersInfo.lottery_count = object.optString("lottery_count");
		}
		if (object.has("over_rate")) {
			lotteryUsersInfo.over_rate = object.optString("over_rate");
		}
		if (object.has("dayget_status")) {
			lotteryUsersInfo.dayget_status = object.optInt("dayget_status");
		}
		// The JSON supplies only one "info" line, which is stored in address. Province, city and
		// county are filled with empty strings instead of being left null.
		if (object.has("address") && object.optJSONObject("address") != null) {
			JSONObject obj = object.optJSONObject("address");
			ReceiveAddressInfo receiveAddressInfo = new ReceiveAddressInfo();
			receiveAddressInfo.receiverName = obj.optString("consignee_name");
			receiveAddressInfo.mobile = obj.optString("telephone");
			receiveAddressInfo.postCode = obj.optString("zipcode");
			receiveAddressInfo.provinceName = "";
			receiveAddressInfo.cityName = "";
			receiveAddressInfo.countyName = "";
			receiveAddressInfo.address = obj.optString("info");
			lotteryUsersInfo.receiveAddressInfo = receiveAddressInfo;
		}
		// Missing inner keys give 0 through optInt.
		if (object.has("motive_words") && object.optJSONObject("motive_words") != null) {
			JSONObject obj = object.optJSONObject("motive_words");
			lotteryUsersInfo.motiveWords = new MotiveWords();
			lotteryUsersInfo.motiveWords.dayget = obj.optInt("dayget");
			lotteryUsersInfo.motiveWords.exchange = obj.optInt("exchange");
			lotteryUsersInfo.motiveWords.invite = obj.optInt("invite");
		}
		if (object.has("invite_link")) {
			lotteryUsersInfo.invite_link = object.optString("invite_link");
		}
		if(object.has("share_get")){
			lotteryUsersInfo.share_get = object.optString("share_get");
		}
		if (object.has("my_lucky_no")) {
			lotteryUsersInfo.my_lucky_no = object.optString("my_lucky_no");
		}
		if(object.has("dayget_count")) {
			lotteryUsersInfo.dayget_count = object.optInt("dayget_count");
		}
        if(object.has("is_shared")) {
            // Only the number 1 sets true; any other value sets false.
            if(1==object.optInt("is_shared")) {
                lotteryUsersInfo.is_shared = true;
            }else {
                lotteryUsersInfo.is_shared = false;
            }
        }
		return lotteryUsersInfo;
	}

	/**
	 * Omits shared_url, status_name, cost, return_status, run_status, intro, has_freshow,
	 * has_show, order_status and lotteryUsersInfo. status_lottery prints under the label status.
	 */
	@Override
	public String toString() {
		return "LotteryModel{" +
				"deal_id='" + deal_id + '\'' +
				", title='" + title + '\'' +
				", listPics=" + listPics +
				", price=" + price +
				", list_price=" + list_price +
				", begin_time='" + begin_time + '\'' +
				", expire_time='" + expire_time + '\'' +
				", server_time='" + server_time + '\'' +
				", stock=" + stock +
				", draw_num=" + draw_num +
				", prize_num=" + prize_num +
				", prize_time='" + prize_time + '\'' +
				", lottery_info='" + lottery_info + '\'' +
				", content='" + content + '\'' +
				", thumbnail='" + thumbnail + '\'' +
				", status=" + status_lottery +
				", express='" + express + '\'' +
				", delivery_id='" + delivery_id + '\'' +
				", show_url='" + show_url + '\'' +
				", lottery_users_list=" + lottery_users_list +
				'}';
	}

	/**
	 * Current user's state from "user_infos". lottery_count and over_rate are kept as the strings
	 * received, and is_shared is reduced from an integer flag.
	 */
	public static class LotteryUsersInfo implements Serializable {
		public String my_lucky_no;
		public int dayget_status;
		public int join_status;
        public boolean is_shared;
		public String lottery_count;
		public String over_rate;
		public int dayget_count;
		public String invite_link;
		public String share_get;
		public ReceiveAddressInfo receiveAddressInfo;
		public MotiveWords motiveWords;
	}

	/**
	 * Three integers from "motive_words", each 0 when its key is missing.
	 */
	public static class MotiveWords implements Serializable {
		public int dayget;
		public int exchange;
		public int invite;
	}
	/**
	 * One winner: name from user_name, lottery_code from lottery_no, and the masked phone.
	 */
	public static class LotteryUsers implements Serializable {
		public String name;
		public String phone;
		public String lottery_code;
	}
}
