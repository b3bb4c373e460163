package unnamed;

import android.view.View;

/**
 * A click listener that notes when it was last clicked; subclasses call super.onClick first.
 */
public class SafeOnClickListener implements View.OnClickListener {
    public long lastClickTime;

    @Override
    public void onClick(View view) {
        lastClickTime = System.currentTimeMillis();
    }
}
