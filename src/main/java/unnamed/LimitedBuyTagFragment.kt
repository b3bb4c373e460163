/*
 * Fragment that reports its fragment tag as its object name and sets a tracking prefix before base
 * creation. `newInstance` puts the given tag into the arguments bundle under the key "tag".
 */
package unnamed

import android.os.Bundle
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp

class LimitedBuyTagFragment : LbCateFragment() {


    /**
     * Falls back to an empty string when the fragment has no tag.
     */
    override fun getObjectName(): String {
        return getTag() ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before `super.onCreate`, so the prefix is already set when the base `onCreate`
        // runs.
        trackPrefix = "xsqsale"
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(tag: LBTagResp.LbTag): LimitedBuyTagFragment {
            val fragment = LimitedBuyTagFragment()
            val args = Bundle()
            args.putParcelable("tag", tag)
            fragment.arguments = args
            return fragment
        }
    }
}
