package com.fenlezo.zhe800.im.domain;

/**
 * A shop as a chat partner: its main jid, the jids of its sellers and its business id (busUid);
 * the jid actually chatted with comes from the allocation, else one of the sellers at random.
 */
public class ShopMessageContact extends MessageContact {
    public String mainJid;
    public String[] jids;
    public String busUid;
    public String shopName;

    public ShopMessageContact(String mainJid, String[] jids, String busUid, String shopName) {
        super(0);
        this.mainJid = mainJid;
        this.jids = jids;
        this.busUid = busUid;
        this.shopName = shopName;
        this.name = shopName;
    }

    /** One of the sellers' jids at random; mainJid when there are none. */
    public String getRandom() {
        if (jids != null && jids.length > 0) {
            return jids[(int) (Math.random() * jids.length)];
        }
        return mainJid;
    }
}
