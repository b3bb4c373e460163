/*
 * Loads a grouped brand list from the network, flattens it into header and brand rows for a
 * RecyclerView with a letter side index, and opens a brand's special sessions when a brand row is
 * picked. onCreateView wires the views and calls loadData, which shows the loading layer and calls
 * requestBrandList. Its callback parses the recommended and searched group arrays with
 * parseBrandList into allBrandList, then calls buildRows, which fills rowModels and shows either
 * the list or an error image. The side index calls onSlideSelected to scroll to a header row, and
 * the adapter calls onIndexSelected to log exposure and open sessions. Tapping the error image
 * clears the lists and reloads.
 */
package com.fenlezo.tao800.classification.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.classification.model.BrandListData;
import com.fenlezo.tao800.classification.model.MultipleRowModel;
import com.fenlezo.tao800.classification.model.PingpaiMessage;
import com.fenlezo.tao800.classification.model.zhuanchangMessage;
import com.fenlezo.tao800.classification.view.BrandItemListDialog;
import com.fenlezo.tao800.classification.view.SlideView;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrandQuickIndexAdapter;
import unnamed.DefaultRecyclerAnimator;
import unnamed.ExposeTracker2;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import unnamed.StringUtil;
import unnamed.TextViewHelper;

public class BrandListFragment extends Fragment implements SlideView.OnSlideListener, BrandQuickIndexAdapter.OnIndexSelectedListener {

    public View rootView;
    public SlideView slideView;
    public RecyclerView recyclerView;
    public BrandQuickIndexAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the recommended groups followed by the searched groups, in that order; onIndexSelected
     * searches it in the same order.
     */
    public List<BrandListData> allBrandList = new ArrayList<>();
    public List<BrandListData> recommendBrandList = new ArrayList<>();
    public List<BrandListData> searchBrandList = new ArrayList<>();
    /**
     * Flattened rows handed to the adapter, so an index here is the adapter position that
     * scrollToPosition uses.
     */
    public List<MultipleRowModel> rowModels = new ArrayList<>();
    /**
     * Read once when the fragment is constructed; query parameters are appended per request in
     * requestBrandList.
     */
    public String grandListUrl = NetworkUtils.getNetwork().GET_GRAND_LIST;
    @BindView(R.id.brand_list_net_error)
    public ImageView brand_list_net_error;
    public BrandItemListDialog brandItemListDialog;
    public boolean dataLoaded;
    /**
     * Gates buildRows: set true on any response, and set back to false when the searched group
     * list parses empty, which makes buildRows show the server-error image.
     */
    public boolean responseReceived = false;
    /**
     * Set true by a non-200 response; while true, buildRows keeps the server-error image instead
     * of switching to the empty-data image.
     */
    public boolean serverError = false;
    @BindView(R.id.loading_view)
    public LoadingView loadingView;


    @BindView(R.id.tv_loading_tip)
    public TextView tvLoadingTip;
    @BindView(R.id.layer_brandlist_tip_layout)
    public LinearLayout layer_brandlist_tip_layout;

