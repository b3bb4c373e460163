package com.fenlezo.zhe800.common.operation.templates.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The value of a T7 template module (a timed deal strip): the "more" link, the time of the next
 * round and the deals shown.
 */
public class TemplateItemT7Model {
    public String url;
    public String nextTime;
    public List<ObjectsBean> objects = new ArrayList<ObjectsBean>();

    public String getUrl() {
        return url;
    }

    public String getNextTime() {
        return nextTime;
    }

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public static class ObjectsBean {
        public long dealId;
        public String imageUrl;
        public String currentPrice;
        public String originalPrice;
        public String forwardUrl;

        public long getDealId() {
            return dealId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }
    }
}
