package com.fenlezo.zhe800.im.model.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of im/robot/getWirelessSwitch: whether the robot service is on, and which page it opens.
 */
public class RobotSwitchResp extends BaseIM {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("switch")
        public boolean switchX;
        public int type;

        public boolean isSwitchX() {
            return switchX;
        }

        public int getType() {
            return type;
        }
    }
}
