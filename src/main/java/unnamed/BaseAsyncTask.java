package unnamed;

import android.os.AsyncTask;

/** The app's background tasks: an {@link AsyncTask} that subclasses fill in. */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
