package com.fenlezo.zhe800.limitedbuy.model;

import java.io.Serializable;
import java.util.List;

/**
 * The encore ("返场") page's argument: the session whose deals come back, the tab's name and the
 * banners above the list.
 */
public class LbEncore implements Serializable {
    public int sessionId;
    public String name;
    public List<LbBanner> banners;

    public LbEncore(int sessionId, String name) {
        this.sessionId = sessionId;
        this.name = name;
    }
}
