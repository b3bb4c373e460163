/*
 * AsyncTask base that, before each execution, tries through reflection to make
 * THREAD_POOL_EXECUTOR the default AsyncTask executor, so that later tasks started with execute()
 * use the pool.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

@Deprecated
public abstract class ThreadPoolAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @Override
    public void onPostExecute(Result result) {
        super.onPostExecute(result);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onPreExecute() {
        try {
            //兼容AsyncTask的线程池大小
            Method setDefaultExecutor = AsyncTask.class.getMethod("setDefaultExecutor", Executor.class);
            // The method is static, so null is passed as the receiver; any reflection failure only
            // prints the stack trace, and the task still runs.
            setDefaultExecutor.invoke(null, AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
