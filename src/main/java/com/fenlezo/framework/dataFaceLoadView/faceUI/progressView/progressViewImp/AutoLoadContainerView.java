/*
 * Shows a list filled by a single background load, which the constructor starts. A worker thread
 * fetches pageState.url, hands the text to pageState.item's parse, and posts the parsed list to
 * the activity's handler. There show runs the callbacks and appends the rows to allData, the list
 * behind the adapter. Each row must implement InViewGroupWithAdaper and builds its own view. The
 * ListView is created only when getMainView first calls initView.
 */
package com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceParseable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.InViewGroupWithAdaper;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceContextWrapImp;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.viewInterfaces.IsOnTop;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageState;

/**
 * A legacy face list: loads its page state's url in the background, has the page state's item parse
 * the answer into rows, hands them to its callbacks (the no-data one when there are none, then the one
 * for every load, which may change them) and shows them, each row drawn by itself.
 */
public class AutoLoadContainerView extends GetMainViewImp implements IsOnTop {

    private final FaceBaseActivity_1 activity;
    private final PageState pageState;
    /**
     * Raw list shared with the adapter; getAllData returns this live list, so outside changes need
     * notifyDataSetChanged to show.
     */
    private final List allData = new ArrayList();
    private FaceCommCallBack noDataCallBack;
    private FaceCommCallBack allTimesCallBack;
    /**
     * Only stored and returned; starts false.
     */
    private boolean onTop;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return allData.size();
        }

        @Override
        public Object getItem(int position) {
            return allData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so every id shifts when a row is inserted at the front.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // Passes layout id 0; each row object inflates or builds its own view.
                return ((InViewGroupWithAdaper) allData.get(position)).getView(activity, position, convertView, parent,
                        activity.getLayoutInflater(), 0);
            } catch (Exception e) {
                // Adapter.getView cannot throw checked exceptions, so any failure, including a row
                // that is not InViewGroupWithAdaper, is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    };

    public AutoLoadContainerView(int viewKey, FaceContextWrapImp contextWrap, PageState pageState, boolean pullRefresh,
                                 boolean grid) {
        super(contextWrap.getFaceContext());
        this.activity = contextWrap.getFaceContext();
        this.pageState = pageState;
        // Loading starts here, before initView has built the list; rows that arrive first sit in
        // allData until the adapter is attached.
        load();
    }

    @Override
    protected void initView() {
        // Built lazily by GetMainViewImp.getMainView, so the adapter may already hold rows when it
        // is set.
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        mainView = listView;
    }

    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread; an exception here or in parse ends in the catch
                    // below.
                    String answer = NetworkWorker.getInstance().getSync(pageState.url);
                    ((FaceParseable) pageState.item).parse(pageState, new FaceCallBack() {
                        @Override
                        public boolean onCallBackErr(int key, Object error) {
                            return false;
                        }

                        @Override
                        public boolean onCallBackData(int form, Object source, final Object data, JSONObject json, long time) {
                            // parse calls back on the worker thread, so show is posted to the
                            // activity's handler; data must be a List or show throws.
                            activity.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    show((List) data);
                                }
                            });
                            return true;
                        }
                    }, answer, System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed load shows an empty list, so noDataCallBack fires just as it does
                    // for an answer with no rows.
                    activity.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            show(new ArrayList());
                        }
                    });
                }
            }
        }).start();
    }

    private void show(List rows) {
        // An empty list goes first to noDataCallBack and then to allTimesCallBack; a list of 3
        // rows goes only to allTimesCallBack. Both get the same list instance that is appended
        // next, so they can change it first.
        if (rows.isEmpty() && noDataCallBack != null) {
            noDataCallBack.callBack(rows);
        }
        if (allTimesCallBack != null) {
            allTimesCallBack.callBack(rows);
        }
        // Appends rather than replaces, so rows from repeated show calls add up.
        allData.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    public List getAllData() {
        return allData;
    }

    /**
     * Inserts at index 0 and moves every row down one place, for example the old position 0
     * becomes 1.
     */
    public void addOneItemToFirstNotifi(Object item) {
        allData.add(0, item);
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setNoDataCallBack(FaceCommCallBack noDataCallBack) {
        this.noDataCallBack = noDataCallBack;
    }

    public void setFaceCommCallBackForAllTimes(FaceCommCallBack allTimesCallBack) {
        this.allTimesCallBack = allTimesCallBack;
    }

    @Override
    public boolean isOnTop() {
        return onTop;
    }

    @Override
    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }
}
