/*
 * Brand summary holding id, title, link, logo and sold text.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.brand

import java.io.Serializable

class BrandBase : Serializable {
    /**
     * All fields start null and have private setters, so code outside the class can only read
     * them.
     */
    var id: String? = null
        private set
    var title: String? = null
        private set
    var url: String? = null
        private set
    var logo: String? = null
        private set
    var soldText: String? = null
        private set
}
