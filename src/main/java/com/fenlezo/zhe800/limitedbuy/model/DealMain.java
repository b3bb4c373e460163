package com.fenlezo.zhe800.limitedbuy.model;

import java.util.ArrayList;

/**
 * One page of flash-sale deals (na/tag_deals, na/nine_deals): the deals in data.blocks, whether
 * a next page exists and the total count.
 */
public class DealMain extends NewBaseLb {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public ArrayList<LbDeal> blocks;
        public boolean has_next;
        public int total_count;

        public ArrayList<LbDeal> getBlocks() {
            return blocks;
        }

        public void setBlocks(ArrayList<LbDeal> blocks) {
            this.blocks = blocks;
        }

        public boolean isHas_next() {
            return has_next;
        }

        public int getTotal_count() {
            return total_count;
        }
    }
}
