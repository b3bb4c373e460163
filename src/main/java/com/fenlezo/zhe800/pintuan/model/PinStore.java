/*
 * Holds one store's data: its name, links, a string total, three Grade ratings and a list of
 * GroupItem deals. Every field is public and mirrored by a plain getter and setter, and both
 * classes are Serializable, so instances can be filled field by field and passed along as a whole.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;
import java.util.List;

public class PinStore implements Serializable {

    /**
     * Left null until set; the getter returns the list itself, so changes made through it reach
     * this store.
     */
    public List<GroupItem> deals;
    public String goods_tote;
    public String goods_url;
    /**
     * grade_1, grade_2 and grade_3 are independent fields and may each be null.
     */
    public Grade grade_1;
    public Grade grade_2;
    public Grade grade_3;
    public String name;
    public String store_url;
    public String total;

    public List<GroupItem> getDeals() {
        return deals;
    }

    public String getGoods_tote() {
        return goods_tote;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public Grade getGrade_1() {
        return grade_1;
    }

    public Grade getGrade_2() {
        return grade_2;
    }

    public Grade getGrade_3() {
        return grade_3;
    }

    public String getName() {
        return name;
    }

    public String getStore_url() {
        return store_url;
    }

    public String getTotal() {
        return total;
    }

    public void setDeals(List<GroupItem> deals) {
        this.deals = deals;
    }

    public void setGoods_tote(String goods_tote) {
        this.goods_tote = goods_tote;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public void setGrade_1(Grade grade_1) {
        this.grade_1 = grade_1;
    }

    public void setGrade_2(Grade grade_2) {
        this.grade_2 = grade_2;
    }

    public void setGrade_3(Grade grade_3) {
        this.grade_3 = grade_3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class Grade implements Serializable {

        /**
         * Values for the grade field: 1 high, 0 mid, -1 low and 4 none. A Grade whose grade was
         * never set holds 0, which reads as GRADE_MID rather than GRADE_NONE.
         */
        public final static int GRADE_HIGH = 1;
        public final static int GRADE_LOW = -1;
        public final static int GRADE_MID = 0;
        public final static int GRADE_NONE = 4;

        public String grade_cn;
        /**
         * score is kept as text, so any numeric use must parse it first.
         */
        public String score;
        public int grade;

        public int getGrade() {
            return grade;
        }

        public String getGrade_cn() {
            return grade_cn;
        }

        public String getScore() {
            return score;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setGrade_cn(String grade_cn) {
            this.grade_cn = grade_cn;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
