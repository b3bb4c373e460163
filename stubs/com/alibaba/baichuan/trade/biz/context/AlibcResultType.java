// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which no registry serves: the kind of a trade result.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPEPAY
}