    /**
     * Arguments are an empty Bundle, so the fragment reads no arguments.
     */
    public static BrandListFragment newInstance() {
        BrandListFragment fragment = new BrandListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used before a reload so the list shows nothing while the new request is in flight.
     */
    public void resetAdapter() {
        if (adapter != null) {
            adapter.clearModels();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.brand_list_quick_index, container, false);
        slideView = (SlideView) rootView.findViewById(R.id.slide);
        slideView.setOnTouchListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        // LinearLayout.VERTICAL and RecyclerView's vertical constant share the same value, so the
        // list scrolls vertically.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultRecyclerAnimator());
        // Binding must run before loadData so the loading and error views exist; the helpers
        // null-check them and would otherwise do nothing.
        ButterKnife.bind(this, rootView);
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSlideSelected(String index) {
        // The loop does not stop at a match, so if several rows carry the same content the last
        // one wins; with matches at rows 0 and 12 the list ends scrolled to row 12.
        for (int i = 0; i < rowModels.size(); i++) {
            if (index.equals(rowModels.get(i).modelContent)) {
                scrollToPosition(i);
            }
        }
    }

    public final void loadData() {
        // Offline, no request is sent; showNetError then shows the no-network image.
        if (!NetworkMonitor.isConnectedCached()) {
            showNetError();
            return;
        }
        showLoading();
        requestBrandList(grandListUrl);
    }

    public final void buildRows() {
        // False both before any response and when the searched list came back empty, and both
        // cases show the server-error image.
        if (!responseReceived) {
            if (brand_list_net_error != null) {
                brand_list_net_error.setImageResource(R.drawable.app_server_error);
            }
            showNetError();
            return;
        }
        rowModels.clear();
        String id = "";
        // Each group adds one header row (view type 0) if it has any brand, then one row (view
        // type 1) per brand. Groups A with 2 brands, B with none and C with 1 give 5 rows: header
        // A, A1, A2 marked last, header C, C1 marked last.
        for (int index = 0; index < allBrandList.size(); index++) {
            String type = allBrandList.get(index).getType();
            if (allBrandList.get(index).getPingpaiList().size() > 0) {
                rowModels.add(new MultipleRowModel(0, type));
            }
            for (int index2 = 0; index2 < allBrandList.get(index).getPingpaiListSize(); index2++) {
                String pingpaiName = allBrandList.get(index).getPingpaiList().get(index2).getPingpaiName();
                String pingpaiLogo = allBrandList.get(index).getPingpaiList().get(index2).getPingpaiLogo();
                int zhuanchangSum = allBrandList.get(index).getPingpaiList().get(index2).getZhuanchangSum();
                String pingpaiId = allBrandList.get(index).getPingpaiList().get(index2).getId();
                String type1 = allBrandList.get(index).getType();
                boolean isLast = allBrandList.get(index).getPingpaiListSize() == (index2 + 1);
                // Reset for each brand so a brand without sessions gets an empty id rather than
                // the previous brand's first session id.
                id = "";

                // Only the first session's id is stored on the row; the full session list is
                // looked up again in onIndexSelected.
                if (allBrandList.get(index).getPingpaiList().get(index2).getZhuanchangList().size() >= 1) {
                    id = allBrandList.get(index).getPingpaiList().get(index2).getZhuanchangList().get(0).id;
                }
                rowModels.add(new MultipleRowModel(1, pingpaiName, pingpaiLogo, zhuanchangSum, pingpaiId, type1, isLast, id));
            }
        }
        // The adapter is created once and reused on reloads, with its models replaced; the
        // listener and adapter are set again each time.
        if (adapter == null) {
            adapter = new BrandQuickIndexAdapter(Tao800Application.getAppContext(), rowModels);
        } else {
            adapter.setModels(rowModels);
            adapter.notifyDataSetChanged();
        }
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // An empty result shows the empty-data image unless a server error was seen; showNetError
        // still swaps in the no-network image when offline.
        if (rowModels.size() == 0) {
            if (!serverError) {
                if (brand_list_net_error != null) {
                    brand_list_net_error.setImageResource(R.drawable.app_data_null);
                }
            }
            showNetError();
            return;
        }
        showContent();
    }

    public final void setLoadingVisible(boolean visible) {
        // The bound views are null before ButterKnife binding runs, so each view helper checks
        // first.
        if (loadingView == null) {
            return;
        }
        loadingView.setLoading(visible);
    }

    public void showContent() {
        setViewVisibility(layer_brandlist_tip_layout, View.GONE);
        setViewVisibility(brand_list_net_error, View.GONE);
        setLoadingVisible(false);
    }

    public void showNetError() {
        setLoadingVisible(false);
        // Only the offline case picks an image here; otherwise the image already set by the caller
        // (server error or empty data) is kept.
        if (!NetworkMonitor.isConnectedCached()) {
            if (brand_list_net_error != null) {
                brand_list_net_error.setImageResource(R.drawable.app_net_no);
            }
        }
        setViewVisibility(layer_brandlist_tip_layout, View.GONE);
        setViewVisibility(brand_list_net_error, View.VISIBLE);
    }

    /**
     * Hides any error image, fills the loading tip text and shows the loading layer over the list.
     */
    public void showLoading() {
        if (brand_list_net_error != null && brand_list_net_error.getVisibility() != View.GONE) {
            brand_list_net_error.setVisibility(View.GONE);
        }
        if (tvLoadingTip != null) {
            TextViewHelper.applyLoadingTip(getContext(), tvLoadingTip);
        }
        setLoadingVisible(true);
        setViewVisibility(layer_brandlist_tip_layout, View.VISIBLE);
    }

    public void requestBrandList(String url) {
        RequestParams4 rp = new RequestParams4();
        // Appends the common request parameters to the URL; if the result is empty the method
        // returns without sending a request.
        url = NetworkUtils.appendQueryParams(rp.getParams(), url);
        if (StringUtil.isEmptyString(url)) {
            return;
        }
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                // Cleared before parsing so a reload does not append duplicate groups to the
                // previous ones.
                allBrandList.clear();
                dataLoaded = true;
                responseReceived = true;
                // A non-200 status shows the server-error image and returns before buildRows, so
                // the rows from any earlier load stay in the adapter.
                if (statusCode != 200) {
                    serverError = true;
                    if (brand_list_net_error != null) {
                        brand_list_net_error.setImageResource(R.drawable.app_server_error);
                    }
                    showNetError();
                    return;
                } else if (statusCode == 200) {
                    LogUtil.d("----------result-----------" +result);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // The response object is keyed by endpoint paths whose values are arrays.
                        // optString yields an empty string for a missing key, and new JSONArray on
                        // that throws, landing in the catch.
                        JSONArray jsonArray1 = new JSONArray(jsonObject.optString("/brand/search/recommend/v1"));
                        JSONArray jsonArray2 = new JSONArray(jsonObject.optString("/brand/search/v2"));
                        recommendBrandList = parseBrandList(jsonArray1);
                        searchBrandList = parseBrandList(jsonArray2);
                        // An empty searched list counts as a failed load even when recommended
                        // groups exist.
                        if (searchBrandList.size() < 1) {
                            responseReceived = false;
                        }
                        allBrandList.addAll(recommendBrandList);
                        allBrandList.addAll(searchBrandList);
                    } catch (Exception e) {
                        showNetError();
                        e.printStackTrace();
                    }
                }
                buildRows();
            }
        }, new Object[]{});
    }

    public final void setViewVisibility(View v, int visibility) {
        if (v == null) {
            return;
        }
        v.setVisibility(visibility);
    }

    /**
     * Offset 0 places row i at the top edge of the list instead of merely bringing it into view.
     */
    public final void scrollToPosition(int i) {
        layoutManager.scrollToPositionWithOffset(i, 0);
    }

    /**
     * Walks three levels: group (initial, brand_library) to brand (id, name, logo, brands) to
     * session (id, name, url). Missing string keys become empty strings, and a group without
     * brand_library is still added with no brands, which buildRows then skips. A non-object
     * element makes getJSONObject throw to the caller.
     */
    public final List<BrandListData> parseBrandList(JSONArray jsonArray1) throws JSONException {
        List<BrandListData> listData = new ArrayList<>();
        for (int index = 0; index < jsonArray1.length(); index++) {
            List<PingpaiMessage> pingpaiList = new ArrayList<>();
            JSONObject jsonObject = jsonArray1.getJSONObject(index);
            // 首字母
            String initial = jsonObject.has("initial") ? jsonObject.getString("initial") : "";
            if (jsonObject.has("brand_library")) {
                JSONArray jsonArray2 = jsonObject.getJSONArray("brand_library");
                for (int index2 = 0; index2 < jsonArray2.length(); index2++) {
                    List<zhuanchangMessage> zhuanchangList = new ArrayList<>();
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(index2);
                    String id = jsonObject2.has("id") ? jsonObject2.getString("id") : "";
                    String name = jsonObject2.has("name") ? jsonObject2.getString("name") : "";
                    String logo = jsonObject2.has("logo") ? jsonObject2.getString("logo") : "";
                    if (jsonObject2.has("brands")) {
                        JSONArray jsonArray3 = jsonObject2.optJSONArray("brands");
                        for (int index3 = 0; index3 < jsonArray3.length(); index3++) {
                            JSONObject jsonObject3 = jsonArray3.getJSONObject(index3);
                            String zcId = jsonObject3.has("id") ? jsonObject3.getString("id") : "";
                            String zcName = jsonObject3.has("name") ? jsonObject3.getString("name") : "";
                            String zcUrl = jsonObject3.has("url") ? jsonObject3.getString("url") : "";
                            zhuanchangList.add(new zhuanchangMessage(zcId, zcName, zcUrl));
                        }
                    }
                    pingpaiList.add(new PingpaiMessage(id, name, logo, zhuanchangList));
                }
            }
            listData.add(new BrandListData(initial, pingpaiList));
        }
        return listData;
    }

    @OnClick(R.id.brand_list_net_error)
    public void onClick() {
        resetAdapter();
        recommendBrandList.clear();
        searchBrandList.clear();
        allBrandList.clear();
        setViewVisibility(brand_list_net_error, View.GONE);
        loadData();
    }

    @Override
    public int onIndexSelected(String id, String type) {
        LogUtil.d("dev",id + type);
        int position = 0;
        List<zhuanchangMessage> zhuanchangMessages = new ArrayList<>();
        for (int i = 0; i < allBrandList.size(); i++) {
            if (type.equals(allBrandList.get(i).getType())) {
                for (int k = 0; k < allBrandList.get(i).getPingpaiList().size(); k++) {
                    if (id.equals(allBrandList.get(i).getPingpaiList().get(k).getId())) {
                        zhuanchangMessages = allBrandList.get(i).getPingpaiList().get(k).getZhuanchangList();
                        position = k + 1;
                        break;
                    }
                }
                break;
            }
        }
        boolean isRecommendList = false;
        // A tap counts as recommended only when its type equals the type of the first recommended
        // group.
        if (recommendBrandList.size() > 0 && type.equals(recommendBrandList.get(0).getType())) {
            isRecommendList = true;
        }

        /**
         * 打点逻辑，第一次位置，第二次id数值.
         */
        if (isRecommendList){
            ExposeTracker2.track("brand", "brand", "recommend", "" + position, "" + id);
            LogUtil.d("dev","第一次打点recommend/" + position + "/" + id);
        }else {
            ExposeTracker2.track("brand", "brand", "brandlist", "" + position, "" + id);
            LogUtil.d("dev","第一次打点brandlist/" + position + "/" + id);
        }
        // More than one session opens a chooser dialog, with flag 1 for recommended and 0
        // otherwise. Exactly one session jumps straight to it. With none, only the first tracking
        // call above runs.
        if (zhuanchangMessages.size() > 1) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                brandItemListDialog = new BrandItemListDialog(getActivity(), zhuanchangMessages, id, isRecommendList ? 1 : 0);
                brandItemListDialog.show();
            }
        } else if (zhuanchangMessages.size() == 1 && zhuanchangMessages.get(0) != null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The session URL is an empty string when the parser found no url key; in that
                // case a brand detail scheme URL is built from the session id.
                if (!zhuanchangMessages.get(0).url.equals("")) {
                    SchemeHelper.startFromAllScheme(getContext(), zhuanchangMessages.get(0).url);
                } else {
                    String url = "app://m.shop.example/deal/brand/detail?brand_id=" + zhuanchangMessages.get(0).id + "&source=brand";
                    SchemeHelper.startFromAllScheme(getActivity(), url);
                }
            }
            /**
             * 打点逻辑,第一次类型_类型id，第二次位置专场id
             */
            if (isRecommendList) {
                ExposeTracker2.track("brand", "brand", "recommend_" + id, "1", "" + zhuanchangMessages.get(0).id);
                LogUtil.d("dev","第二次打点recommend_" + id + zhuanchangMessages.get(0).id);
            } else {
                ExposeTracker2.track("brand", "brand", "brandlist_" + id, "1", "" + zhuanchangMessages.get(0).id);
                LogUtil.d("dev","第二次打点brandlist_" + id + zhuanchangMessages.get(0).id);
            }
        }
        return position;
    }
}
