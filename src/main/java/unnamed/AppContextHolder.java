package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.app.Application;

/** The application context, for code that holds no context of its own. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return Application.getInstance();
    }
}
