/*
 * Category fragment built with a tag in its arguments; it clears its view cache whenever its view
 * is destroyed.
 */
package com.fenlezo.zhe800.limitedbuy.fragment

import android.os.Bundle
import android.os.Parcelable
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp
import unnamed.LbCateFragment

class LbNineCateFragment : LbCateFragment(){

    private var viewCache: HashMap<Any, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate runs, so any use of trackPrefix during base-class
        // creation reads the empty value.
        trackPrefix = ""
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun newInstance(tag: LBTagResp.LbTag): LbNineCateFragment {
            val obj = LbNineCateFragment()
            val args = Bundle()
            // The cast throws at runtime if the tag is not Parcelable.
            args.putParcelable("tag", tag as Parcelable)
            obj.arguments = args
            return obj
        }
    }

    override fun getObjectName(): String {
        return getTag() ?: ""
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
