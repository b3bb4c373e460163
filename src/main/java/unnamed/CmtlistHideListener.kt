/*
 * Hides the comment list once its animation finishes by setting it GONE, so it stops taking up
 * layout space and touches.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.fenlezo.zhe800.detail.component.DetailCmtlist

class CmtlistHideListener(private val cmtlist: DetailCmtlist) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        cmtlist.visibility = View.GONE
    }
}
