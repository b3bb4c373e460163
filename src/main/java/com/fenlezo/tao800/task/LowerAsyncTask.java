package com.fenlezo.tao800.task;

import android.os.AsyncTask;

/**
 * Background task of the legacy screens; callers start it on AsyncTask's thread pool.
 */
public abstract class LowerAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
