/*
 * Holds live data for one deal: a nested Product with sales counts, pin status and an optional
 * Sku, and a list of open Group entries. Both nested classes are non-static inner classes, so each
 * instance belongs to an enclosing ProductRealTimeInfo, and Sku in turn to an inner Product.
 * Within this file the names Product and Group mean these inner classes, not the model classes of
 * the same names.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductRealTimeInfo extends BasePintuan {

    /**
     * Starts as an empty inner Product rather than null, so getProduct returns an object until
     * setProduct is given null.
     */
    public Product product = new Product();
    /**
     * Starts empty, so getGrouping yields a list that can be iterated without a null check unless
     * setGrouping stores null.
     */
    public ArrayList<Group> grouping = new ArrayList<>();

    public ArrayList<Group> getGrouping() {
        return grouping;
    }

    public Product getProduct() {
        return product;
    }

    public void setGrouping(ArrayList<Group> grouping) {
        this.grouping = grouping;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public class Product {

        public String sale_start_cn;
        /**
         * suc_tuan and sales are ints, while shop_sales and sale_start_cn are strings kept as
         * supplied.
         */
        public int suc_tuan;
        public int sales;
        public String shop_sales;
        public int pin_status;
        /**
         * Not initialised, so it is null unless set; callers must check it before reading stock or
         * the maps.
         */
        public Sku product_sku;

        public int getPin_status() {
            return pin_status;
        }

        public Sku getProduct_sku() {
            return product_sku;
        }

        public String getSale_start_cn() {
            return sale_start_cn;
        }

        public int getSales() {
            return sales;
        }

        public String getShop_sales() {
            return shop_sales;
        }

        public int getSuc_tuan() {
            return suc_tuan;
        }

        public void setPin_status(int pin_status) {
            this.pin_status = pin_status;
        }

        public void setProduct_sku(Sku product_sku) {
            this.product_sku = product_sku;
        }

        public void setSale_start_cn(String sale_start_cn) {
            this.sale_start_cn = sale_start_cn;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public void setShop_sales(String shop_sales) {
            this.shop_sales = shop_sales;
        }

        public void setSuc_tuan(int suc_tuan) {
            this.suc_tuan = suc_tuan;
        }

        public class Sku {
            /**
             * sku_map, img_map and size_map map string keys to Integer values and start as empty
             * HashMaps; get on a missing key returns null, and unboxing that into an int throws
             * NullPointerException.
             */
            public HashMap<String, Integer> sku_map = new HashMap<>();
            public HashMap<String, Integer> img_map = new HashMap<>();
            /**
             * stock defaults to 0 when never set.
             */
            public int stock;
            public HashMap<String, Integer> size_map = new HashMap<>();

            public HashMap<String, Integer> getImg_map() {
                return img_map;
            }

            public HashMap<String, Integer> getSize_map() {
                return size_map;
            }

            public HashMap<String, Integer> getSku_map() {
                return sku_map;
            }

            public int getStock() {
                return stock;
            }

            public void setImg_map(HashMap<String, Integer> img_map) {
                this.img_map = img_map;
            }

            public void setSize_map(HashMap<String, Integer> size_map) {
                this.size_map = size_map;
            }

            public void setSku_map(HashMap<String, Integer> sku_map) {
                this.sku_map = sku_map;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }
        }

    }

    public class Group {
        public String tno;
        public String nick_name;
        public String icon_url;
        /**
         * tuan_total and tuan_num are separate int counts; their difference is not computed here.
         */
        public int tuan_total;
        public int tuan_num;
        /**
         * remain_time is a long; its unit is not fixed by this class and it is not counted down
         * here.
         */
        public long remain_time;
        public String link;
        /**
         * city_name uses snake case while provinceName uses camel case, so a mapper matching field
         * names needs each exact spelling.
         */
        public String city_name;
        public String provinceName;

        public String getCity_name() {
            return city_name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getLink() {
            return link;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public long getRemain_time() {
            return remain_time;
        }

        public String getTno() {
            return tno;
        }

        public int getTuan_num() {
            return tuan_num;
        }

        public int getTuan_total() {
            return tuan_total;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setRemain_time(long remain_time) {
            this.remain_time = remain_time;
        }

        public void setTno(String tno) {
            this.tno = tno;
        }

        public void setTuan_num(int tuan_num) {
            this.tuan_num = tuan_num;
        }

        public void setTuan_total(int tuan_total) {
            this.tuan_total = tuan_total;
        }
    }
}
