package com.fenlezo.zhe800.list.enums;

/**
 * Kinds of category activity used by the list screens; the constants carry no data.
 */
public enum CategoryActivityType {
    BAOYOU,
    FENGDING,
    FENLEI,
    GENGGXIN,
    SHANGXIN,
    XIAOLIANG,
    DIJIA,
    FENGQIANG,
    YOUHUIQUAN,
    MUYING_FENGQIANG,// 母婴界面 三级列表母婴风抢
    MUYING_FENLEI, //母婴分类下行
    MUYING, // 母婴首页
    MUYING_SHANGXIN, // 母婴上新
    MUYING_XIAOLIANG, // 母婴销量
    MUYING_DIJIA, // 母婴低价
    ERTONG_FENLEI // 儿童分类下行
    ;

}
