package com.fenlezo.zhe800.pintuan.model;

/** The floating picture of the group-buy screens, read by Gson. */
public class SuspensionMain extends BasePintuan {
    public Suspension suspension;

    public Suspension getSuspension() {
        return suspension;
    }

    /** type 2 and 3 are shown, with image opening link; static_key goes with its tracking. */
    public static class Suspension implements java.io.Serializable {
        public int type;
        public String image;
        public String link;
        public PinStatisticKey static_key;

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public PinStatisticKey getStatic_key() {
            return static_key;
        }
    }
}
