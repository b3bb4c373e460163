package com.fenlezo.tao800.share.webview

/**
 * Adds no members; all behaviour comes from DealCommonWebViewActivityBase.
 */
class PddCommonWebViewActivity : DealCommonWebViewActivityBase()
