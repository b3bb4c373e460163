package com.fenlezo.zhe800.identity.gsonmodel;

/** One identity label offered by the identity screen: its id and its name. */
public class IdentityGson {
    public String labelId;
    public String labelName;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
