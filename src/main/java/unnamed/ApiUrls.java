/*
 * Holds, as public string fields, the service URLs the screens call, copied or built once from a
 * BaseNetwork environment; getInstance and its aliases share one lazily made instance built on
 * OfficialNetwork. The static helpers add query parameters to a URL, from a NameValuePair list
 * through NetworkUtils, from a ready query string, or from a map through Uri.Builder; others turn
 * a list into JSON or percent-encode one value. No method here sends a request.
 */
package unnamed;

import com.fenlezo.zhe800.framework.net.BaseNetwork;
import com.fenlezo.zhe800.framework.net.OfficialNetwork;

import android.net.Uri;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * The service URLs the screens call, taken from the network environment (OfficialNetwork) and
 * built on its base hosts, plus helpers that append query parameters to a URL.
 */
public class ApiUrls {

    /**
     * The shared instance; it is only created inside getInstance, under the class lock, so
     * concurrent first calls still make just one.
     */
    private static ApiUrls instance;

    /**
     * Every field is public and mutable on the one shared instance, so a write from any caller
     * changes the URL all later readers get; values are copied at construction and do not follow
     * later changes to the network object.
     */
    public String CATEGORY_DEAL_URL_V4;
    public String CATEGORY_MUYING;
    public String GET_SIMPLE_DEALS_V2;
    public String GET_ORDER_CONFIRM_GOODS_RECEIPT;
    public String SYNC_SELL_DEAL_V2;
    public String ZHI_CPC_DEAL;
    public String GET_SOCIAL_SHARE_CONTENT;
    public String CATEGORY_DEAL_TODAY_URL;
    public String homeDealsUrl;
    public String messageListUrl;
    public String POST_ORDER_EXTEND_RECEIPT;
    public String addressListUrl;
    public String pointExchangeUrl;
    public String verifyUrl;
    public String bannerUrl;
    public String baseUrl;
    public String BANNER_V2_URL;
    public String CATEGORY_DEAL_LIST_SHANGXIN_URL;
    public String CATEGORY_ZUIHOUFENGQIANG;
    public String SYNC_SELL_DEAL;
    public String HOT_BANNER_URL;
    public String ADDRESS_LIST;
    public String ZERO_LOTTERY_ALL_LIST_URL;
    public String orderUrlPrefix;
    public String COMMON_BANNER_URL;
    public String favoriteUrl;
    public String CATEGORY_LIST_DATA_SHANGXIN;
    public String CATEGORY_LIST_DATA_FENGDING;
    public String CATEGORY_SHANGCHENG_URL;
    public String GET_SIMPLE_DEALS_SHANGCHENG_V1;
    public String homeDataUrl;
    public String homeBrandUrl;
    public String forecastUrl;
    public String DEAL_SEARCH_LIST_V2;
    public String CATEGORY_ERTONG;
    public String deleteMsgUrl;
    public String deleteMessageUrl;
    public String EVALUATE_ORDER_RECEIVE_POINTS;
    public String homeDealUrl;
    public String forenoticeUrl;
    public String RECHARGE_LIST_URL;
    public String GET_TELCHARGE_TEXT;
    public String RECHARGE_ORDER_LIST_URL;
    public String SCHOOL_DEAL_URL;
    public String PROMOTION_SALE_DEAL_URL;
    public String ZHI_DEAL_URL;
    public String GET_LOTTERY_DETAIL_INFO_V3;
    public String ZERO_LOTTERY_PINTUAN_LIST_URL;
    public String PHONE_NEAR_URL;
    public String tradesUrl;
    public String favoriteShopUrl;
    public String hotAppsUrl;
    public String auctionDetailUrl;
    public String recordListUrl;
    public String welfareDetailUrl;
    public String pointLotteryUrl;
    public String pointAuctionUrl;
    public String gradeUrl;
    public String auctionDealUrl;
    public String GET_FAVOR_DEALS_All;
    public String NEW_SHOP_FAVORITE_LIST;
    public String dealListUrl;
    public String dealsByIdsUrl;
    public String updateCheckUrl;
    public String editAddressUrl;
    public String feedbackUrl;
    public String expressRouteUrl;
    public String favoriteDealsUrl;
    public String userTradesUrl;
    public String shopsUrl;
    public String dealsUrl;
    public String messageUrl;
    public String shareUrl;
    public String verifyCodeUrl;
    public String picVerifyUrl;
    public String PASSPORT_GET_VERIFY_CODE_HTTPS;
    public String promocodeCheckUrl;
    public String registerUrl;
    public String inviteReportUrl;
    public String deleteFavoriteBrandUrl;
    public String brandListUrl;
    public String brandCategoryUrl;
    public String brandFavoriteUrl;
    public String brandFavoriteStatusUrl;
    public String shareInfoUrl;
    public String brandInfoUrl;
    public String brandDealsUrl;
    public String brandRecommendUrl;
    public String brandHeaderUrl;
    public String brandTagsUrl;
    public String deleteBrandUrl;
    public String GET_SIMPLE_DEALS_BAOYOU_V2;
    public String GET_SCREEN_DATA;
    public String CATEGORY_LIST_DATA_BAOYOU;
    public String GET_SIMPLE_DEALS_V1;
    public String GET_SIMPLE_DEALS_TODAY_V2;
    public String dealClickUrl;
    public String homeCountUrl;
    public String homeBannerUrl;
    public String checkSignUrl;
    public String categoryTopicUrl;
    public String categoryBrandWallUrl;
    public String GET_HOME_BUBBLE_LIST;
    public String REDPACKET_STATIC;
    public String activeNoticeUrl;
    public String expireNoticeUrl;
    public String msgListUrl;
    public String msgDeleteUrl;
    public String IM_GET_ONLINE_SELLER_INFO;
    public String GET_IM_CONFIG;
    public String GET_ORDER_DETAIL;
    public String GET_ORDER_LOGISTICS_DETAIL;
    public String GET_ORDER_REMIND_GOODS;
    public String GET_ORDER_CANCEL_REASON;
    public String homeUphUrl;
    public String signUrl;
    public String wapUrl;
    public String sinaWeiboUrl;
    public String tencentWeiboUrl;
    public String GET_TELCHARGE_ISJOIN;
    public String GET_TELCHARGE_EXCHANGESCORE;
    public String RECHARGE_CREATE_ORDER_URL;
    public String GET_TELCHARGE_ORDER;
    public String RECHARGE_PAY_ORDER_URL;
    public String TOPIC_SELL_DEAL;
    public String DRAW_LOTTERY_V3;
    public String GET_MY_LOTTERY_DETAIL_V3;
    public String GET_NEXT_LOTTERY;
    public String PHONE_NEAR_CATEGORY_URL;
    public String tradesReadUrl;
    public String wishTipUrl;
    public String weixinFollowUrl;
    public String qqPublicFollowUrl;
    public String qzoneFollowUrl;
    public String appRewardUrl;
    public String rulesUrl;
    public String bidUrl;
    public String pointRuleUrl;
    public String raffleDetailUrl;
    public String receiveAddressUrl;
    public String ruleListUrl;
    public String dealUrl;
    public String userAddressListUrl;
    public String pointCategoryUrl;
    public String FEEDBACK_URL;
    public String GET_RECOMMEND_CART_V2;
    public String addAddressUrl;
    public String deleteAddressUrl;
    public String telecomVerifyCodeUrl;
    public String telecomReceiveUrl;
    public String logoutUrl;
    public String portraitHostUrl;
    public String avatarUploadUrl;
    public String uploadTicketUrl;
    public String userScoreUrl;
    public String userScoreReturnUrl;
    public String favoriteTagsUrl;
    public String clearInvalidFavoriteUrl;
    public String wishListUrl;
    public String wishDeleteUrl;
    public String wishAddUrl;
    public String feedbackHistory;
    public String giftOrdersUrl;
    public String imServiceUrl;
    public String taobaoOrderUrl;
    public String ADD_NEW_ADDRESS;
    public String EDIT_ADDRESS;
    public String DELETE_ADDRESS;
    public String NEW_MAJ_BRAND_REMOVE_COLLECTED;
    public String GET_SHOP_COUPON_GET;
    public String queryGroupMessage;
    public String robotUrl;
    public String deviceUrl;
    public String sellerEvaluationUrl;
    public String imCommentUrl;
    public String myCouponsUrl;
    public String inviteUrl;
    public String registerProtocolUrl;
    public String cartUrl;
    public String helpUrl;
    public String couponsExchangeUrl;
    public String pointIntroUrl;
    public String orderListUrl;
    public String memberGradeUrl;
    public String xbUrl;
    public String jRuleUrl;
    public String GET_USER_GRADE;

