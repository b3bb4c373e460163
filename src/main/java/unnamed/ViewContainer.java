package unnamed;

import android.view.View;

public interface ViewContainer extends ViewCollection {

    /**
     * @param view the view to be added
     */
    void add(View view);

    /**
     * @param view the view to be removed
     */
    void remove(View view);
}
