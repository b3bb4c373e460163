package com.fenlezo.zhe800.user.gsonmodel;

/**
 * The user centre's "recommended for you" header: its label and the list it opens.
 */
public class UserRecommedGson {
    public String label;
    public String url;

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