    /**
     * The no-argument form uses OfficialNetwork, so the shared instance always points at that
     * environment; building with another BaseNetwork gives a separate object that getInstance
     * never returns.
     */
    public ApiUrls() {
        this(new OfficialNetwork());
    }

    /**
     * Each field takes either a URL the network object already holds or one of its bases
     * (BASE_API, BASE_Z_API, BASE_BUY_API, IM, PASSPORT_BASE_URL) joined to a fixed path by plain
     * concatenation, with no separator added between them.
     */
    public ApiUrls(BaseNetwork n) {
        CATEGORY_DEAL_URL_V4 = n.CATEGORY_DEAL_URL_V4;
        CATEGORY_MUYING = n.CATEGORY_MUYING;
        GET_SIMPLE_DEALS_V2 = n.GET_SIMPLE_DEALS_V2;
        // For example, a BASE_BUY_API ending in "api/" gives "api/orders/h5/confirm".
        GET_ORDER_CONFIRM_GOODS_RECEIPT = n.BASE_BUY_API + "orders/h5/confirm";
        SYNC_SELL_DEAL_V2 = n.SYNC_SELL_DEAL_V2;
        ZHI_CPC_DEAL = n.ZHI_CPC_DEAL;
        GET_SOCIAL_SHARE_CONTENT = n.GET_SOCIAL_SHARE_CONTENT;
        CATEGORY_DEAL_TODAY_URL = n.CATEGORY_DEAL_TODAY_URL;
        // Several fields hold the same source value under different names: homeDealsUrl,
        // homeDealUrl and CATEGORY_DEAL_URL_V4 all copy CATEGORY_DEAL_URL_V4, so reassigning one
        // of them leaves the others as they were.
        homeDealsUrl = n.CATEGORY_DEAL_URL_V4;
        messageListUrl = n.MSG_CENTER_MSG_LIST;
        POST_ORDER_EXTEND_RECEIPT = n.BASE_BUY_API + "orders/h5/extend";
        addressListUrl = n.ADDRESS_LIST;
        // pointExchangeUrl and the other BASE_Z_API fields share that one base, so a different
        // base in the network object moves all of them together when an instance is built from it.
        pointExchangeUrl = n.BASE_Z_API + "welfare/all";
        verifyUrl = n.VOICE_CAPTCH_REQUEST_AUTHENTICATION_FIRST;
        bannerUrl = n.BANNER_V2_URL;
        baseUrl = n.BASE_Z_API;
        BANNER_V2_URL = n.BANNER_V2_URL;
        CATEGORY_DEAL_LIST_SHANGXIN_URL = n.CATEGORY_DEAL_LIST_SHANGXIN_URL;
        CATEGORY_ZUIHOUFENGQIANG = n.CATEGORY_ZUIHOUFENGQIANG;
        SYNC_SELL_DEAL = n.SYNC_SELL_DEAL;
        HOT_BANNER_URL = n.HOT_BANNER_URL;
        ADDRESS_LIST = n.ADDRESS_LIST;
        ZERO_LOTTERY_ALL_LIST_URL = n.ZERO_LOTTERY_ALL_LIST_URL;
        orderUrlPrefix = n.BASE_Z_API + "profile/orders/";
        COMMON_BANNER_URL = n.COMMON_BANNER_URL;
        favoriteUrl = n.BASE_Z_API + "cn/favorites";
        CATEGORY_LIST_DATA_SHANGXIN = n.CATEGORY_LIST_DATA_SHANGXIN;
        CATEGORY_LIST_DATA_FENGDING = n.CATEGORY_LIST_DATA_FENGDING;
        CATEGORY_SHANGCHENG_URL = n.CATEGORY_SHANGCHENG_URL;
        GET_SIMPLE_DEALS_SHANGCHENG_V1 = n.BASE_API + "list/shangcheng/v1";
        homeDataUrl = n.BASE_API + "homepromotion/v2";
        homeBrandUrl = n.BASE_API + "v6/brand/top";
        forecastUrl = n.HOME_JINGXUAN_ADVANCE;
        DEAL_SEARCH_LIST_V2 = n.TOPIC_SELL_DEAL;
        CATEGORY_ERTONG = n.CATEGORY_ERTONG;
        deleteMsgUrl = n.MSG_CENTER_DELETE;
        deleteMessageUrl = n.MSG_CENTER_DELETE;
        EVALUATE_ORDER_RECEIVE_POINTS = n.EVALUATE_ORDER_RECEIVE_POINTS;
        homeDealUrl = n.CATEGORY_DEAL_URL_V4;
        forenoticeUrl = n.JINGPIN_DEALS_URL;
        RECHARGE_LIST_URL = n.RECHARGE_LIST_URL;
        GET_TELCHARGE_TEXT = n.GET_TELCHARGE_TEXT;
        RECHARGE_ORDER_LIST_URL = n.RECHARGE_ORDER_LIST_URL;
        SCHOOL_DEAL_URL = n.SCHOOL_DEAL_URL;
        PROMOTION_SALE_DEAL_URL = n.PROMOTION_SALE_DEAL_URL;
        ZHI_DEAL_URL = n.BASE_API + "v2/guang/deals";
        GET_LOTTERY_DETAIL_INFO_V3 = n.GET_LOTTERY_DETAIL_INFO_V3;
        ZERO_LOTTERY_PINTUAN_LIST_URL = n.ZERO_LOTTERY_PINTUAN_LIST_URL;
        PHONE_NEAR_URL = n.PHONE_NEAR_URL;
        tradesUrl = n.BASE_Z_API + "trade/list";
        favoriteShopUrl = n.BASE_Z_API + "cn/shop_concerns";
        // A fixed string, not taken from the network object, so it stays the same whichever
        // BaseNetwork the constructor gets; promocodeCheckUrl, inviteReportUrl, tencentWeiboUrl
        // and userScoreReturnUrl are fixed the same way.
        hotAppsUrl = "http://m.api.group.example/recommendv2/api/v1/recommendv2/";
        auctionDetailUrl = n.AUCTION_DEAL_DETAIL;
        recordListUrl = n.AUCTION_DEAL_RECORD;
        welfareDetailUrl = n.WELFARE_TYPE;
        pointLotteryUrl = n.BASE_Z_API + "raffle/all";
        pointAuctionUrl = n.BASE_Z_API + "auction";
        gradeUrl = n.GET_USER_GRADE;
        auctionDealUrl = n.AUCTION_DEAL_DETAIL;
        GET_FAVOR_DEALS_All = n.GET_FAVOR_DEALS_All;
        NEW_SHOP_FAVORITE_LIST = n.NEW_SHOP_FAVORITE_LIST;
        dealListUrl = n.GET_FOOTPRINT_DEALS_V2;
        dealsByIdsUrl = n.SYNC_SELL_DEAL;
        updateCheckUrl = n.REMOTE_VERSION_URL;
        editAddressUrl = n.EDIT_ADDRESS;
        feedbackUrl = n.FEEDBACK_COMMITTEXT;
        expressRouteUrl = n.GET_ORDER_LOGISTICS_DETAIL;
        favoriteDealsUrl = n.GET_FAVOR_DEALS_All;
        // Built from the same base and path as tradesUrl, so both fields hold equal strings.
        userTradesUrl = n.BASE_Z_API + "trade/list";
        shopsUrl = n.NEW_SHOP_FAVORITE_LIST;
        dealsUrl = n.SYNC_SELL_DEAL;
        // Unlike the paths added to the other bases, the IM paths here start with "/", so n.IM is
        // joined to them with no separator of its own.
        messageUrl = n.IM + "/im/user/updateUserSource";
        shareUrl = n.GET_SOCIAL_SHARE_CONTENT;
        verifyCodeUrl = n.PASSPORT_GET_VERIFY_CODE_HTTPS;
        picVerifyUrl = n.REQUEST_AUTHENTICATION_MULTY;
        PASSPORT_GET_VERIFY_CODE_HTTPS = n.PASSPORT_GET_VERIFY_CODE_HTTPS;
        promocodeCheckUrl = "http://campus.group.example/campus/promotion/validatePromoCode";
        registerUrl = n.PASSPORT_REGISTER_URL_HTTPS;
        inviteReportUrl = "http://m.api.group.example/integral/invite_award";
        deleteFavoriteBrandUrl = n.NEW_MAJ_BRAND_REMOVE_COLLECTED;
        brandListUrl = n.BRAND_SEARCH;
        brandCategoryUrl = n.BRAND_DETAIL_CATEGORY;
        brandFavoriteUrl = n.NEW_BRAND_SET_COLLECTED;
        brandFavoriteStatusUrl = n.BASE_Z_API + "cn/f/brand/status";
        shareInfoUrl = n.GET_SOCIAL_SHARE_CONTENT;
        brandInfoUrl = n.getBrandByID;
        brandDealsUrl = n.BRAND_GROUP_One_URL;
        brandRecommendUrl = n.BRAND_RECOMMEND;
        brandHeaderUrl = n.BRAND_GROUP_One_URL_new;
        brandTagsUrl = n.Brand_Group_CATEGORY_URL;
        deleteBrandUrl = n.NEW_BRAND_REMOVE_COLLECTED;
        GET_SIMPLE_DEALS_BAOYOU_V2 = n.BASE_API + "list/baoyou/v2";
        GET_SCREEN_DATA = n.GET_SCREEN_DATA;
        CATEGORY_LIST_DATA_BAOYOU = n.CATEGORY_LIST_DATA_BAOYOU;
        GET_SIMPLE_DEALS_V1 = n.GET_SIMPLE_DEALS_V1;
        GET_SIMPLE_DEALS_TODAY_V2 = n.GET_SIMPLE_DEALS_V2;
        dealClickUrl = n.BASE_API + "deal/click/v1";
        homeCountUrl = n.BASE_API + "v3/deals/count/zaojiuwanba";
        homeBannerUrl = n.BANNER_V2_URL;
        checkSignUrl = n.BASE_Z_API + "checkins";
        categoryTopicUrl = n.BASE_API + "theme/recommend/home";
        categoryBrandWallUrl = n.CATEGORY_BRAND_URL;
        GET_HOME_BUBBLE_LIST = n.GET_HOME_BUBBLE_LIST;
        REDPACKET_STATIC = n.BASE_API + "redpacket/static/v1";
        activeNoticeUrl = n.MSG_CENTER_ACTIVITIES;
        // expireNoticeUrl, msgListUrl and messageListUrl all copy MSG_CENTER_MSG_LIST, while
        // deleteMsgUrl, deleteMessageUrl and msgDeleteUrl all copy MSG_CENTER_DELETE.
        expireNoticeUrl = n.MSG_CENTER_MSG_LIST;
        msgListUrl = n.MSG_CENTER_MSG_LIST;
        msgDeleteUrl = n.MSG_CENTER_DELETE;
        IM_GET_ONLINE_SELLER_INFO = n.IM_GET_ONLINE_SELLER_INFO;
        GET_IM_CONFIG = n.IM + "/im/config/getImConfig";
        GET_ORDER_DETAIL = n.GET_ORDER_DETAIL;
        GET_ORDER_LOGISTICS_DETAIL = n.GET_ORDER_LOGISTICS_DETAIL;
        GET_ORDER_REMIND_GOODS = n.GET_ORDER_REMIND_GOODS;
        GET_ORDER_CANCEL_REASON = n.GET_ORDER_CANCEL_REASON;
        homeUphUrl = n.BASE_API + "youpin/danpin";
        // Same base and path as checkSignUrl, so the two fields hold equal strings.
        signUrl = n.BASE_Z_API + "checkins";
        wapUrl = n.TAO800_WAP;
        sinaWeiboUrl = n.APK_NEW_URL;
        tencentWeiboUrl = "http://t.qq.com/dealsite";
        GET_TELCHARGE_ISJOIN = n.GET_TELCHARGE_ISJOIN;
        GET_TELCHARGE_EXCHANGESCORE = n.GET_TELCHARGE_EXCHANGESCORE;
        RECHARGE_CREATE_ORDER_URL = n.RECHARGE_CREATE_ORDER_URL;
        GET_TELCHARGE_ORDER = n.GET_TELCHARGE_ORDER;
        RECHARGE_PAY_ORDER_URL = n.RECHARGE_PAY_ORDER_URL;
        TOPIC_SELL_DEAL = n.TOPIC_SELL_DEAL;
        DRAW_LOTTERY_V3 = n.DRAW_LOTTERY_V3;
        GET_MY_LOTTERY_DETAIL_V3 = n.GET_MY_LOTTERY_DETAIL_V3;
        GET_NEXT_LOTTERY = n.GET_NEXT_LOTTERY;
        PHONE_NEAR_CATEGORY_URL = n.PHONE_NEAR_CATEGORY_URL;
        tradesReadUrl = n.BASE_Z_API + "trade/change_status";
        wishTipUrl = n.BASE_Z_API + "cn/wish_lists/push_android";
        weixinFollowUrl = n.INVITATION_CODE;
        qqPublicFollowUrl = n.QQGZ_INVITATION_CODE;
        qzoneFollowUrl = n.QQSPACE_INVITATION_CODE;
        appRewardUrl = n.DOWNLOADAPKFORINTEGRAL;
        rulesUrl = n.AUCTION_RULE;
        bidUrl = n.AUCTION_DEAL_INTEGRAL;
        pointRuleUrl = n.GET_RULES_WELFARE_RAFFLE;
        raffleDetailUrl = n.RAFFLE_TYPE;
        // receiveAddressUrl, userAddressListUrl, addressListUrl and ADDRESS_LIST all copy
        // n.ADDRESS_LIST.
        receiveAddressUrl = n.ADDRESS_LIST;
        ruleListUrl = n.GET_RULES_WELFARE_RAFFLE;
        dealUrl = n.WELFARE_INTEGRAL_BUY_TYPE;
        userAddressListUrl = n.ADDRESS_LIST;
        pointCategoryUrl = n.BASE_Z_API + "cn/welfare/categories";
        FEEDBACK_URL = n.FEEDBACK_URL;
        GET_RECOMMEND_CART_V2 = n.GET_RECOMMEND_CART_V2;
        addAddressUrl = n.ADD_NEW_ADDRESS;
        deleteAddressUrl = n.DELETE_ADDRESS;
        telecomVerifyCodeUrl = n.DIANXIN_VILADECODE;
        telecomReceiveUrl = n.DIANXIN_GETLIULIANG;
        logoutUrl = n.PASSPORT_LOGIN_URL_HTTPS;
        portraitHostUrl = n.JUDGE_LOGIN_HEAD;
        // The only field here built on PASSPORT_BASE_URL.
        avatarUploadUrl = n.PASSPORT_BASE_URL + "account/avatar";
        uploadTicketUrl = n.JUDGE_LOGIN_HEAD;
        userScoreUrl = n.INTEGRATION_ACCOUNTS;
        userScoreReturnUrl = "https://sso.dealsite.example/m/jump_to";
        favoriteTagsUrl = n.GET_FAVOR_CATEGORIES;
        clearInvalidFavoriteUrl = n.BASE_Z_API + "cn/f/deal/clear_invalid";
        wishListUrl = n.BASE_Z_API + "cn/wish_lists/index";
        wishDeleteUrl = n.BASE_Z_API + "wish_lists/batch_destroy";
        wishAddUrl = n.BASE_Z_API + "wish_lists/create";
        feedbackHistory = n.FEEDBACK_REPLY;
        giftOrdersUrl = n.BASE_Z_API + "profile/orders/raffle";
        imServiceUrl = n.SWITCH_SOMEONE;
        taobaoOrderUrl = n.TAOBAO_ORDER;
        // These copy the same values as addAddressUrl, editAddressUrl and deleteAddressUrl above,
        // under the network object's own names.
        ADD_NEW_ADDRESS = n.ADD_NEW_ADDRESS;
        EDIT_ADDRESS = n.EDIT_ADDRESS;
        DELETE_ADDRESS = n.DELETE_ADDRESS;
        NEW_MAJ_BRAND_REMOVE_COLLECTED = n.NEW_MAJ_BRAND_REMOVE_COLLECTED;
        GET_SHOP_COUPON_GET = n.GET_SHOP_COUPON_GET;
        queryGroupMessage = n.queryGroupMessage;
        robotUrl = n.IM_SMART_SWITCH;
        deviceUrl = n.IM_SMART_AUTH;
        sellerEvaluationUrl = n.IM_INSERT_SELLER_COMMENTS;
        imCommentUrl = n.IM_INSERT_USER_COMMENTS;
        myCouponsUrl = n.USER_COUPON_WEB_URL;
        inviteUrl = n.INVITE_FRIEND;
        registerProtocolUrl = n.REGISTRATION_AGREEMENT_WEB_URL;
        cartUrl = n.GET_USER_SHOP_CART;
        helpUrl = n.WEBVIEW_FAQ_URL;
        couponsExchangeUrl = n.USER_COUPON_WEB_NEED_TO_KNOW;
        pointIntroUrl = n.JIFENSHUOMING_URL;
        orderListUrl = n.USER_ORDER_WEB_URL;
        memberGradeUrl = n.WEBVIEW_MEMBER_GRADE;
        xbUrl = n.DEAL_INDEMENDITY_URL;
        // Copies AUCTION_RULE, as rulesUrl does.
        jRuleUrl = n.AUCTION_RULE;
        GET_USER_GRADE = n.GET_USER_GRADE;
    }

