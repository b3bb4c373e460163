package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the looping banners: pages slide side by side; a page that is entirely off
 * screen is hidden so it can't show through a rounded or translucent neighbour.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0f);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
