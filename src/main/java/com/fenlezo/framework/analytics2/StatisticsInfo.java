/*
 * Defines string constants for analytics request data, plus one small serializable record for a
 * position. The outer class holds field names for the request sections and for the visitinfo
 * entries. ModuleName, PosValue and PosType group the string values for module names, position
 * values and position types. PosInfo bundles six string attributes of one visit or click position.
 * Everything except PosInfo is a static final constant, so there is no shared state and no call
 * order to respect.
 */
package com.fenlezo.framework.analytics2;

import java.io.Serializable;

/**
 * Declares no instance fields or methods, so nothing needs setting up before its constants or
 * nested classes are used.
 */
public class StatisticsInfo {
	/*
	 * header field of req data
	 */
	public static final String EVENT_FIELD_HEADER = "header";
	/*
	 * page sequence key inside the header field
	 */
	public static final String EVENT_FIELD_HEADER_VALUE = "pageseq";
	/*
	 * visitinfo field of req data
	 */
	public static final String EVENT_FIELD_VISITINFO = "visitinfo";
	/*
	 * data field of req data
	 */
	public static final String EVENT_FIELD_DATA = "data";
	/*
	 * userinfo field of req data
	 */
	public static final String EVENT_FIELD_USERINFO = "userinfo";

	// 用户点击标签数，在点击位置中，不加1，在链接上，加1。
	public static final String VISITINFO_CLICK_SEQ = "clickseq";
	// 现有位置的value+typeid+pageseq
	public static final String VISITINFO_LAST_POS_TYPE_ID = "last_pos_value";

	// 模块名字(首页/深团)
	public static final String VISITINFO_MODEL_NAME = "model_name";
	// 模块位置(第几个模块)
	public static final String VISITINFO_MODEL_INDEX = "model_index";
	// 某个模块的第几个运营位
	public static final String VISITINFO_MODEL_ID = "model_id";
	// 某个模块的第几个item
	public static final String VISITINFO_MODEL_ITEM_ITEM = "model_item_index";

	/**
	 * Carries no description; like the other VISITINFO_ keys it is just a string, and nothing here
	 * limits what value goes with it.
	 */
	public static final String VISITINFO_LISTVERSION = "listversion";
	// 1:访问 2:点击
	public static final String VISITINFO_POS_TYPE = "pos_type";
	// pos_type 不能准确定位<需要进行相应的推算> 1:访问 2:点击
	public static final String VISITINFO_POS_VALUE = "pos_value";
	// 来源：点击：从哪里来到这里；访问：从哪里来到这里
	public static final String VISITINFO_SOURCE_TYPE = "sourcetype";

	// 模块名
	public static class ModuleName {
		// 首页
		public static final String MAIN[] = { "home", "jtlst", "brand", "score", "userinfor" };
		/*
		 * 模块名 frame
		 */
		public static final String FLOAT = "float";
		/**
		 * Together with FLOAT, these are the frame module names. Code that compares them goes by
		 * the string, so renaming a constant is harmless but changing its string changes every
		 * value built from it.
		 */
		public static final String MODULE = "module";
		public static final String HANG = "hang";
		public static final String TAB = "tab";

		// 看看 美食 酒店
		public static final String OPUODULE = "opmodule";
		// 品牌 brand card 美容美发 母婴 育儿 品质生活
		public static final String DEALLIST = "deallist";
		/**
		 * These have no heading of their own; JUTAG_2ND and SP_JUTAG spell their values as
		 * jutag2nd and spjutag, so go by the string, not the constant name.
		 */
		public static final String SHOPCART = "shopcart";
		public static final String JUTAG_2ND = "jutag2nd";
		public static final String SP_JUTAG = "spjutag";
		// 深团9 团购更多9
		public static final String RECOMMEND = "recommend";
		/*
		 * 文章
		 */
		public static final String MODULELIST = "modulelist";
		/**
		 * BANNER and ACTIVITY follow the article heading, as MODULELIST does.
		 */
		public static final String BANNER = "banner";
		public static final String ACTIVITY = "activity";
		/*
		 * 品牌
		 */
		public static final String BRAND_LIST = "brandlist";
		public static final String BRANDMORE = "brandmore";
		/**
		 * RCMBRAND holds the same string as BRAND_LIST, so a value built from either is identical
		 * and cannot show which constant was used.
		 */
		public static final String RCMBRAND = "brandlist";
		public static final String RCMOP = "rcmop";
		// 特卖频道
		public static final String SUPER_BRAND = "psebrand";
		/*
		 * search
		 */
		public static final String SEARCH = "search";
		/**
		 * Variants of SEARCH, each putting a distinct one-letter prefix on the same word.
		 */
		public static final String DSEARCH = "dsearch";
		public static final String ZSEARCH = "zsearch";
		public static final String LSEARCH = "lsearch";

		public static final String PHOTO = "photo";

		public static final String THEME = "theme";
	}

	/*
	 * posvalue: pos_type=1 visit pos_type=2 click
	 */
	public static class PosValue {