    /**
     * Builds the instance on the first call only; being synchronized, every call takes the class
     * lock, also after the instance exists.
     */
    public static synchronized ApiUrls getInstance() {
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    /**
     * get, urls and getUrls are plain aliases of getInstance and return the same object.
     */
    public static ApiUrls get() {
        return getInstance();
    }

    public static ApiUrls urls() {
        return getInstance();
    }

    public static ApiUrls getUrls() {
        return getInstance();
    }

    /** The URL with the parameters appended as its (further) query string. */
    public static String buildUrl(List<NameValuePair> params, String url) {
        // Hands both arguments to NetworkUtils.appendQueryParams unchanged, so how parameters are
        // encoded and joined is decided there; every other list-and-URL overload below ends up
        // here.
        return NetworkUtils.appendQueryParams(params, url);
    }

    /** A ready query string ("a=1&b=2") appended to the URL. */
    public static String buildUrl(String query, String url) {
        // A null or empty query gives back the URL as it is, so no stray "?" is added.
        if (query == null || query.length() == 0) return url;
        // Only one leading "?" or "&" is dropped: "??a=1" keeps its second "?". The query is not
        // encoded here, so it must already be in URL form.
        if (query.startsWith("?") || query.startsWith("&")) query = query.substring(1);
        // The separator follows the URL: "/list" with "a=1" gives "/list?a=1", while "/list?p=2"
        // gives "/list?p=2&a=1". A null URL with a non-empty query throws a NullPointerException
        // here.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static String buildUrl(List<NameValuePair> params) {
        // Passes an empty base, so the result holds only what appendQueryParams makes of the
        // parameters alone.
        return buildUrl(params, "");
    }

    /**
     * appendParams, appendQuery, build, getUrl, signUrl and buildSignedUrl all return
     * buildUrl(params, url) unchanged.
     */
    public static String appendParams(List<NameValuePair> params, String url) {
        return buildUrl(params, url);
    }

    public static String appendQuery(List<NameValuePair> params, String url) {
        return buildUrl(params, url);
    }

    public static String build(List<NameValuePair> params, String url) {
        return buildUrl(params, url);
    }

    public static String getUrl(List<NameValuePair> params, String url) {
        return buildUrl(params, url);
    }

    /**
     * Adds no signature of its own: like buildSignedUrl it returns the same string as buildUrl.
     * This static method and the instance field signUrl share a name, which Java allows because
     * fields and methods are looked up separately.
     */
    public static String signUrl(List<NameValuePair> params, String url) {
        return buildUrl(params, url);
    }

    public static String buildSignedUrl(List<NameValuePair> params, String url) {
        return buildUrl(params, url);
    }

    /** The map's parameters appended as the URL's (further) query string. */
    public static String buildUrl(Map<String, Object> params, String url) {
        // Parsing and calling buildUpon keeps the URL's path and existing query, and each
        // appendQueryParameter call adds one more pair after them.
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Uri.Builder percent-encodes key and value, and a null value becomes empty: {size=20,
            // q=null} on "/deals?page=1" gives "/deals?page=1&size=20&q=". Pairs come in the map's
            // iteration order, which a HashMap does not fix; a null map throws at entrySet.
            b.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return b.build().toString();
    }

    /**
     * Map-taking aliases of the map form of buildUrl; the overload is picked by the argument's
     * static type, so a Map argument never reaches the NameValuePair path.
     */
    public static String appendParams(Map<String, Object> params, String url) {
        return buildUrl(params, url);
    }

    public static String getUrl(Map<String, Object> params, String url) {
        return buildUrl(params, url);
    }

    /** The parameters as a JSON object string (for a JS callback). */
    public static String encode(List<NameValuePair> params) {
        // encode, encodeParams, toJson and format each return NetworkUtils.toJson of the same list
        // and differ only in name.
        return NetworkUtils.toJson(params);
    }

    public static String encodeParams(List<NameValuePair> params) {
        return NetworkUtils.toJson(params);
    }

    public static String toJson(List<NameValuePair> params) {
        return NetworkUtils.toJson(params);
    }

    public static String format(List<NameValuePair> params) {
        return NetworkUtils.toJson(params);
    }

    /**
     * Percent-encodes one value as UTF-8 form data with URLEncoder, so a space becomes "+" rather
     * than "%20"; null is treated as an empty string and yields "". This String overload is chosen
     * over encode(List) by the argument type.
     */
    public static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch does not run in
            // practice; if it did, the raw input would come back, null included.
            return s;
        }
    }
}
