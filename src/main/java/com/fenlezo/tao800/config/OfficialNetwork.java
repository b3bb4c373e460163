/*
 * Builds the full set of server addresses for the production network by assigning literal strings
 * to fields inherited from BaseNetwork, all inside one constructor. A few base prefixes are set
 * first (the main API host, the second API host, the buy host, the wap host, the passport base and
 * the IM hosts), and most later addresses are built by concatenating onto them. Because
 * concatenation reads a field's value at that moment, each base must be assigned above any line
 * that uses it. Many other addresses are written out in full, so changing a base prefix does not
 * move them. The constructor also writes the static ParamBuilder.DOMAIN as a side effect.
 */
package com.fenlezo.tao800.config;

/**
 * Adds no fields or methods of its own; every address it sets is a BaseNetwork field, so callers
 * reach these values through the BaseNetwork type once this subclass is constructed.
 */
public class OfficialNetwork extends BaseNetwork {

	/**
	 * 正式网络环境
	 */
	public OfficialNetwork() {
		// Ends with a slash, so every path appended to BASE_API starts without one: "v6/tags"
		// gives the main API host followed by /v6/tags. A path with its own leading slash would
		// produce a double slash.
		BASE_API = "http://m.api.shop.example/";
		// Also ends with a slash, like BASE_API. Z-host paths below such as "cn/favorites" rely on
		// this, and a few Z-host addresses are written out in full instead, so those do not follow
		// this field.
		BASE_Z_API = "http://zapi.shop.example/";

		// Prefix for the recharge, order-history and address endpoints further down. Several of
		// them end in "?", so callers append query parameters directly without adding a separator.
		BASE_BUY_API = "http://tbuy.m.shop.example/";

		// Has no trailing slash, unlike the API bases, so anything appended to TAO800_WAP must
		// begin with "/", as INVITATION_CODE does with "/hd/wx_follow_check".
		TAO800_WAP = "http://m.shop.example";

		// Written in full on the same host as TAO800_WAP rather than derived from it, so it stays
		// the same if TAO800_WAP is changed.
		APK_URL = "http://m.shop.example/download";

		// Points at an external social-site page rather than at a download path on this service's
		// hosts.
		APK_NEW_URL = "http://weibo.com/p/100404127430";

		// Like the next line, this is an external profile page address assigned as a constant and
		// does not depend on any base prefix.
		TAO800_SINA_WEIBO = "http://weibo.com/tao800ju";
		// Assigned as a full literal, so it is unaffected by any of the base fields.
		TAO800_TENCENT_WEIBO = "http://t.qq.com/tao800wang";
		// 建议的url
		FEEDBACK_URL = "http://m.api.shop.example/user/feedback";
		// 砸蛋介绍页的url
		ZADAN_URL = "http://s.shop.example/ms/zhe800hd/app/zadan/zadan_intro.html";
		// 签到url
		SIGN_URL = BASE_Z_API + "checkins";
		// 启动后获取信息的url。
		START_INFO = BASE_API + "tao800/startinfo.json";
		// 主页分类商品url
		CATEGORY_URL = BASE_API + "v6/tags";
		// 主页推荐分类url
		RECOMEND_CATEGORY_URL = BASE_API + "v4/tags/recommend";

		// 店铺关注的地址
		SHOP_FAVOR_URL = BASE_Z_API + "cn/shop_concerns";

		// 商品收藏的地址
		DEAL_FAVOR_URL = BASE_Z_API + "cn/favorites";

		// 商品详情页H5地址
		DEAL_H5_URL = "http://th5.m.shop.example/h5/shopdeal?id=";
		// 商品分类中的商品。
		CATEGORY_DEAL_URL_V4 = BASE_API + "v5/deals";
		// 单个分页的今日特卖。
		CATEGORY_DEAL_TODAY_URL = BASE_API + "v3/deals/today";

		// Each brand-group endpoint carries its own version segment (v2 here, v3 and v6 for the
		// deals and tops endpoints further down), so changing one version prefix does not change
		// the others.
		BRAND_GROUP_URL = BASE_API + "v2/brand/branddeals";
		// 今日特卖的url。
		TADAY_DEALS_URL = BASE_API + "tao800/prdofcategory.json";

		// 离你最近的商品url。
		PHONE_NEAR_URL = BASE_API + "v3/mobile/deals";
		// 获取离你最近推荐的商品的分类
		PHONE_NEAR_CATEGORY_URL = BASE_API + "v3/mobile/tags";
		// 新精品上市的商品url
		JINGPIN_DEALS_URL = BASE_API + "v2/forecast/deals";
		// 明日预告的url
		TOMORROW_DEALS_URL = BASE_API + "tao800/prdoftomorrow.json";
		// 热销商品的同步url
		SYNC_SELL_DEAL = BASE_API + "v4/deals/ids";
		// 热销商品的同步url（增加正在热销的url地址）
		SYNC_SELL_DEAL_V2 = BASE_API + "v5/deals/ids";
		// cpc推荐商品
		ZHI_CPC_DEAL = BASE_API + "v3/guang/ids";
		// 热销专题商品的地址
		TOPIC_SELL_DEAL = BASE_API + "v4/search";
		// 商品搜索的地址
		DEAL_SEARCH_LIST = BASE_API + "v4/search";
		// 获取礼包中优惠券的商品列表
		USER_GIFT_ORDER_DEAL = BASE_Z_API + "profile/orders/";
		// 获取交易列表的url地址。
		GET_TRADE_LIST = BASE_Z_API + "trade/list";
		// 改变交易状态的url地址。
		TRADE_CHANGE_STATUS = BASE_Z_API + "trade/change_status";
		// 获取热销商品列表
		GET_SELLING_DEAL = BASE_Z_API + "deals/hot_deals";
		// 获取将热销列表
		TO_SELLING_DEAL = BASE_Z_API + "deals/will_hot_deals";
		// 热销提醒添加地址
		SELL_DEAL_TIP_COUNT = BASE_API + "cn/deal_subscibe";
		// 获取banner的地址
		BANNER_V2_URL = BASE_API + "tao800/bannerv2.json";
		// 获取首页活动地址的接口
		HOT_BANNER_URL = BASE_API + "tao800/hotbanner.json";
		// 个推的url。
		PUSH_URL = BASE_API + "pushv3.2/public";
		// 激活新用户的推荐注册页
		ACTIVITE_REGISETER_URL = "http://m.shop.example/download_weixinshare/";
		// 添加用户注册的积分。
		ACTIVITE_REGISETER_ADD_INTEGRAL = "http://m.api.group.example/integral/invite_award";
		// 直接广告的商品列表
		ZHI_DEAL_URL = BASE_API + "v2/guang/deals";
		// 直接广告的tag
		ZHI_CATEGORY_URL = BASE_API + "v2/guang/tags";
		// 获取一个竞拍商品的详情
		AUCTION_DEAL_DETAIL = "http://zapi.shop.example/auction/";
		// 获取竞拍商品的记录。
		AUCTION_DEAL_RECORD = BASE_Z_API + "cn/tao_record_deals/auction";
		// 竞拍的地址。
		AUCTION_DEAL_INTEGRAL = "http://zapi.shop.example/v2/auction/chujia";
		// 获取竞拍商品的列表。
		AUCTION_DEAL_LIST = BASE_Z_API + "auction";
		// 竞拍规则
		AUCTION_RULE = "http://s.shop.example/ms/zhe800hd/app/client/jifenrules.html";
		// 砍价页面
		CUT_PRICE_URL = "http://m.shop.example/hd/sale_acts";
		// 推广商品的地址。
		PROMOTION_SALE_URL = BASE_API + "tao800/salebanner.json";
		// 推广商品列表
		PROMOTION_SALE_DEAL_URL = BASE_API + "v3/deals/promotion";
		// 早九的提示
		DATA_COUNT_TIP_URL = BASE_API + "v3/deals/count/zaojiuwanba";
		// 我的订单h5地址
		USER_ORDER_WEB_URL = "http://th5.m.shop.example/orders/h5/get_order_list";
		// 我的礼券h5地址
		USER_COUPON_WEB_URL = "http://th5.m.shop.example/h5/coupons/my";

		// 抵用券说明页的Url
		WEBVIEW_FAQ_URL = "http://s.shop.example/ms/zhe800hd/app/jfintro/helper.html";
		// 价格说明页的Url
		WEBVIEW_FAQ_URL_PRICE = "http://w.group.example/zhe/faq#jiage";
		// VIP说明页的Url
		WEBVIEW_FAQ_URL_VIP = "http://w.group.example/zhe/faq#vip";
		// 下架说明页的Url
		WEBVIEW_FAQ_URL_XIAJIA = "http://w.group.example/zhe/faq#xiajia";

		// 通用的base url
		PASSPORT_BASE_URL = "https://passport.shop.example/m/";
		// 注册
		PASSPORT_REGISTER_URL_HTTPS = PASSPORT_BASE_URL + "users";
		// 登录验证码
		PASSPORT_LOGIN_CAPTCHA = "http://acode.img.example/captcha/get_image";
		// 登录
		PASSPORT_LOGIN_URL_HTTPS = PASSPORT_BASE_URL + "sessions_v2";
		// 获取验证码
		PASSPORT_GET_VERIFY_CODE_HTTPS = PASSPORT_BASE_URL + "phone_confirmations";
		// Passport URLs are chained: PASSPORT_BASE_URL plus "passwords" here, and the bind-phone
		// URL below is PASSPORT_REGISTER_URL_HTTPS plus "/bind_phone_number", which resolves to
		// the passport base followed by "users/bind_phone_number". Changing the register path
		// therefore also moves the bind-phone address.
		PASSPORT_RESET_PASSWORD_HTTPS = PASSPORT_BASE_URL + "passwords";
		// 绑定手机
		PASSPORT_BIND_PHONE_HTTPS = PASSPORT_REGISTER_URL_HTTPS + "/bind_phone_number";
		// 软件配置检查
		TUAN800_SOFT_URL = "http://m.api.group.example/api/checkconfig/v3/soft";
		// 添加积分
		ADD_INTEGRAL_POINT = BASE_API + "integral/point?";

		// 如何赚取积分的说明
		INTEGRAL_RULE = "http://m.api.shop.example/integral/rule?product=tao800";
		// 积分使用说明
		JIFENSHUOMING_URL = "http://s.shop.example/ms/zhe800hd/app/jfintro/index.html";
		// 访问zkey历史记录
		INTEGRATION_ZKEY_HISTORY = BASE_Z_API + "cn/z_key/score_histories";

		// Written as a full address on the main API host rather than as BASE_API plus a path, so
		// editing BASE_API does not update it.
		DOWNLOADAPKFORINTEGRAL = "http://m.api.shop.example/recommendv2/downloadAppv2";

		// zkey的剩余个数。
		INTEGRATION_ACCOUNTS = BASE_Z_API + "cn/z_key/score_accounts";

		// zkey官网的地址。
		INTEGRATION_PASSPORT_ACCOUNTS = "http://sso.shop.example/m/jump_to";
		// 微信的关注地址。
		INVITATION_CODE = TAO800_WAP + "/hd/wx_follow_check";

		// Uses the Z host literally instead of BASE_Z_API, so the two must be kept in step by hand
		// if the host changes.
		QQSPACE_INVITATION_CODE = "http://zapi.shop.example/user/qq_follow_check";

		// 获取了说明的接口。
		GET_RULES_WELFARE_RAFFLE = BASE_API + "tao800/ruledesc.json";
		// -------------------福利兑
		// 积分兑
		WELFARE_INTEGRAL_BUY_TYPE = BASE_API + "v3/jifendeal";
		// 全部类型的列表。
		WELFARE_BUY_LIST_TYPE = BASE_Z_API + "welfare/all";
		// 福利兑
		WELFARE_TYPE = BASE_API + "welfare/";
		// 抽奖
		RAFFLE_TYPE = BASE_Z_API + "raffle/";
		// 获取福利活动的列表。
		GET_WELFARE_DEAL = WELFARE_TYPE + "all";
		// 获取抽奖商品的列表
		GET_RAFFLE_DEAL = RAFFLE_TYPE + "all";

		// ----------------会员等级
		GET_USER_GRADE = BASE_Z_API + "profile/grade";
		// 会员等级说明页
		WEBVIEW_MEMBER_GRADE = "http://s.shop.example/ms/zhe800hd/app/client/jifendengji.html";
		// 获取推荐。
		RECOMMENDATION_URL = "http://m.api.group.example/recommendv2/api/v1/recommendv2/";

		// zhi 搜索推荐
		SEARCH_RECOMMEND_URL = BASE_API + "v2/suggestion";

		// 大家都在搜
		SEARCH_GUESS_URL = BASE_API + "v3/deals/recommend";

		// 下载网站的信息。
		LOAD_SITE_INFO = "http://m.api.shop.example/tao800/clientcontrol/android/1/client.json";

		// 手机充值的跳转地址。
		TAOBAO_PHONE_RECHARGE = "http://out.shop.example/m/chongzhi";
		// 彩票的充值地址。
		TAOBAO_CAIPIAO = "http://out.shop.example/m/caipiao";
		// 获取绑定详情的url
		TAOBAO_BIND_PHONE_LNQUIRE = "http://passport.group.example/account/wap_merge/login";
		// 绑定手机的url。
		TAOBAO_PHONE_MERGER = "http://sso.shop.example/m/jump_to?return_to=http://passport.group.example/account/wap_merge/bind_info";

		// 创建订单
		RECHARGE_CREATE_ORDER_URL = BASE_BUY_API + "orders/create?";
		// 充值订单列表
		RECHARGE_ORDER_LIST_URL = BASE_BUY_API + "orders/get_order_list";
		// 去支付
		RECHARGE_PAY_ORDER_URL = BASE_BUY_API + "orders/pay?";
		// 充值列表
		RECHARGE_LIST_URL = BASE_API + "recharge/";

		// ************ 历史记录
		// 订单列表
		ORDER_LIST = BASE_BUY_API + "orders/credits/query";
		// 订单详情
		ORDER_DETAIL = BASE_BUY_API + "orders/credits/detail";
		// 删除订单
		ORDER_DEL_URL = BASE_BUY_API + "orders/credits/delete";
		// 取消订单
		ORDER_CANCEL_URL = BASE_BUY_API + "orders/credits/cancel";
		// 发货商品确认收货
		CONFIRM_RECEIPT_URL = BASE_BUY_API + "orders/credits/confirm";

		// ************** 地址列表
		// 查询所有地址
		ADDRESS_LIST = BASE_BUY_API + "address";
		// 新建地址
		ADD_NEW_ADDRESS = BASE_BUY_API + "address/add";
		// 删除地址
		DELETE_ADDRESS = BASE_BUY_API + "address/delete";
		// 设置默认地址
		DEFAULT_ADDRESS = BASE_BUY_API + "address/default";
		// 编辑地址（以拼接 addrId 调用）
		EDIT_ADDRESS = BASE_BUY_API + "address/edit";

		// **************** activity视频 曝光活动 *********************//
		EVENT_EXPOSE = "http://analysis.img.example/v1/global/img/a.gif";

		// ******************* 淘宝登录 ********************************//
		TAOBAO_LOGIN_URL = "http://login.m.taobao.com/login.htm";
		// ***************************************品牌团

		BRAND_GROUP_URL = BASE_API + "v2/brand/branddeals";
		// ***************************************品牌团

		BRAND_GROUP_DEALS_URL = BASE_API + "v3/brand/getdealsbyid";
		// ***************************************品牌团

		BRAND_GROUP_TOPS_URL = BASE_API + "v6/brand/top";

		// Derived from BASE_API, so it follows any change to the main API prefix, unlike the full
		// literals around it.
		TODAY_TENDEALS_URL = BASE_API + "v3/tendeals";

		// A static help page address on the static-content host, used as a full literal with no
		// base prefix.
		DEAL_INDEMENDITY_URL = "http://s.shop.example/ms/zhe800hd/app/xb/xb.html";

		// The only homesetting endpoint here; its version segment comes after the resource name
		// ("homesetting/v5"), the same order used by several later endpoints such as
		// "tags/baoyou/v6".
		BOTTOM_CATEGORY_URL = BASE_API + "homesetting/v5";

		// Coupon API on the H5 host, written in full; none of the H5-host addresses in this
		// constructor share a base field.
		GET_USER_COUPON_URL = "http://th5.m.shop.example/h5/api/coupons/usercoupons";
		// Assigns a static field on another class, so every construction of OfficialNetwork
		// overwrites ParamBuilder.DOMAIN for all code that reads it, not just for this instance.
		ParamBuilder.DOMAIN = "shop.example";
		// Points at a separate campus host. The activation address below ends in "?" so that
		// callers can append query parameters.
		CHECK_PROMO_CODE_URL = "http://campus.group.example/campus/promotion/validatePromoCode";

		SCHOOL_DEAL_URL = BASE_API + "v3/deals/taocampus";
		// 激活校园卡
		ACTIVATE_SCHOOL_URL = "http://campus.group.example/woss/campus?";

		// 获取新版本通知接口，
		REMOTE_VERSION_URL = BASE_API + "config/update";

		// 获取抽奖的banner
		GET_BANNER_OF_LOTTERY = BASE_API + "lottery/zero";
		// 获取抽奖的记录信息
		GET_LOTTERY_DETAIL_INFO = BASE_API + "lottery/";
		// 获取抽奖的码（码抽）
		DO_LOTTERY_GET_CODE = BASE_API + "lottery/draw";
		// 获取抽奖的码（配码的抽奖记录列表）
		GET_MY_LOTTERYLIST = BASE_API + "lottery/my";
		// 获取抽奖的码（配码的抽奖详细信息列表）
		GET_MY_LOTTERYDETAL = BASE_API + "lottery/my/detail";
		// 获取所以的抽奖活动。
		GET_LOTTERY_BY_ID_V2 = BASE_API + "lottery/v2";
		// 有码的抽奖。
		DRAW_LOTTERY_V2 = BASE_API + "lottery/draw/v2";
		// 获取所有的有码的抽奖记录。
		GET_MY_LOTTERY_LIST_V2 = BASE_API + "lottery/my/v2";
		// 获取所有的有码的抽奖详细信息。
		GET_MY_LOTTERY_DETAIL_V2 = BASE_API + "lottery/my/detail/v2";

		// 获取所有的抽奖记录。
		GET_MY_LOTTERY_LIST_V3 = BASE_Z_API + "cn/inner/lottery/mylotteries";
		// 获取所有的抽奖记录的详情。
		GET_MY_LOTTERY_DETAIL_V3 = BASE_Z_API + "cn/inner/lottery/order/";
		// 获取即将开始的抽奖活动
		GET_NEXT_LOTTERY = BASE_Z_API + "cn/inner/lottery/comming";
		// 有码的抽奖
		DRAW_LOTTERY_V3 = BASE_Z_API + "cn/inner/lottery/";
		// 获取进行中的抽奖
		GET_LOTTERY_DETAIL_INFO_V3 = BASE_Z_API + "cn/inner/lottery/processing";

		// 获取砸蛋的配置
		GET_EGG_CONFIG = BASE_API + "hitegg/geteggconfig.json";
		// 获取砸蛋的奖品
		GET_EGG_PRIZE = BASE_API + "hitegg/geteggprize.json";
		// 获取我中奖的记录
		GET_PRIZE_INFO = BASE_API + "hitegg/getprizeinfo.json";
		// 设置中奖的手机号码
		SET_PRIZE_MOBILE = BASE_API + "hitegg/setprizemobile.json";
		// 获取购物车商品列表，
		GET_USER_SHOP_CART = "http://th5.m.shop.example/h5/cart/list/my";

		// 获取单独的品牌团内容
		BRAND_GROUP_One_URL = BASE_API + "v6/brand/getdealsbyid";
		// 母婴
		MuYing_BRAND_GROUP_One_URL = BASE_API + "v1/muying/brand/deal/default";
		// Built on BASE_Z_API, while the default variant on the line above uses BASE_API, so the
		// two mother-and-baby brand endpoints are served from different hosts.
		Bir_MuYing_BRAND_GROUP_One_URL = BASE_Z_API + "muying/brand/deal/custom/v2";
		// 母婴分类
		MuYing_CATEGORY_URL = BASE_API + "v1/muying/tags";

		// 品牌的分类地址
		Brand_Group_CATEGORY_URL = BASE_API + "brand/tab/v2";

		// 获取要分享的分享内容
		GET_SOCIAL_SHARE_CONTENT = BASE_API + "socialshare/content";

		// 获取母婴头部的客户端标示
		GET_MUYING_NEW_COUNT = BASE_API + "v1/muying/count";

		// 创建单个或者多个心愿（存在同名则不创建）
		WISH_LISTS_CREATE = BASE_Z_API + "wish_lists/create";

		// 删除一个心愿
		WISH_LISTS_DESTROY = BASE_Z_API + "wish_lists/destroy";

		// 获取心愿列表
		WISH_LISTS_INDEX = BASE_Z_API + "cn/wish_lists/index";

		// 获取达成条件的心愿列表
		WISH_LISTS_REACHED = BASE_Z_API + "cn/wish_lists/reached";

		// android 心愿推送服务
		WISH_LISTS_PUSH_ANDROID = BASE_Z_API + "cn/wish_lists/push_android";

		// 创建多个心愿（存在同名会全部创建）
		WISH_LISTS_BATCH_CREATE = BASE_Z_API + "wish_lists/batch_create";

		// 删除多个心愿
		WISH_LISTS_BATCH_DESTROY = BASE_Z_API + "wish_lists/batch_destroy";

		// 聊天相关接口
		IM = "http://im.shop.example/com.fenlezo.im.userCenter";
		// Second IM base, used only by uploadImage below. Like IM, it has no trailing slash, so
		// each appended path starts with "/".
		IM_IMAGE = "http://im.shop.example/com.fenlezo.im.fileManager";
		// Holds a bare host name with no scheme or path, unlike the other IM fields, so it cannot
		// be concatenated with a path to form a full URL.
		IM_Host = "im.shop.example";
		// This and the following chat endpoints all concatenate onto IM, which must already be
		// assigned above, giving the IM base followed by /im/chatMessage/... and similar paths.
		offlineMessageCount = IM + "/im/chatMessage/offlineMessageCount";
		// Shares the /im/chatMessage/ path prefix with the neighbouring message endpoints; only
		// the final segment differs.
		queryBussmessage = IM + "/im/chatMessage/queryBussmessage";
		// Group-message query under the same chat-message prefix on the IM base.
		queryGroupMessage = IM + "/im/chatMessage/queryGroupMessage";
		// Single-chat message query under the same chat-message prefix.
		queryMessage = IM + "/im/chatMessage/queryMessage";
		// Clears offline messages. OFFLINE_MESSAGE_COUNT further down is a separate v3 path, not
		// this one.
		clearOfflineMessage = IM + "/im/chatMessage/clearOfflineMessage";
		// Login path under /im/user/. IM_JID_PASS_TOOKEN_URL below is a different login path under
		// /im/thrift/.
		ImLoagin = IM + "/im/user/loginUser";
		// Recent-contacts lookup under its own /im/recentContacts/ prefix.
		recentContacts = IM + "/im/recentContacts/findRecentContacts";
		// Account creation under the same /im/user/ prefix as the login path.
		userCreateAccount = IM + "/im/user/userCreateAccount";
		// Resolves to the same address as IM_USER_INFO further down, but the two fields are
		// assigned separately, so changing one leaves the other as it was.
		userInfo = IM + "/im/user/userInfo";
		// The only IM endpoint built on IM_IMAGE rather than IM.
		uploadImage = IM_IMAGE + "/im/upload/uploadImage";
		// 获取im相关采集的配置信息
		IM_ACCOUNT_INFO = BASE_API + "im/imaccountinfo.json";

		// 根据cookie获取im用户信息
		IM_PWD_URL = IM + "/im/getuserbycookies";
		// 获取 jid、密码和 token
		IM_JID_PASS_TOOKEN_URL = IM + "/im/thrift/loginUser";
		// 提交对客服的评价
		INSERTSELLERCOMMENTS = IM + "/im/statistics/insertSellerComments";

		// 获取用户的信息，目前包括用户的昵称
		IM_USER_INFO = IM + "/im/user/userInfo";
		// 获取消息的提示信息
		OFFLINE_MESSAGE_COUNT = IM + "/im/chatMessage/v3/offlineMessageCount";

		// 用户反馈界面。
		IM_QUESTION_URL = "http://s.shop.example/ms/zhe800hd/app/im/question.html";

		// 评价分数
		insertUserComments = IM + "/im/statistics/insertUserComments";

		// 客服转接关系
		shiftserverelation = IM + "/im/shift/shiftserverelation";

		// Allocation endpoints share the /im/allocation/ prefix; the change-seller endpoint below
		// uses the same prefix.
		IM_CHECK_SELLER_STATUS = IM + "/im/allocation/checkSellerStatus";

		// 组合接口。
		IM_CHANGE_SELLER = IM + "/im/allocation/changeSeller";
		// im上传订单信息
		IM_UPLOAD_ORDER = IM + "/im/user/updateUserSource";
		// 获取im订单信息
		IM_SELLER_MONITOR = IM + "/im/user/getSellerDataFromMonitor";

		/*************** 两个接口 电信的联网便利 ***********************/
		DIANXIN_VILADECODE = BASE_API + "ctcc/flow/sms";
		// Second of the two carrier flow endpoints; both share the "ctcc/flow/" prefix on
		// BASE_API.
		DIANXIN_GETLIULIANG = BASE_API + "ctcc/flow/order";

		// -----------首页广告
		HOME_PROMOTION = BASE_API + "homepromotion/v1";

		// ------------- Muying 搭配馆
		DRESSROOM_BANNER = BASE_API + "dressroom/banner";

		// 赠品

		GET_GIVE_NEW_GIFTS = "http://th5.m.shop.example/h5/gift/getorderslist";

		// 七牛的url。
		QIN_NIU_TOKEN = BASE_API + "qiniu/uptoken";

		SIGN_IS_NEED_REVIVAL = "";

		// Full literal on the wap host, not built from TAO800_WAP, so it is unaffected if that
		// field changes.
		INVITE_FRIEND = "http://m.shop.example/h5/cn/hongbao/invite_page";

		// Sent to a separate API host that no base field covers.
		ACTIVE_INFO = "http://api.group.example/mobilelog/activelog/v2/activeinfo";

		// Same address as DATA_COUNT_TIP_URL, but assigned separately, so the two must be edited
		// together to stay equal.
		NEWCOUNT = BASE_API + "v3/deals/count/zaojiuwanba";

		// Built on BASE_API and placed among the full literal addresses, so it still follows
		// changes to the main API prefix.
		DEVICE_INFO = BASE_API + "push/deviceinfo";
		// 开关接口
		SWITCH_SOMEONE = BASE_API + "config/switch";

		// 特卖专题
		BRAND_TOPIC = BASE_API + "v6/brand/topic";

		// 今日特卖中(品牌和特卖分页的接口)
		CATEGORY_THEME_URL = BASE_API + "theme/hot";
		// 品牌列表的Url（今日特卖）
		CATEGORY_BRAND_URL = BASE_API + "v6/brand/wall";
		// 品牌id获取属于这个品牌的特卖列表
		getBrandByID = BASE_API + "v6/brand";

		// 搜索的热词
		URL_HOT_SEARCHPAGE = BASE_API + "theme/recommend";

		// 猜你喜欢的推荐
		BRAND_RECOMMEND = "http://m.api.shop.example/brand/recommend/v1";

		// 品牌搜索。
		URL_SEARCH_PINPAI = BASE_API + "search/brand/v4";

		// 直接广告搜索
		URL_ZHIDEGUANGSEARCHPAGE = BASE_API + "search/recommend/v4";

		// 上传头像的url地址。 -->头像
		UPLOAD_HEADVIEW = "https://passport.shop.example/m/account/avatar";
		// 修改昵称的url地址 -->设置昵称（${userName}）
		UPDATE_NICKNAME = "https://passport.shop.example/m/account/user_name";

		// 判断是否为登录状态 -->头像
		JUDGE_LOGIN = "https://passport.group.example";
		// 设置昵称页
		NICKNAME_SETTING = "https://sso.shop.example/m/jump_to";
		// 获取登录后的头像情况
		JUDGE_LOGIN_HEAD = "https://sso.shop.example/m/generate_ticket";
		// 赠品
		URL_CHECK_GIFT = BASE_API + "checkingift/screen";
		// 商品详情搭配购物车数量
		GET_USER_CART_COUNT_URL = "http://th5.m.shop.example/h5/api/cart/count";

		// 搭配购的收藏夹
		COLLEXT_LISTS_REACHED = "http://zapi.shop.example/cn/wl_favorites";
		// 根据手机号等获取用户的身份信息
		USER_IDENTITY_GET = "http://m.api.shop.example/label";
		// 手机充值兑换积分说明
		GET_TELCHARGE_EXCHANGESCORE = "http://th5.m.shop.example/h5/api/gettelchargeexchangescore";
		// 手机充值兑换积分文案
		GET_TELCHARGE_TEXT = "http://m.api.shop.example/recharge/points/copywriting";
		// 手机话费充值创建订单
		GET_TELCHARGE_ORDER = "http://buy.m.shop.example/orders/create_jf";
		// 判断手机号是否已参加兑换
		GET_TELCHARGE_ISJOIN = "http://buy.m.shop.example/orders/have_score_buy";
		// 兑换规则地址
		GET_TELCHARGE_RULE = "http://s.shop.example/ms/zhe800hd/app/client/duihuanrules.html";
		// 一级分类下面的专题
		HOME_ONE_LEVEL_CLASSIFICATION_THEME = BASE_API + "theme/recommend/home";

		// 首页头部菜单(除了Cn目录下的)
		HOME_HEAD = BASE_API + "homepromotion/v2";

		// Version segment comes after the path here ("deals/expire/v5"), as with the tag-list
		// endpoints that follow, rather than first as in "v3/deals/...".
		CATEGORY_ZUIHOUFENGQIANG = BASE_API + "deals/expire/v5";

		// 宝邮 -- 首页活动列表底部加载更多列表
		CATEGORY_LIST_DATA_BAOYOU = BASE_API + "tags/baoyou/v6";


		//风定列表
		CATEGORY_LIST_DATA_FENGDING = BASE_API + "tags/fengding/v6";

		//精选列表
		CATEGORY_LIST_DATA_SHANGXIN = BASE_API + "tags/today/v6";

		//上新分类下的商品列表
		CATEGORY_DEAL_LIST_SHANGXIN_URL = BASE_API + "deals/today/v4";

		// 首页精选预告
		HOME_JINGXUAN_ADVANCE = "http://h5.m.shop.example/m/forecast/forecastv2?pub_page_from=zheclient";

		//母婴
		CATEGORY_MUYING = "http://m.api.shop.example/muying/deal/custom/v2";

		// 商城
		CATEGORY_SHANGCHENG_URL = BASE_API + "deals/shop/v5";

		// 首页浮动div
		HOME_FLOAT_VIEW_URL = BASE_API + "homepromotion/suspension/v2";

		//分社区公共配置banner图的接口
		COMMON_BANNER_URL = BASE_API + "tao800/commonbanner.json";

		//客服接口管理平台 点击客服出现的常见问题
		IM_SERVICE_QUESTIONS_URL = BASE_API + "api/consult";

		//消息中心分组
		MSG_CENTER_GROUP = BASE_API + "msgcenter/msggroup";
		//消息中心 删除
		MSG_CENTER_DELETE = BASE_API + "msgcenter/msgdel";
		//消息中心 活动列表
		MSG_CENTER_ACTIVITIES = BASE_API + "msgcenter/activities/list";
		//获取对应的群聊天列表
		MSG_CENTER_MSG_LIST = BASE_API + "msgcenter/group/list";
	}

}