		/**
		 * Many of these strings match a PosType string exactly (HOME, SHOPC, SELL_TIP and others),
		 * so the same text may appear both as a value and as a type.
		 */
		public static final String FENGDING = "fengding";
		public static final String HOME = "home";
		/**
		 * MUYING_BRAND, MUYING_ONE and BRAND_TAG end in an underscore, unlike the matching PosType
		 * strings mypp, muyin and brand.
		 */
		public static final String MUYING_BRAND = "mypp_";
		public static final String MUYING_ONE = "muyin_";
		public static final String LOGIN = "login";
		public static final String CLASSIFIC = "jtlst";
		public static final String BRANDLIST = "bdlst";
		public static final String FOCST = "focst";
		public static final String BRAND_TAG = "brand_";
		public static final String JUTAG = "jutag";
		public static final String SHOPC = "shopc";
		public static final String MY_ZERO = "mydrw";
		public static final String ZERO = "draw";
		public static final String SEARCH = "searc";
		public static final String MESSG = "messg";
		public static final String SEARCH_PAGE = "spage";
		public static final String DACU = "dacu";
		public static final String DATU = "datu";
		public static final String TOPIC = "topic";
		public static final String BAOYOU = "baoyou";
		public static final String PHOTO = "photo";
		public static final String SCHOOL = "schol";
		public static final String TEN = "ten";
		public static final String BRAND = "brand";
		public static final String USER = "user";
		public static final String MAIN = "main";
		public static final String MYFAV = "myfav";
		public static final String SELL_TIP = "rmnd";

		/**
		 * PosType has no constant with this string.
		 */
		public static final String LOCK = "slock";

	}

	/**
	 * The set overlaps PosValue but also holds entries that PosValue lacks, such as SCORE, SCAN,
	 * YOUHUI and the IM group.
	 */
	public static class PosType {
		public static final String SCORE = "score";
		public static final String HOME = "home";
		public static final String MUYING_BRAND = "mypp";
		public static final String MUYING_ONE = "muyin";
		public static final String LOGIN = "login";
		public static final String CLASSIFIC = "jtlst";
		public static final String BRANDLIST = "bdlst";
		public static final String FOCST = "focst";
		/**
		 * JT2ND uses the same string as PosValue.JUTAG, with no 2nd suffix.
		 */
		public static final String JT2ND = "jutag";
		public static final String BRANDREC = "bdrcm";
		public static final String SHOPC = "shopc";
		public static final String MY_ZERO = "mydrw";
		public static final String ZERO = "draw";
		public static final String SCAN = "scan";
		public static final String SEARCH = "searc";
		public static final String MESSG = "messg";
		public static final String SEARCH_PAGE = "spage";
		public static final String DACU = "dacu";
		public static final String DATU = "datu";
		public static final String TOPIC = "topic";
		public static final String PHOTO = "photo";
		public static final String SCHOOL = "schol";
		public static final String TEN = "ten";
		public static final String YOUHUI = "coupo";
		public static final String BRAND = "brand";
		public static final String USER = "user";
		public static final String MAIN = "main";
		public static final String TBPAG = "tbpag";
		public static final String MYFAV = "myfav";
		public static final String MYSCO = "mysco";
		public static final String GIFT = "gift";

		/**
		 * XIAOLIANG through DIJIA share the jt prefix that CLASSIFIC also starts with.
		 */
		public static final String XIAOLIANG = "jtsal";
		public static final String FENGQIANG = "jtlas";
		public static final String SHANGXIN = "jttdy";
		public static final String DIJIA = "jtprc";
		public static final String SELL_TIP = "rmnd";
		public static final String SHARE = "share";
		public static final String GUANG = "guang";
		public static final String TODAY = "today";
		public static final String PHONE = "phone";
		public static final String CNTCT = "cntct";
		/**
		 * IM, IMQUE and IMSH share the im prefix, so a startsWith check on im would match all
		 * three.
		 */
		public static final String IM = "im";
		public static final String IMQUE = "imque";
		public static final String IMSH = "imsh";
	}

	/**
	 * Every field is a public mutable String, even the sequence, page and index ones, so callers
	 * must turn numbers into text and can change any field after construction. Serializable lets
	 * an instance be written with Java object streams, since its fields are Strings.
	 */
	public static class PosInfo implements Serializable {
		// VISIT CLICK
		public String pos_type;
		// value_id
		public String pos_type_Id;
		// home,jutag ....
		public String pos_value;
		// 按1.2.3顺序增加
		public String pos_sqe;
		// 按第几页加1
		public String pos_Id;
		// 当有多个时 1对应 0 2对应1
		public String pos_index;

		/**
		 * Copies each argument into the field in the same position without checks, so null or
		 * empty strings are stored as given; the parameter pos_typeId goes into the field
		 * pos_type_Id.
		 */
		public PosInfo(String pos_type, String pos_typeId, String pos_value, String pos_sqe, String pos_Id,
				String pos_index) {
			// Calls the Object constructor, which Java would insert implicitly, so removing it
			// changes nothing.
			super();
			this.pos_type = pos_type;
			this.pos_type_Id = pos_typeId;
			this.pos_value = pos_value;
			this.pos_sqe = pos_sqe;
			this.pos_Id = pos_Id;
			this.pos_index = pos_index;
		}

	}
}
