package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.net.HttpURLConnection;

/**
 * One GET of a deal list: the answer's "objects" are parsed into Deals with its paging fields and
 * handed to the listener on the main thread; a failed status or unreadable body goes to
 * onDataError.
 */
public class ApiRequestTask {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private DataResponseListener listener;

    public static ApiRequestTask create() {
        return new ApiRequestTask();
    }

    public static ApiRequestTask getInstance() {
        return create();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(DataResponseListener listener) {
        this.listener = listener;
    }

    public void execute() {
        NetworkWorker.getInstance().get(url, (status, result) -> {
            BeanWraper page = null;
            Throwable error = null;
            if (status == HttpURLConnection.HTTP_OK && result != null) {
                try {
                    page = JsonListParser.parse(result, Deal.class, "objects");
                } catch (RuntimeException e) {
                    error = e;
                }
            }
            final BeanWraper parsed = page;
            final Throwable failure = error;
            mainHandler.post(() -> {
                if (listener == null) return;
                if (parsed != null) {
                    listener.onDataResponse(parsed);
                } else {
                    listener.onDataError("HTTP " + status, failure);
                }
            });
        });
    }
}
