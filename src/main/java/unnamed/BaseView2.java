package unnamed;

import android.content.Context;
import android.view.View;

/** A piece of a screen that builds its own view (view) in the given context. */
public abstract class BaseView2 {

    protected Context context;
    protected View view;

    public BaseView2(Context context) {
        this.context = context;
    }

    public View getView() {
        return view;
    }
}
