/*
 * Holds one lottery's detail data, read from a JSON wrapper. The fields use this app's names, for
 * example id becomes deal_id and join_count becomes draw_num. The main constructor reads keys one
 * by one. It hands the user_infos object to parseLotteryUsersInfo and the lucky_user array to
 * parseLotteryUsers, and fills nested holders for delivery, images and the luck prize. Most fields
 * are set only when their key is present, so absent keys keep the field defaults: empty strings
 * for several Strings, null or 0 for the rest.
 */
package com.fenlezo.tao800.share.operations.lottery.models;

import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.framework.models.Banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class LotteryModel implements Serializable {
    /**
     * Join-status values compared against LotteryUsersInfo.join_status.
     */
    public static final int USER_JOIN_STATUS_NOT = 0;
    public static final int USER_JOIN_STATUS_IN = 1;
    /**
     * Lifecycle values for the lottery. The Chinese notes mark running, about to draw, and ended.
     */
    public static final int LOTTERY_STATUS_WILL_START = 0;
    public static final int LOTTERY_STATUS_RUNNING = 1;// 进行中
    public static final int LOTTERY_STATUS_WILL_OPEN = 2;// 即将开奖
    public static final int LOTTERY_STATUS_END = 3;// 已结束
    /**
     * Winner-status values; -1 is used before the draw has happened.
     */
    public static final int USER_WINNER_STATUS_NOT_WIN = 0;
    public static final int USER_WINNER_STATUS_WIN = 1;
    public static final int USER_WINNER_STATUS_NOT_START = -1;

    /**
     * Order shipping-state values, for comparison with order_status.
     */
    public static final int ORDER_STATUS_NOT_SEND = 0;
    public static final int ORDER_STATUS_SENDING = 1;

    /**
     * Filled only when user_infos carries a motive_words object; otherwise
     * LotteryUsersInfo.motiveWords stays null.
     */
    public static class MotiveWords implements Serializable {
        public int dayget;
        public int exchange;
        public int invite;
    }

    /**
     * One winner from the lucky_user array. The phone is stored already masked by
     * parseLotteryUsers.
     */
    public static class LotteryUsers implements Serializable {
        public String name;
        public String phone;
        public String lottery_code;
    }

    /**
     * The current user's part in this lottery, read from user_infos. is_shared and is_shared_day
     * are true only when the source integer equals 1.
     */
    public static class LotteryUsersInfo implements Serializable {
        public int join_status;
        public String lottery_count;
        public String over_rate;
        public boolean is_shared;
        public String share_get;
        public ReceiveAddressInfo receiveAddressInfo;
        public int dayget_status;
        public String invite_link;
        public String my_lucky_no;
        public MotiveWords motiveWords;
        public int dayget_count;
        public boolean is_shared_day;
        public String share_get_day;
        public int luck_prize_status;
    }

    /**
     * Read from the luck_prize object. count is kept as the raw string.
     */
    public static class LuckPrize implements Serializable {
        public String prize_name;
        public String count;
    }
    public int run_status;// 运行状态
    public boolean has_show;// 是否有晒单信息
    /**
     * These start as empty strings, so code reading them sees "" instead of null when the key is
     * absent.
     */
    public String shared_url = "";// 分享链接
    public String banner_image = "";
    public String banner_link = "";
    public boolean must_share;
    public String square_share_image = "";//分享需要的 小图
    public boolean has_freshow;
    public int order_status;
    public int return_status;//返现状态
    public String run_logic_url = "";
    /**
     * Stays null unless the source has a luck_prize key.
     */
    public LuckPrize luckPrice;

    public String deal_id = "";
    //抽奖标题
    public String title = "";
    public String lottery_name = "";
    /**
     * Null when the image key is absent or its array is empty. Otherwise it holds one Banner for
     * each image URL.
     */
    public List<Banner> listPics;
    public int price;
    public int list_price;
    //开始时间
    public String begin_time;
    //结束时间
    public String expire_time = "";
    //服务器时间
    public String server_time;
    public int stock;
    public int draw_num;
    public int prize_num;
    //开奖时间
    public String prize_time;
    //抽奖信息
    public String lottery_info;
    //抽奖内容
    public String content;
    //缩略图
    public String thumbnail = "";
    /**
     * Taken from the source key "code", and printed as "status" by toString.
     */
    public int status_lottery;
    //快递公司
    public String express;
    //物流编号id
    public String delivery_id;
    public String show_url = "";
    public String status_name;
    /**
     * Starts as an empty instance and is only replaced by a parsed one, so both constructors leave
     * it non-null.
     */
    public LotteryUsersInfo lotteryUsersInfo = new LotteryUsersInfo();
    /**
     * Null unless lucky_user is present. Then it holds a list, which may be empty.
     */
    public List<LotteryUsers> lottery_users_list;
    public int cost;
    public String intro;

    public LotteryModel() {

    }

    /**
     * Builds one LotteryUsers for each array element, in array order. The source keys user_name
     * and lottery_no are stored as name and lottery_code.
     */
    private List<LotteryUsers> parseLotteryUsers(JsonArrayWrapper array) {
        List<LotteryUsers> usersList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JsonObjectWrapper object = array.getObject(i);
            LotteryUsers users = new LotteryUsers();
            users.name = object.optString("user_name");
            users.lottery_code = object.optString("lottery_no");
            String phone = object.optString("phone_number");
            // mask the middle digits of the phone number
            if (phone.length() >= 7) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
            }
            users.phone = phone;
            usersList.add(users);
        }
        return usersList;
    }

    /**
     * Always returns a new object. Keys that are missing leave their field at the default, so a
     * partial user_infos still gives a usable result.
     */
    private LotteryUsersInfo parseLotteryUsersInfo(JsonObjectWrapper object) {
        LotteryUsersInfo userInfo = new LotteryUsersInfo();
        if (object.has("join_status")) {
            userInfo.join_status = object.optInt("join_status");
        }
        if (object.has("lottery_count")) {
            userInfo.lottery_count = object.optString("lottery_count");
        }
        if (object.has("over_rate")) {
            userInfo.over_rate = object.optString("over_rate");
        }
        if (object.has("dayget_status")) {
            userInfo.dayget_status = object.optInt("dayget_status");
        }
        // Maps the server's address keys onto ReceiveAddressInfo, for example consignee_name to
        // receiverName and info to address.
        if (object.has("address") && object.optJSONObject("address") != null) {
            JsonObjectWrapper object1 = object.optJSONObject("address");
            ReceiveAddressInfo addressInfo = new ReceiveAddressInfo();
            addressInfo.receiverName = object1.optString("consignee_name");
            addressInfo.mobile = object1.optString("telephone");
            addressInfo.postCode = object1.optString("zipcode");
            // The source has no separate region parts here, so these are set to empty strings and
            // the whole address stays in address.
            addressInfo.provinceName = "";
            addressInfo.cityName = "";
            addressInfo.countyName = "";
            addressInfo.address = object1.optString("info");
            userInfo.receiveAddressInfo = addressInfo;
        }
        if (object.has("motive_words") && object.optJSONObject("motive_words") != null) {
            JsonObjectWrapper object2 = object.optJSONObject("motive_words");
            userInfo.motiveWords = new MotiveWords();
            userInfo.motiveWords.dayget = object2.optInt("dayget");
            userInfo.motiveWords.exchange = object2.optInt("exchange");
            userInfo.motiveWords.invite = object2.optInt("invite");
        }
        if (object.has("invite_link")) {
            userInfo.invite_link = object.optString("invite_link");
        }
        if (object.has("share_get")) {//单次分享所得值
            userInfo.share_get = object.optString("share_get");
        }
        if (object.has("my_lucky_no")) {
            userInfo.my_lucky_no = object.optString("my_lucky_no");
        }
        if (object.has("dayget_count")) {
            userInfo.dayget_count = object.optInt("dayget_count");
        }
        // Only the integer 1 gives true. Example: 0 or 2 both give false.
        if(object.has("is_shared")) {
            userInfo.is_shared = (object.optInt("is_shared") == 1);
        }

        if(object.has("share_get_day")){
            userInfo.share_get_day = object.optString("share_get_day");
        }
        if(object.has("is_shared_day")){
            userInfo.is_shared_day = (object.optInt("is_shared_day")==1);
        }

        if (object.has("luck_prize_status")) {
            userInfo.luck_prize_status = object.optInt("luck_prize_status");
        }
        return userInfo;
    }

    /**
     * Prints only part of the fields. status_lottery appears under the label "status".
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
     * Reads each known key into its field. Presence checks keep the defaults when a key is absent.
     * lottery_name is the one field read without such a check.
     */
    public LotteryModel(JsonObjectWrapper object) throws Exception {
        if (object.has("id")) {
            this.deal_id = object.optString("id");
        }
        if (object.has("title")) {//抽奖标题
            this.title = object.optString("title");
        }
        this.lottery_name = object.optString("lottery_name");
        if (object.has("image")) {
            // Each string in the image array becomes a Banner with only imgBigUrl set.
            JsonArrayWrapper jsonArray = object.getJSONArray("image");
            if (jsonArray != null && jsonArray.length() > 0) {
                listPics = new ArrayList<Banner>();
                int size = jsonArray.length();
                for (int j = 0; j < size; j++) {
                    Banner banner = new Banner();
                    String bannerTxt = jsonArray.getString(j);
                    banner.imgBigUrl = bannerTxt;
                    listPics.add(banner);
                }
            }
        }
        if (object.has("price")) {
            this.price = object.optInt("price");
        }
        if (object.has("origin_price")) {
            // The source origin_price is stored as list_price, while price keeps its own name.
            this.list_price = object.optInt("origin_price");
        }

        if (object.has("begun_at")) {
            this.begin_time = object.optString("begun_at");
        }
        if (object.has("ended_at")) {
            this.expire_time = object.optString("ended_at");
        }
        if (object.has("now_time")) {
            this.server_time = object.optString("now_time");
        }
        // Renamed keys: total_count becomes stock, join_count becomes draw_num, run_time becomes
        // prize_time.
        if (object.has("total_count")) {
            this.stock = object.optInt("total_count");
        }
        if (object.has("join_count")) {
            this.draw_num = object.optInt("join_count");
        }
        if (object.has("prize_num")) {
            this.prize_num = object.optInt("prize_num");
        }
        if (object.has("run_time")) {
            this.prize_time = object.optString("run_time");
        }
        if (object.has("lottery_notice")) {
            this.lottery_info = object.optString("lottery_notice");
        }
        if (object.has("description")) {
            this.content = object.optString("description");
        }
        // Only the first URL of list_image is kept. An empty array leaves thumbnail as "".
        if (object.has("list_image")) {
            JsonArrayWrapper jsonArray = object.getJSONArray("list_image");
            if (jsonArray != null && jsonArray.length() > 0) {
                thumbnail = jsonArray.getString(0);
            }
        }

        // Same as list_image: the first URL only, otherwise square_share_image stays "".
        if(object.has("square_image")){
            JsonArrayWrapper jsonArray = object.getJSONArray("square_image");
            if (jsonArray != null && jsonArray.length() > 0) {
                square_share_image = jsonArray.getString(0);
            }
        }

        if (object.has("code")) {
            this.status_lottery = object.optInt("code");
        }

        // Replaces the default empty LotteryUsersInfo only when user_infos holds an object.
        if (object.has("user_infos") && object.optJSONObject("user_infos") != null && !object.optJSONObject("user_infos").equals("")) {
            this.lotteryUsersInfo = parseLotteryUsersInfo(object.optJSONObject("user_infos"));
        }
        // The delivery object gives the tracking number (no) and the carrier name (name). Either
        // one may be absent on its own.
        if (object.has("delivery") && object.optJSONObject("delivery") != null && !object.optJSONObject("delivery").equals("")) {
            JsonObjectWrapper object1 = object.optJSONObject("delivery");
            if (object1.has("no")) {
                this.delivery_id = object1.optString("no");
            }
            if (object1.has("name")) {
                this.express = object1.optString("name");
            }
        }
        if (object.has("show_url")) {
            this.show_url = object.optString("show_url");
        }
        // The winner list is parsed only when lucky_user is present as an array.
        if (object.has("lucky_user") && object.optJSONArray("lucky_user") != null && !object.optJSONArray("lucky_user").equals("")) {
            this.lottery_users_list = parseLotteryUsers(object.optJSONArray("lucky_user"));
        }
        if (object.has("cost")) {
            this.cost = object.optInt("cost");
        }
        if (object.has("status_name")) {
            this.status_name = object.optString("status_name");
        }
        if(object.has("run_status")){
            this.run_status = object.optInt("run_status");
        }
        if(object.has("run_logic_url")){
            this.run_logic_url=object.optString("run_logic_url");
        }
        if(object.has("order_status")){
            this.order_status=object.optInt("order_status");
        }
        if(object.has("intro")){
            this.intro=object.optString("intro");
        }
        // has_freshow and has_show are read as JSON booleans, unlike must_share below, which is an
        // integer flag.
        if(object.has("has_freshow")){
            this.has_freshow=object.optBoolean("has_freshow");
        }
        if(object.has("return_status")){
            this.return_status=object.optInt("return_status");
        }
        if(object.has("has_show")){
            this.has_show = object.optBoolean("has_show");
        }
        if(object.has("shared_url")){
            this.shared_url = object.optString("shared_url");
        }
        if(object.has("banner_image")){
            this.banner_image = object.optString("banner_image");
        }
        if(object.has("banner_link")){
            this.banner_link = object.optString("banner_link");
        }
        // True only when the value is exactly 1.
        if(object.has("must_share")){
            this.must_share = (object.optInt("must_share")==1);
        }
        // The presence of the key is enough to create luckPrice. Its two values are then read from
        // the nested object.
        if (object.has("luck_prize")) {
            this.luckPrice = new LuckPrize();
            JsonObjectWrapper object1 = object.optJSONObject("luck_prize");
            this.luckPrice.prize_name = object1.optString("prize_name");
            this.luckPrice.count = object1.optString("count");
        }
    }
}
