package com.fenlezo.zhe800.limitedbuy.model;

import java.util.List;

/**
 * One page of a flash-sale session's rows (list_deals): data.deals, whether a next page exists and
 * the total (meta.count).
 */
public class DealBannerMain extends NewBaseLb {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<LbDealBanner> deals;
        public boolean has_next;
        public Meta meta;

        public List<LbDealBanner> getDeals() {
            return deals;
        }

        public boolean isHas_next() {
            return has_next;
        }

        public Meta getMeta() {
            return meta;
        }
    }

    public static class Meta {
        public int count;

        public int getCount() {
            return count;
        }
    }
}
