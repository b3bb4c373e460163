package unnamed;

import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads a list of gifts from url, by GET or, when method is "POST", by POST. Run it on a worker
 * thread; the result reaches the callback on the main thread.
 */
public class GiftListRequest extends ListRequest<Gift> {
    public String url;
    public String method;
    public int cacheTime;
    public String tag;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public List<Gift> loadData() throws Exception {
        String result = "POST".equalsIgnoreCase(method)
                ? NetworkWorker.getInstance().postSync(url)
                : NetworkWorker.getInstance().getSync(url);
        return new Gson().fromJson(result, new TypeToken<List<Gift>>() {}.getType());
    }
}
