/*
 * Shows chat records in a ListView whose adapter reads straight from the records list, using
 * RecordsCallback to build each row. getView creates the list once and may start a first load.
 * reload posts paging parameters to the request's url on a new thread, parses the answer with
 * Gson, and swaps the page into records on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.im.model.resp.XmppMessageResp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A list of chat records loaded page by page from the request's url; RecordsCallback makes the rows. */
public class RecordsListController {
    public int type;
    public RecordsCallback callback;
    public PageRequest request;
    public boolean autoLoad = true;
    public boolean top;
    public Callback2 onRefreshListener;
    public Callback2 onLoadListener;
    public final List<XmppMessageResp.DataBean.ResultsBean> records = new ArrayList<>();
    public ListView listView;

    public RecordsListController(int type, RecordsCallback callback, PageRequest request, boolean a, boolean b) {
        this.type = type;
        this.callback = callback;
        this.request = request;
    }

    /**
     * The ListView is created only on the first call; later calls return the same view without
     * loading again.
     */
    public View getView() {
        if (listView == null) {
            listView = new ListView(callback.context);
            listView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return records.size();
                }

                @Override
                public Object getItem(int position) {
                    return records.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return callback.getView(records.get(position), convertView);
                }
            });
            // Loads the first page immediately when autoLoad (true by default) or the request's
            // autoRefresh is set.
            if (autoLoad || request.autoRefresh) {
                reload();
            }
        }
        return listView;
    }

    public void setOnRefreshListener(Callback2 listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(Callback2 listener) {
        onLoadListener = listener;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /** Loads the first page again, off the main thread, and shows it. */
    public void reload() {
        // Copies the request's parameters so the paging keys added below do not change
        // request.params; maxRow is the page size, and nowPage "0" asks for the first page.
        final Map<String, Object> params = new HashMap<>(request.params.getParams());
        params.put("maxRow", String.valueOf(request.pageSize));
        params.put("nowPage", "0");
        new Thread(new Runnable() {
            @Override
            public void run() {
                XmppMessageResp resp = null;
                try {
                    HttpRequester requester = new HttpRequester();
                    requester.setParams(params);
                    // The blocking post and the JSON parse run on this background thread; any
                    // exception is only printed and leaves resp null.
                    resp = new Gson().fromJson(NetworkWorker.getInstance().postSync(request.url, requester), XmppMessageResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // page is non-null only for a successful answer that carries a results list; an
                // empty list still counts and clears the rows shown.
                final List<XmppMessageResp.DataBean.ResultsBean> page = resp != null && resp.isSuccess() && resp.getData() != null
                        && resp.getData().getResults() != null ? resp.getData().getResults() : null;
                // records backs the adapter, so it is changed only on the main thread, and the
                // adapter is told to redraw right after.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (page != null) {
                            records.clear();
                            records.addAll(page);
                            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }
}
