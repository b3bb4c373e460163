package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when a dialog is clicked or cancelled, or when run.
 */
public final class ActivityFinisher implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    /**
     * Clicks, cancels and run all finish this same activity, which stays referenced for the
     * finisher's lifetime.
     */
    public final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }

}
