/*
 * Parses a search-tip JSON string into title, icon and send URLs from its "base_op_config" object,
 * plus a key-to-URL map from the "keyUrls" array.
 */
package com.fenlezo.tao800.search.models

import unnamed.JsonArrayWrapper
import unnamed.JsonObjectWrapper

class SearchTip constructor(json: String) {
    var title: String
    var icon_url: String
    var send_url: String
    var keyUrls: HashMap<String, String>

    init {
        keyUrls = HashMap()
        val `object` =
            JsonObjectWrapper(json)
        val base_op_config =
            `object`.optJSONObject("base_op_config")
        // Without base_op_config, these three fields become empty strings.
        title = base_op_config?.optString("title") ?: ""
        icon_url = base_op_config?.optString("icon_url") ?: ""
        send_url = base_op_config?.optString("send_url") ?: ""
        val keyMap: JsonArrayWrapper? = `object`.optJSONArray("keyUrls")
        if (keyMap != null) {
            for (i in 0 until keyMap.length()) {
                val key: String = keyMap.getObject(i).getString("key")
                val url: String = keyMap.getObject(i).getString("url")
                // A key that appears twice keeps the URL of its later entry.
                keyUrls[key] = url
            }
        }
    }

    /**
     * send_url and keyUrls do not affect validity; a title or an icon alone is enough.
     */
    val isValid: Boolean
        get() = title.isNotEmpty() || icon_url.isNotEmpty()

}
