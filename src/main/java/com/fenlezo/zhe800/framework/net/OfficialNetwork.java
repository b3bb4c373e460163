/*
 * Fills in the endpoint table inherited from BaseNetwork with one fixed set of absolute addresses,
 * all inside the constructor. Three roots are assigned first. Most later fields append a path to
 * one of them, or to the passport and IM roots assigned partway down, and the rest are full
 * literals. Java string concatenation copies a root's current value at the moment of assignment,
 * so each root must be set before any line that reads it, and a later change to a root leaves the
 * fields derived from it untouched. Constructing an instance also writes class-qualified static
 * fields of BaseNetwork and RequestParams4, so its effect reaches past this object.
 */
package com.fenlezo.zhe800.framework.net;

import java.net.URLEncoder;

import unnamed.RequestParams4;

/**
 * Declares no fields or methods of its own. Its only behavior is the constructor, so a caller gets
 * this address set by instantiating this subclass.
 */
public class OfficialNetwork extends BaseNetwork {
	/**
	 * Runs as a plain sequence of assignments in source order with no branching or I/O. A field's
	 * value therefore depends only on the literals and on whichever roots were assigned above it.
	 */
	public OfficialNetwork() {
		// This root ends in a slash, so the paths appended to it below start without one and the
		// result has a single separator, as in CATEGORY_URL = root + "tags/v2". It must stay first
		// because the next dozen fields read it.
		BASE_API = "http://m.api.dealsite.example/";

		// Second root, read by the favorites, lottery, brand-collection and similar fields below.
		// Like BASE_API it ends in a slash, so its suffixes start without one.
		BASE_Z_API = "http://zapi.dealsite.example/";

		 // Third root, read by the order, address, coupon, cart and recharge fields. It has to be
		 // assigned before USER_ORDER_WEB_URL, its first reader.
		 BASE_BUY_API = "http://th5.m.dealsite.example/";

		TAO800_WAP = "http://m.dealsite.example";
		APK_URL = "http://m.dealsite.example/download";
		APK_NEW_URL = "http://weibo.com/p/100404127430";
		// First derived field. It is only correct because BASE_API was assigned above it; moved
		// higher, it would concatenate whatever BASE_API held before this constructor ran.
		FEEDBACK_URL = BASE_API + "user/feedback";

		VOICE_CAPTCH_REQUEST_AUTHENTICATION_FIRST = "https://acode.dealsite.example/t/bundle_verify/token";
		REQUEST_AUTHENTICATION_MULTY = "https://acode.dealsite.example/t/bundle_verify/validate";

		SIGN_BG_COLOR_URL = BASE_API + "homepromotion/sign/top/v1";
		
		REVIVE_URL =BASE_Z_API+"cn/ck/revive";

		SIGN_CHECKIN_SWITCH_GET = BASE_Z_API + "cn/checkin/switch";
		SIGN_CHECKIN_SWITCH_SET = BASE_Z_API + "cn/checkin/change_switch";
		START_INFO = BASE_API + "operation/startinfo/v1";
		CATEGORY_URL = BASE_API + "tags/v2";
		// Ends in "id=" with no value, so a caller completes it by appending a deal id directly to
		// the string.
		DEAL_H5_URL = "http://th5.m.dealsite.example/h5/shopdeal?id=";
		SHOP_FAVORITE_LIST = BASE_Z_API + "cn/f/favorites_seller_shop/all";
		 NEW_SHOP_FAVORITE_LIST=BASE_Z_API+"cn/f/favorites_seller_shop/all_v3";
		//批量删除用
		CANCEL_SHOP_FAVORITE = BASE_Z_API
				+ "cn/f/favorites_seller_shop/batch_del";
		SHOP_FAVOR_COUNTS = BASE_Z_API + "cn/f/favorites_seller_shop/count";
		CATEGORY_DEAL_URL_V4 = BASE_API + "v5/deals";
		CATEGORY_DEAL_TODAY_URL = BASE_API + "v3/deals/today";
		TADAY_DEALS_URL = BASE_API + "shopapp/prdofcategory.json";
		PHONE_NEAR_URL = BASE_API + "v3/mobile/deals";
		PHONE_NEAR_CATEGORY_URL = BASE_API + "v3/mobile/tags";
		JINGPIN_DEALS_URL = BASE_API +  "v2/forecast/deals";
		SYNC_SELL_DEAL = BASE_API + "v4/deals/ids";
		SYNC_SELL_DEAL_V2 = BASE_API + "list/salesremind/v2";
		SELL_DEAL_TO_SERVER = BASE_Z_API + "cn/user_remind_data";
		ZHI_CPC_DEAL = BASE_API  + "v3/guang/ids";
		TOPIC_SELL_DEAL = BASE_API + "v4/search";
		// Written as a full literal rather than built from TAO800_WAP, even though it starts with
		// the same host text. Changing TAO800_WAP would not affect this line or the two after it.
		TAOBAO_DEAL_SEARCH_LIST = "http://m.dealsite.example/kj/j/cn/api/zhe_search/v2";
		JD_DEAL_SEARCH_LIST = "http://m.dealsite.example/kj/j/cn/api/zhe_search/jd";
		PDD_DEAL_SEARCH_LIST = "http://m.dealsite.example/kj/j/cn/api/zhe_search/pdd";
		DEAL_SEARCH_BRAND_LABLE = BASE_API + "search/brand/tags/v1";
		SEARCH_RESULT_COMBINE_URL = "http://th5.m.dealsite.example/gateway/mapi/search/v3";
		SEARCH_TIP_URL = BASE_API + "rnwbuy_api/app/config/zhe_search/base_op_config";
		SEARCH_TAO_OPTION_URL = BASE_Z_API + "dealapp-search/wireless/getTaoOption";
		BANNER_V2_URL = BASE_API + "shopapp/bannerv2.json";
		BRAND_BANNER_URL = BASE_API + "shopapp/brandbanner.json";
		HOT_BANNER_URL = BASE_API + "shopapp/hotbanner.json";
		// The trailing slash means a caller appends a further path segment, such as an identifier,
		// without adding a separator of its own.
		AUCTION_DEAL_DETAIL = BASE_Z_API + "auction/";
		AUCTION_DEAL_RECORD = BASE_Z_API + "cn/tao_record_deals/auction";
		AUCTION_DEAL_INTEGRAL=BASE_Z_API+"v2/auction/chujia";
		AUCTION_RULE="http://s.dealsite.example/ms/dealapphd/app/client/jifenrules.html";
		PROMOTION_SALE_URL = BASE_API + "shopapp/salebanner.json";
		PROMOTION_SALE_DEAL_URL = BASE_API + "v3/deals/promotion";
		USER_ORDER_WEB_URL = BASE_BUY_API + "orders/h5/get_order_list";
		USER_ORDER_COUNT_URL = "";
		USER_COUPON_WEB_URL = BASE_BUY_API + "h5/coupons/my";
		USER_COUPON_WEB_NEED_TO_KNOW = BASE_BUY_API + "h5/coupons/exchange";
		REGISTRATION_AGREEMENT_WEB_URL = BASE_BUY_API + "h5/aboutcontract";
		WEBVIEW_FAQ_URL = "http://s.dealsite.example/ms/dealapphd/app/jfintro/helper.html";
		WEBVIEW_FAQ_URL_PRICE = "http://w.groupsite.example/zhe/faq#jiage";
		WEBVIEW_FAQ_URL_VIP = "http://w.groupsite.example/zhe/faq#vip";
		WEBVIEW_FAQ_URL_XIAJIA = "http://w.groupsite.example/zhe/faq#xiajia";
		// A static field qualified with the class name, so the value is shared beyond this
		// instance. The single-argument URLEncoder.encode uses the platform default charset. Under
		// a UTF-8 default, each of the four characters in the literal becomes three %XX escapes,
		// twelve in all, appended after "ptitle=".
		BaseNetwork.WEBVIEW_LOGIN_HELP = "http://s.dealsite.example/ms/dealapphd/app/help/list.html?pid=7&cgp=1&ptitle="
				+ URLEncoder.encode("帐号问题");
		BaseNetwork.WEBVIEW_REGISTER_HELP = "http://s.dealsite.example/ms/dealapphd/app/help/answer.html?cid=51&groupid=9&pid=7&cgp=1&ptitle="
				+ URLEncoder.encode("帐号问题");
		// Also a class-qualified static write, and the value already carries a query parameter.
		// Anything appended to it must extend that query rather than start a new one with "?".
		BaseNetwork.WEBVIEW_MY_COMMENTS=BASE_BUY_API+"h5/comment/mycmlist?pub_page_from=zheclient";

		// 登录注册
		PASSPORT_BASE_URL = "https://passport.dealsite.example/m/";
		PASSPORT_BASE_URL_V2 = "https://passport.dealsite.example/";
		PASSPORT_REGISTER_URL_HTTPS = PASSPORT_BASE_URL + "users";
		PASSPORT_LOGIN_CAPTCHA = "http://acode.imgsite.example/captcha/get_image";
		PASSPORT_SMS_VERIFY_CODE_V2 = PASSPORT_BASE_URL_V2
				+ "/j/m/get_verification_code";
		PASSPORT_SMS_VERIFY_CODE_MODIFY_PHONE=PASSPORT_BASE_URL_V2+"/j/m/validate_and_get_verification_code";

		PASSPORT_SMS_VOC_VERIFY_CODE_GET = PASSPORT_BASE_URL_V2
				+ "j/register/captcha";
		PASSPORT_SMS_VOC_VERIFY_CODE_GET_REPWD = PASSPORT_BASE_URL_V2
				+ "j/m/send_retrieve_pwd_captcha";
		PASSPORT_GET_REPWD_SET = PASSPORT_BASE_URL_V2 + "j/m/retrieve_pwd";
		PASSPORT_SMS_VOC_VERIFY_CODE_LOGIN = PASSPORT_BASE_URL_V2
				+ "j/login/quick/send_captcha";
		PASSPORT_SMS_VOC_CODE_CHECK = PASSPORT_BASE_URL_V2
				+ "j/register/check_captcha";
		PASSPORT_REGISTER = PASSPORT_BASE_URL_V2 + "j/register/set_pwd";
		PASSPORT_3RD_LOGIN = PASSPORT_BASE_URL_V2 + "j/oauth/login";
		USER_THIRD_SMS_VOC_VERIFY_CODE = PASSPORT_BASE_URL_V2
				+ "j/m/partner/partner_bp_get_verification_code";
		PASSPORT_SET_PW_V2 = PASSPORT_BASE_URL_V2
				+ "/j/m/set_change_password";
		PASSPORT_MODIFY_PHONE_V2=PASSPORT_BASE_URL_V2
				+ "/j/m/change_phone_number";
		PASSPORT_THIRD_PARTY_BIND_PHONE=PASSPORT_BASE_URL_V2
				+ "j/m/partner/bind_phone_number";
		PASSPORT_LOGIN_URL_HTTPS = PASSPORT_BASE_URL + "sessions_v2";
		PASSPORT_LOGIN_QUICK = PASSPORT_BASE_URL_V2 + "j/login/quick";
		PASSPORT_LOGIN_ACCOUNT = PASSPORT_BASE_URL_V2 + "j/login/account";
		// A full literal, not derived from either passport root. Editing PASSPORT_BASE_URL_V2
		// would not change it.
		PASSPORT_LOGOUT_URL_HTTPS = "https://passport.dealsite.example/j/app/logout";
		PASSPORT_GET_VERIFY_CODE_HTTPS = PASSPORT_BASE_URL
				+ "phone_confirmations_v2";
		USER_LOGIN_LOG = "http://s.dealsite.example/ms/dealapphd/app/native_record/index.html";

		// 积分管理
		ADD_INTEGRAL_POINT = BASE_API + "integral/point?";
		// Includes "?product=shopapp" in the string itself, so extra parameters must be joined
		// with "&". ADD_INTEGRAL_POINT just above instead ends in a bare "?" and expects the whole
		// query to be appended.
		INTEGRAL_RULE = BASE_API + "integral/rule?product=shopapp";
		JIFENSHUOMING_URL = "http://s.dealsite.example/ms/dealapphd/app/jfintro/index.html";
		DOWNLOADAPKFORINTEGRAL = "http://g.dealsite.example/score_mission/download";
		INTEGRATION_ACCOUNTS = BASE_Z_API + "cn/z_key/score_accounts";
		// 钱包
		USER_WALLET_BALANCE = "https://wallet.m.dealsite.example/cns/user/get_user_balance.json";
		// 关注有礼
		INVITATION_CODE = BASE_Z_API + "user/wx_qq_follow_check";
		QQGZ_INVITATION_CODE = BASE_Z_API
				+ "j/qqpub/api/subscrible?source=0";
		// Builds exactly the same string as INVITATION_CODE two lines up. The two fields hold
		// equal values, but each is assigned independently.
		QQSPACE_INVITATION_CODE = BASE_Z_API + "user/wx_qq_follow_check";
		// 等级/生日有礼
		GET_RULES_WELFARE_RAFFLE = BASE_API + "shopapp/ruledesc.json";

		// 生日等级福利
		WELFARE_INTEGRAL_BUY_TYPE = BASE_API + "v3/jifendeal";
		SIGN_DETAIL_RECOMMEND_LIST=BASE_API+"deals/sign/v1";

		WELFARE_TYPE = BASE_Z_API + "welfare/";
		RAFFLE_TYPE = BASE_Z_API + "raffle/";
		GET_USER_GRADE = BASE_Z_API + "profile/grade";
		// Spelled out in full, although its host text matches BASE_API. It will not follow a
		// change to that root.
		GET_USER_HEADER_NOTICE = "http://m.api.dealsite.example/homepromotion/personal/notice/v1";
		WEBVIEW_MEMBER_GRADE = "http://s.dealsite.example/ms/dealapphd/app/client/jifendengji.html";

		// 搜索
		SEARCH_RECOMMEND_URL = BASE_API + "v2/suggestion";
		SEARCH_GUESS_URL = "http://th5.m.dealsite.example/gateway/mapi/search/recommend/v2";
		SEARCH_PRICE_GAP_URL = BASE_API + "search/pricegap/v1";
		SEARCH_QUERY_REDBAG_URL = BASE_BUY_API + "h5/redbag/query";
		SEARCH_RECEIVE_REDBAG_URL = BASE_BUY_API + "h5/redbag/receive";
		SEARCH_JD_SWITCH_URL = BASE_API
				+ "rnwbuy_api/app/config/zhe_search/switch";
		THIRD_CONVERT = "http://m.dealsite.example/kj/j/cn/api/zhe/util/convert";

		// 签到
		SIGN_SMALL_PROGRAM_INFO_REPORT_URL = "http://hd.dealsite.example/j/cn/api/get_money/record_wx_share";
		SIGN_SHARE_STATE_CHECK_URL = "http://hd.dealsite.example/j/cn/api/get_money/need_wx_share";

		// 加载网站配置信息
		LOAD_SITE_INFO = BASE_API + "shopapp/clientcontrol/android/1/client.json";
		TAOBAO_PHONE_MERGER = "https://passport.dealsite.example/account/wap_merge/bind_info";
		TAOBAO_ORDER = "http://h5.m.taobao.com/awp/mtb/olist.htm?sta=4";

		// 充值相关
		RECHARGE_CREATE_ORDER_URL = BASE_BUY_API + "orders/create?";
		RECHARGE_ORDER_LIST_URL = BASE_BUY_API + "orders/get_order_list";
		// Like RECHARGE_CREATE_ORDER_URL above it, this ends in "?", so the caller's query string
		// is concatenated straight after it. RECHARGE_ORDER_LIST_URL between them has no "?" and
		// takes parameters some other way.
		RECHARGE_PAY_ORDER_URL = BASE_BUY_API + "orders/pay?";
		RECHARGE_LIST_URL = BASE_API + "recharge/";


		// 地址相关
		ADDRESS_LIST = BASE_BUY_API + "address/";
		ADD_NEW_ADDRESS = BASE_BUY_API + "address/add";
		DELETE_ADDRESS = BASE_BUY_API + "address/delete";
		DEFAULT_ADDRESS = BASE_BUY_API + "address/default";
		EDIT_ADDRESS = BASE_BUY_API + "address/edit";

		 //TodayTenDeals相关
       	TODAY_TENDEALS_URL=BASE_API + "rnwbuy_api/dailyten/deals";
		// 消保协议
		DEAL_INDEMENDITY_URL = "http://s.dealsite.example/ms/dealapphd/app/xb/xb.html";

		// 首页底部分类
		BOTTOM_CATEGORY_URL = BASE_API + "homesetting/v5";
		// 优惠券接口
		GET_USER_COUPON_URL=BASE_BUY_API + "h5/api/coupons/usercoupons";
		GET_USER_BATCH_COUPON_COUNT_URL = BASE_BUY_API + "gateway/batch/couponcount";
		// Assigns a static field of another class. Every construction of this object rewrites it,
		// and the field keeps whichever value was written last.
		RequestParams4.DOMAIN = "dealsite.example";

		SCHOOL_DEAL_URL = BASE_API + "v3/deals/taocampus";
		// Ends in "?", so the query string is appended directly by the caller.
		ACTIVATE_SCHOOL_URL = "http://campus.groupsite.example/woss/campus?";

		// 抽奖
		REMOTE_VERSION_URL = BASE_API + "config/update";
		GET_BANNER_OF_LOTTERY = BASE_API + "lottery/zero";
		GET_MY_LOTTERY_LIST_V3 = BASE_Z_API + "cn/inner/lottery/mylotteries";
		// Ends in "order/" and, like DRAW_LOTTERY_V3 below, ends in a slash, so a caller completes
		// it with a path segment such as an identifier. The neighbouring lottery fields are
		// complete paths.
		GET_MY_LOTTERY_DETAIL_V3 = BASE_Z_API + "cn/inner/lottery/order/";
		GET_NEXT_LOTTERY = BASE_Z_API + "cn/inner/lottery/comming";
		DRAW_LOTTERY_V3 = BASE_Z_API + "cn/inner/lottery/";
		GET_LOTTERY_DETAIL_INFO_V3 = BASE_Z_API
				+ "cn/inner/lottery/processing";
		GET_EGG_CONFIG = BASE_API + "hitegg/geteggconfig.json";
		/**购物车数据**/
		GET_USER_SHOP_CART=BASE_BUY_API + "h5/cart/list/my";
		//品牌集合页
		BRAND_GROUP_One_URL=BASE_API + "list/brand/deals/v2";
		BRAND_DETAIL_RECOMMEND_TAGS_URL=BASE_API + "brand/deal/localtags/v1";
		// Built from BASE_BUY_API, unlike BRAND_GROUP_One_URL two lines up, which uses BASE_API.
		// The two brand-group fields point at different roots.
		BRAND_GROUP_One_URL_new = BASE_BUY_API + "gateway/batch/mapi/brand/info/v3";
		Brand_Group_CATEGORY_URL=BASE_API + "brand/tab/v2";
		GET_SOCIAL_SHARE_CONTENT=BASE_API +"socialshare/content";
		GET_BRAND_SHARE_BIG_IMAGE = BASE_API + "socialshare/theme/image";
		GET_BRAND_IS_COLLECTED_NEW = BASE_Z_API
				+ "cn/f/brand/status";
		GET_BRAND_DETAIL_CATEGORY = BASE_API + "brand/deal/tags/v1";
		BRAND_DETAIL_SHARE_UPLOAD = "http://g.dealsite.example/score/share/data";
		NEW_BRAND_SET_COLLECTED = BASE_Z_API + "cn/f/brand/add";
		NEW_BRAND_REMOVE_COLLECTED = BASE_Z_API + "cn/f/brand/del";
		NEW_MAJ_BRAND_REMOVE_COLLECTED = BASE_Z_API + "cn/f/major_brand/del";
		
		//IM使用的新接口地址
		IM = "http://imapp.dealsite.example/com.fenlezo.im.userCenter";
		// Separate root used only by IM_UPLOAD_IMAGE. Image uploads go through this host, not
		// through IM.
		IM_IMAGE = "http://imapp.dealsite.example/com.fenlezo.im.fileManager";
		// A bare host name with no scheme or path, so it cannot be used directly as a request
		// address the way the other fields are.
		IM_Host = "im.dealsite.example";
		queryGroupMessage = IM+"/im/chatMessage/queryGroupMessage";
		IM_QUERY_MESSAGE=IM+"/im/chatMessage/queryMessage";
		recentContacts=IM+"/im/recentContacts/findRecentContacts";
		IM_UPLOAD_IMAGE = IM_IMAGE +"/im/upload/uploadImage"; 
		IM_XMPP = IM+"/im/thrift/loginUserAndGetInfo";
		IM_INSERT_SELLER_COMMENTS = IM + "/im/statistics/insertSellerComments";
		IM_QUESTION_URL="http://s.dealsite.example/ms/dealapphd/app/jfintro/helper.html?pub_page_from=zheclient";
		IM_INSERT_USER_COMMENTS = IM + "/im/statistics/insertUserComments";
		IM_SMART_AUTH = IM + "/im/robot/xiaoi/getBuyerAuth";
		IM_SMART_SWITCH = IM + "/im/robot/getSwitch";
		IM_TO_SMART_MARK = IM + "/im/robot/artificialMark";
		IM_SMART_ASK = IM + "/im/robot/xiaoi/ask";
		IM_SMART_ASK_HOT_PROBLEM = IM + "/im/faq/robotFaq";
		IM_SMART_SERVICE_TAB = IM +"/im/wireless/getTableConfig";
		IM_SMART_ANSWER_SATISFACTION=IM +"/im/robot/markSatisfaction";
		IM_SERVED_ALLOCATION=IM +"/im/allocation/servedallocation";
		// These two IM-related fields read BASE_Z_API, not IM. Changing the IM root leaves them
		// unaffected.
		IM_SALEBEFORE_DEAL=BASE_Z_API + "dealapp_n_api/wl/im/deals";
		IM_SALEBEFORE_SHOP=BASE_Z_API + "dealapp_n_api/wl/im/sellers";
		
		//电信营业厅、流量相关接口
		DIANXIN_VILADECODE=BASE_API + "ctcc/flow/sms";
		DIANXIN_GETLIULIANG=BASE_API + "ctcc/flow/order";
		GET_GIVE_NEW_GIFTS=BASE_BUY_API + "h5/gift/getorderslist";
		//七牛相关
		QIN_NIU_TOKEN = BASE_API + "qiniu/uptoken";
		
		FEED_BACK_IMG_UPLOAD = "https://img.imgsite.example/trade/seller/products/uploadImage";
		SCORE_CHANGE_CASH = BASE_BUY_API + "h5/api/getexchangerule";
		INVITE_FRIEND = "http://m.dealsite.example/h5/cn/hongbao/invite_page";
		ACTIVE_INFO = "http://analysis.imgsite.example/mobilelog/activelog/v2/activeinfo.gif";
		DEVICE_INFO = BASE_API+"push/deviceinfo";
		DEVICE_INFO_XG = BASE_API+"push/deviceinfo/xg";
		DEVICE_INFO_GT = BASE_API+"push/deviceinfo/gt";
		DEVICE_INFO_HW = BASE_API+"push/deviceinfo/hw";
		SWITCH_SOMEONE = BASE_API+"rnwbuy_api/app/config/switch";
		//热门分类下品牌返回
		CATEGORY_BRAND_URL=BASE_API + "brand/wall/v1";
		getBrandByID = BASE_API +"v6/brand";//根据ID获取品牌对象接口地址
		BRAND_RECOMMEND=BASE_API + "list/brand/recommend/v2";
		BRAND_RECOMMEND_V3=BASE_API + "list/brand/recommend/v3";
		//品牌搜索地址
		BRAND_SEARCH=BASE_API + "brand/search/v1";
		BRAND_DETAIL_CATEGORY=BASE_API + "brand/groups/v1";
		URL_SEARCH_PINPAI=BASE_API + "search/brand/v4";
		URL_ZHIDEGUANGSEARCHPAGE=BASE_API + "search/recommend/v1";
		UPLOAD_HEADVIEW_NEW="https://passport.dealsite.example/j/m/users/avatar_upload";
		UPDATE_NICKNAME="https://passport.dealsite.example/m/account/user_name";
		JUDGE_LOGIN="https://passport.dealsite.example";
		JUDGE_LOGIN_HEAD="https://sso.dealsite.example/m/generate_ticket";
		//赠品使用的接口
		URL_CHECK_GIFT=BASE_API+"checkingift/screen";
		GET_TELCHARGE_EXCHANGESCORE = BASE_BUY_API + "h5/api/gettelchargeexchangescore";
		GET_TELCHARGE_TEXT = BASE_API + "recharge/points/copywriting";
		GET_TELCHARGE_ORDER = BASE_BUY_API + "orders/create_jf";
		GET_TELCHARGE_ISJOIN = BASE_BUY_API + "orders/have_score_buy";
		GET_TELCHARGE_RULE = "http://s.dealsite.example/ms/dealapphd/app/client/duihuanrules.html";
		
		
		
//		人气返回
		CATEGORY_ZUIHOUFENGQIANG = BASE_API + "deals/expire/v5";
		CATEGORY_LIST_DATA_BAOYOU = BASE_API + "tags/baoyou/v6";
		CATEGORY_LIST_DATA_FENGDING = BASE_API + "tags/fengding/v6";
		CATEGORY_LIST_DATA_SHANGXIN = BASE_API + "tags/today/v6";
		CATEGORY_DEAL_LIST_SHANGXIN_URL =BASE_API + "deals/today/v4";
		HOME_JINGXUAN_ADVANCE= "http://h5.m.dealsite.example/m/forecast/forecastv2?pub_page_from=zheclient";
		// This line and the next are full literals whose host text matches BASE_API. They will not
		// follow a change to that root.
		CATEGORY_MUYING= "http://m.api.dealsite.example/list/muying/v2";
		CATEGORY_ERTONG= "http://m.api.dealsite.example/deals/children/v2";
		CATEGORY_SHANGCHENG_URL = BASE_API + "deals/shop/v5";
		COMMON_BANNER_URL = BASE_API + "shopapp/commonbanner.json";
		MSG_CENTER_GROUP=BASE_API + "msgcenter/list/v1";
		MSG_CENTER_DELETE=BASE_API + "msgcenter/group/del/v1";
		MSG_CENTER_MSGGROUPDEL=BASE_API + "msgcenter/delgroup/v1";
		MSG_CENTER_ACTIVITIES=BASE_API + "msgcenter/activities/list";
		MSG_CENTER_MSG_LIST=BASE_API + "msgcenter/group/list";
		HAS_ADDRESS_UPDATE=BASE_API + "areainfo/getallareainfomd5";
		REQUEST_NEW_ADDRESS_DATA =BASE_API + "areainfo/getallareainfo";
		
		
		
		
		IM_FUNCTION_SUGGESTION=IM +"/im/suggest/insertSuggestion";
		IM_WAITANDONLINE = IM +"/im/robot/getWaitAndOnline";
		IM_CS_STATUS_OF_SWITCHER = IM +"/im/thrift/getLeaveMessageSwitch";
		DEAL_SIMILAR=BASE_API + "list/similar/v2";
		FEEDBACK_REPLY=BASE_API + "feedback/reply";
		FEEDBACK_COMMITTEXT=BASE_API + "feedback/commit";
		FEEDBACK_UNREADCOUNTS=BASE_API + "feedback/unreadcounts";
		// Uses a numeric host instead of a domain name. Changes to the domain-based roots or to
		// RequestParams4.DOMAIN do not reach it.
		FEEDBACK_NETDIAGNOSIS="http://203.0.113.96/netdiagnosis/upload";
		
		
		
		BRAND_GET_COUPON=BASE_API + "brand/coupon/v1";

		
		MSG_TOREAD=BASE_API + "msgcenter/group/msgtoread/v1";
		ORDER_LIST = BASE_BUY_API + "orders/client/get_order_list";

		RECHARGE_H5_URL = "http://hd.dealsite.example/trade/charge";
		
		GET_FOOTPRINT_DEALS=BASE_API + "deals/footprint/v1";
		GET_FOOTPRINT_DEALS_V2 = BASE_API + "list/footprint/v2";
		GET_MOBILE_REG_CPA =BASE_API + "operation/click/v2/getmobileregister2";
		
		
		POST_DEALS_DELETE=BASE_API + "homepromotion/dislike/deals";
		
		GET_FAVOR_DEALS_All =BASE_Z_API + "cn/f/v3/deal/all";
		GET_FAVOR_CATEGORIES =BASE_Z_API + "cn/f/deal/tags";
		GET_FAVOR_RECOMMEND_DEALS_V2 =BASE_API + "deals/recommend/v2";
		GET_FAVOR_RECOMMEND_DEALS_V3 =BASE_API + "deals/recommend/v3";
		GET_RECOMMEND_CART_V1 =BASE_API + "list/recommend/cart/v1";
		GET_RECOMMEND_CART_V2 =BASE_API + "list/recommend/cart/v2";
		GET_FAVORITE_BRAND_URL = BASE_Z_API + "cn/f/brand/all_v2";
		DEAL_FAVOR_DELETED = BASE_Z_API + "cn/f/deal/del";
		GET_FAVOR_DEALIDS = BASE_Z_API + "cn/f/deal/status";
		DEAL_FAVOR_ADD = BASE_Z_API + "cn/f/deal/add";
		IM_CREATE_LEAVE_MESSAGE = IM + "/im/thrift/createLeaveMessage";
		
		// Named like the MSG_CENTER_* fields above, but built from IM rather than BASE_API, so it
		// resolves to a different host.
		MSG_CENTER_CLEARUNREADMESSAGE=IM +"/im/chatMessage/clearUnreadMessage";
		
		CORRECT_REASON=BASE_Z_API + "cn/get_report_reason";
		SUBIT_CORRECT_REASON=BASE_Z_API + "cn/report_reason";
		// This and GET_CHECK_DEALS_IN_CART are full literals on a host that none of the roots
		// cover.
		GET_DELETE_DEALS_IN_CART="http://mshop.m.dealsite.example/cn/tradeapi/cart/delete";

		GET_CHECK_DEALS_IN_CART="http://mshop.m.dealsite.example/cn/tradeapi/cart/check";

		// 订单,结算页
		GET_ORDER_DETAIL = BASE_BUY_API+ "orders/client/get_order_detail";
		GET_ORDER_LOGISTICS_DETAIL = BASE_BUY_API+  "orders/h5/wuliu_detail";
		GET_ORDER_CANCEL_REASON = BASE_BUY_API+ "orders/h5/cancel";
		GET_ORDER_REMIND_GOODS = BASE_BUY_API+"orders/h5/notice_send.json";	
		
		POST_ORDER_DELETE_ORDER = BASE_BUY_API+"orders/h5/delete";

		// 评论获取积分
		EVALUATE_ORDER_RECEIVE_POINTS = BASE_BUY_API+"h5/comment/add?";

		// 购物车优惠券
		GET_SHOP_COUPON_GET = BASE_BUY_API+"h5/api/shopcoupons/get";
		//查询品牌特殊优惠券
		GET_SPECIAL_COUPON_QUERY=BASE_BUY_API+"h5/api/brandshow/native/detail";
		
		
		
		IM_GET_ONLINE_SELLER_INFO=IM+"/im/user/groupOnlineStatus";
		
		GET_OPERATION_BANNER_V1=BASE_API+"rnwbuy_api/banner/query";
		// 气泡接口
		GET_HOME_BUBBLE_LIST = BASE_Z_API + "j/wireless/rest/bubble/list";

		// 抽奖
		ZERO_LOTTERY_ALL_LIST_URL=BASE_Z_API + "cn/inner/lottery/wireless_list";
		// A full literal on its own host, unlike ZERO_LOTTERY_ALL_LIST_URL just above, which
		// derives from BASE_Z_API.
		ZERO_LOTTERY_PINTUAN_LIST_URL="http://pina.m.dealsite.example/pin_api/list/rob.json";
		
		
		DETAIL_DETAIL_RECOMMEND_LIST="http://mshop.m.dealsite.example/tradeapi/detail/recommend";

		EVERY_DAY_TEN_DEALS_CATEGORY=BASE_API + "homepromotion/dailyten/tab/v1";
		GET_GRAND_LIST=BASE_BUY_API + "gateway/batch/mapi/brand/search";
		GET_SIMPLE_DEALS_V1 = BASE_API +"list/deals/v1";
		GET_SIMPLE_DEALS_V2 = BASE_API + "list/deals/v2";
		
		// Uses an application URI scheme instead of http or https, so its value is not a web
		// address like the other fields.
		INVOKE_DETAIL = "zhe800://m.dealsite.example/mid/zdetail";
		
		WEB_LOGIN = "http://m.dealsite.example/native_login?pub_page_from=zheclient";
		WEB_REGISTER = "http://m.dealsite.example/native_register?pub_page_from=zheclient";
		QQ_ACCUNT_SIG="https://passport.dealsite.example/j/m/tencentLogin";

		//拆红包
		REDPACKET_PRIZE= "http://hd.dealsite.example/j/cn/api/dacu_redpacket_rain/lotteryHomepage";
		
		//个人设置
		USER_AGREEMENT= "https://m.dealsite.example/mz/user_agreement";
		SETTING_PRIVACY= "https://m.dealsite.example/mz/privacy_policy";
		
		//新钱包
		MY_WALLET="https://wallet.m.dealsite.example/";
		SET_PAYWORD="https://wallet.m.dealsite.example/user/go_pwd.html";
		// Holds exactly the same string as SET_PAYWORD above it. Setting and editing the pay
		// password resolve to one address.
		EDIT_PAYWORD="https://wallet.m.dealsite.example/user/go_pwd.html";
		IS_LOGIN_PWD_SET = "https://passport.dealsite.example/j/users/is_pwd_set";
		IS_PAY_PWD_SET = "https://cashier.dealsite.example/pay/wallet/password/is_set";
		
		
		//同步收藏返回基础性数据
		SYNC_SIMPLE_DEAL_LIST= BASE_API +"deals/ids/v1";

	    //订单上报
		REPORT_ROOT_INFO = "http://th5.m.dealsite.example/orders/client/report_root_info";

		AFTER_SALES_SERVICE = "http://th5.m.dealsite.example/orders/client/get_refund_list";
		// Derived from BASE_BUY_API, while the next entry, CATEGORY_OPERATION_BANNER, derives from
		// BASE_API.
		GET_SCREEN_DATA=BASE_BUY_API + "gateway/mapi/taglist/filter";
		//运营
		CATEGORY_OPERATION_BANNER = BASE_API + "tags/banner/v1";
		//生日
		USER_BIRTHDAY_MODIFY="https://account.dealsite.example/j/v1/save_birthday";
		USER_BIRTHDAY_GET="https://account.dealsite.example/j/v1/get_birthday";
		//会员尺码
		USER_HAS_SIZE = BASE_Z_API + "cn/dealapp_n_api/mysize/list";
		// Last assignment in the constructor. Like every root-derived field, it captures
		// BASE_API's value as of this point.
		ZHI_CATEGORY_URL = BASE_API + "v2/guang/tags";
	}
}
