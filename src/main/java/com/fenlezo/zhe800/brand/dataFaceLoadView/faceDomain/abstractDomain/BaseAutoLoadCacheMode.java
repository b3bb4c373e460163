package com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain;

/**
 * The kind of list an AutoLoadTask fills; its type bound only.
 */
public interface BaseAutoLoadCacheMode {
}
