package com.fenlezo.zhe800.pintuan.view;

/**
 * A group-buy list adapter that puts header and footer rows around its items; the lists read the
 * counts to leave them out of exposure and empty checks. (unnamed.HeaderFooterAdapter is the
 * ListView wrapper of the same name.)
 */
public interface HeaderFooterAdapter {
    int getHeaderSize();

    int getFooterSize();
}
