/*
 * Paging metadata for deal lists: an item count, and whether another page follows, which defaults
 * to false.
 */
package com.fenlezo.zhe800.tmail.model;

public class TMailDealMeta {

    public int count;
    public boolean has_next = false;
}
