package com.fenlezo.zhe800.tmail.model;

import com.fenlezo.zhe800.common.models.Deal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of the Tmail sorted deal list: its paging meta and its deals. */
public class TaoDeal implements Serializable {
    public Meta meta;
    public Objects objects;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Objects getObjects() {
        return objects;
    }

    public void setObjects(Objects objects) {
        this.objects = objects;
    }

    /** Total deal count and whether another page follows. */
    public static class Meta implements Serializable {
        public int count;
        public boolean has_next;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean getHas_next() {
            return has_next;
        }

        public void setHas_next(boolean has_next) {
            this.has_next = has_next;
        }
    }

    /** The deals of the page, in order. */
    public static class Objects implements Serializable {
        public final List<Deal> deals = new ArrayList<>();

        public void addDeal(Deal deal) {
            deals.add(deal);
        }

        public List<Deal> getDeals() {
            return deals;
        }
    }
}
