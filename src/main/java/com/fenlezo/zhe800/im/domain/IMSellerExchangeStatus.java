package com.fenlezo.zhe800.im.domain;

/**
 * State of a shop chat when its seller is changed: the seller itself, the shop's service, the
 * seller offline, everyone offline, changing stopped, or back online.
 */
public enum IMSellerExchangeStatus {
    SELLER, SERVER, OFFLINE, OFFLINE_ALL, STOP, ONLINE
}
