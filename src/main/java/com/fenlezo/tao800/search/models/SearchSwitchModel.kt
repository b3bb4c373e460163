/*
 * Holds two on/off flags, each false until set.
 */
package com.fenlezo.tao800.search.models

class SearchSwitchModel {
    var showJd = false
    var showPdd2 = false
}
