package unnamed;

import android.view.View;

/** The favourite-brand page's notice bar: its slide in and out, and the page's static key. */
public class BrandUiHelper {
    private static final long DURATION = 300;

    public static String getStaticKey(String id, String type) {
        return StatisticContext.getStaticKey(id, type);
    }

    /** Slides the view from fromY to toY (pixels). */
    public static void animateShow(View view, int fromY, int toY) {
        view.setTranslationY(fromY - toY);
        view.animate().translationY(0).setDuration(DURATION).start();
    }

    /** Slides the view back from fromY to toY, then hides it. */
    public static void animateHide(final View view, int fromY, int toY) {
        view.animate().translationY(toY - fromY).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setTranslationY(0);
            }
        }).start();
    }
}
