package com.fenlezo.tao800.share.webview

/**
 * Adds no members; all behaviour comes from DealCommonWebViewActivity6_w3.
 */
class PddCommonWebViewActivity : DealCommonWebViewActivity6_w3()
