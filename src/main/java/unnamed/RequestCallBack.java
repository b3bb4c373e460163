package unnamed;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * A NetworkWorker callback that hands every answer, whatever its status, to onSuccess with the
 * status code and the body.
 */
public abstract class RequestCallBack implements NetworkWorker.ICallback {

    public abstract void onSuccess(int statusCode, String response);

    @Override
    public void onResponse(int status, String result) {
        onSuccess(status, result);
    }
}
