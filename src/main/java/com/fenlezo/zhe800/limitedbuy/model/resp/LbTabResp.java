package com.fenlezo.zhe800.limitedbuy.model.resp;

import android.graphics.Bitmap;

import com.fenlezo.zhe800.limitedbuy.model.NewBaseLb;

import java.util.List;

/**
 * The flash-sale bottom tabs (na/bottom_tab): one entry per tab, with its type and, for dynamic
 * tabs, the data that names it, gives its icon and says where a tap leads.
 */
public class LbTabResp extends NewBaseLb {
    public List<TabsBean> tabs;

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public static class TabsBean {
        public int type;
        public DataBean data;

        public int getType() {
            return type;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            public int id;
            public String name;
            public String default_imag_url;
            public int jump_type;
            public String jump_url;
            /** The loaded tab icon; not part of the response. */
            public transient Bitmap icon;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDefault_imag_url() {
                return default_imag_url;
            }

            public int getJump_type() {
                return jump_type;
            }

            public String getJump_url() {
                return jump_url;
            }

            public Bitmap getIcon() {
                return icon;
            }

            public void setIcon(Bitmap icon) {
                this.icon = icon;
            }
        }
    }
}
