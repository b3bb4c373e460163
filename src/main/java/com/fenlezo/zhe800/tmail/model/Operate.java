package com.fenlezo.zhe800.tmail.model;

import java.io.Serializable;
import java.util.List;

/**
 * One operate block of a Taobao/Tmail tab header, read by Gson from the "operate" list: key is
 * its template (t1, t2, t3, t5, t10), height its design height, font_color the colour of the item
 * texts and module its pictures in order.
 */
public class Operate implements Serializable {
    public String key;
    public String height;
    public String font_color;
    public List<Module> module;

    public String getKey() {
        return key;
    }

    public String getHeight() {
        return height;
    }

    public String getFont_color() {
        return font_color;
    }

    public List<Module> getModule() {
        return module;
    }

    /** One picture of the block: value is a link, native_url a native route, tried first. */
    public static class Module implements Serializable {
        public String id;
        public String pic;
        public String title;
        public String value;
        public String native_url;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getNative_url() {
            return native_url;
        }
    }
}
