/*
 * Pages a fixed list of views, each page object being the view itself. The view is added to the
 * container when instantiated and removed when destroyed, and isViewFromObject matches by
 * identity.
 */
package unnamed

import androidx.viewpager.widget.PagerAdapter
import android.view.View
import android.view.ViewGroup

class ViewPagerAdapter(val views: List<View>) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(views[position])
    }

    override fun getCount(): Int = this.views.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position], 0)
        return views[position]
    }

    override fun isViewFromObject(view: View, obj: Any) = view === obj
}
