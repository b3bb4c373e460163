/*
 * Shows the user's favorite brands in a paged list that loads more as it scrolls, and lets a long
 * press delete a brand. initView builds a BrandFavorite template, a PageState cursor tied to it
 * and an AutoLoadDataView that displays the cursor's pages. The cursor's "last_id" parameter is
 * reset to "0" on refresh, and on resume when a preference flag is set. On load more it is set to
 * the id of the last loaded item. A confirmed delete posts a request, filters the matching entry
 * out of the list and tops the list up when few items remain.
 */
package com.fenlezo.tao800.brand.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.brand.domain.BrandFavorite;
import com.fenlezo.tao800.brand.views.StaticProxyAccurateFlag;
import com.fenlezo.tao800.brand.views.StaticProxyNullView;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.tao800.userCenter.activities.UserNewFavoriteActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.JsonObjectWrapper;
import org.apache.http.cookie.Cookie;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.CookieKeys;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog;
import unnamed.ListItemCallback;
import unnamed.PageState;
import unnamed.Urls;
import unnamed.PageIdHelper;
import unnamed.AutoLoadDataView;
import unnamed.QueryParams;
import unnamed.BrandManagerEntry;
import unnamed.ToastUtil;

public class FragmentForShowBrandFavorite extends FaceBaseFragment {
    /**
     * Template item handed to the cursor and wrapped by both static proxy views; it is built with
     * the page id from PageIdHelper.
     */
    protected BrandFavorite mBrandFavorite;
    /**
     * The response callback in delete reads this field rather than the method argument, so it
     * always holds the id from the most recent delete call.
     */
    String idNeedDelete = "";
    BrandManagerEntry mBrandCollectGoToBrandManagr;
    protected AutoLoadDataView mFaceAutoLoadDataView_LinearLay;
    protected PageState mLoadCursorSetting;
    protected QueryParams param;
    /**
     * Set to true just before the delete request is posted and back to false as soon as its
     * response arrives.
     */
    boolean isDelete = false;

    protected void initView() {
        PageIdHelper pageId = new PageIdHelper(getFaceContext());
        int id = pageId.getPageId();
        this.mBrandFavorite = new BrandFavorite(id);
        this.mBrandCollectGoToBrandManagr = new BrandManagerEntry(getActivity());
        this.param = new QueryParams();
        this.mLoadCursorSetting = new  PageState<>(1, 1, 20,
                false, true, false, true, null, this.mBrandFavorite, this.param);
        this.mLoadCursorSetting.setExtras(new Object[]{"myfav_brand"});
        this.mLoadCursorSetting.refreshOnStart = true;
        // Starts the cursor at the first page: both "last_id" and "forecast" are sent as "0".
        this.mLoadCursorSetting.setParams(new String[]{"last_id", "forecast"}, new String[]{"0", "0"},
                new String[]{"0", "1"}, new StaticProxyAccurateFlag(this.mBrandFavorite),
                new StaticProxyNullView(this.mBrandFavorite));
        // Must run after the cursor exists, because setUrlnetParam calls setUrl on
        // mLoadCursorSetting.
        setUrlnetParam();
        this.mFaceAutoLoadDataView_LinearLay = new AutoLoadDataView(20, pageId, this.mLoadCursorSetting, true, false,
                -1);
        this.mFaceAutoLoadDataView_LinearLay.addHeaderView(this.mBrandCollectGoToBrandManagr.getView());
        this.mFaceAutoLoadDataView_LinearLay.setOnLoadMoreListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object... params) {
                // Assigned 2 on every load more rather than incremented; paging advances through
                // last_id instead.
                FragmentForShowBrandFavorite.this.mLoadCursorSetting.pageIndex = 2;
                // params[0] is the list of loaded items. Its last element's id becomes last_id, so
                // if the last item has id "57" the next request sends last_id "57" and forecast
                // "0". An empty list leaves the previous parameters unchanged.
                List l = (List) params[0];
                int size = l.size();
                if (size > 0) {
                    BrandFavorite sce = (BrandFavorite) l.get(size - 1);
                    FragmentForShowBrandFavorite.this.mLoadCursorSetting.setParams(
                            new String[]{"last_id", "forecast"}, new String[]{sce.id, "0"},
                            new String[]{"0", "1"}, new StaticProxyAccurateFlag(FragmentForShowBrandFavorite.this.mBrandFavorite),
                            new StaticProxyNullView(FragmentForShowBrandFavorite.this.mBrandFavorite));
                }
                return false;
            }
        });
        this.mFaceAutoLoadDataView_LinearLay.setOnRefreshListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object... params) {
                // A pull to refresh sets last_id back to "0", so the list is fetched again from
                // its start.
                FragmentForShowBrandFavorite.this.mLoadCursorSetting.setParams(new String[]{"last_id", "forecast"},
                        new String[]{"0", "0"}, new String[]{"0", "1"}, new StaticProxyAccurateFlag
                                (FragmentForShowBrandFavorite.this.mBrandFavorite), new StaticProxyNullView
                                (FragmentForShowBrandFavorite.this.mBrandFavorite));
                return false;
            }
        });
        this.mFaceAutoLoadDataView_LinearLay.setOnItemLongClickListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object... params) {
                // The long-pressed item supplies its brand id. A null or empty id opens no dialog.
                String brandid = (String) params[0];
                if (!StringUtil.isEmpty(brandid)) {
                    FragmentForShowBrandFavorite.this.showDeleteDialog(brandid);
                }
                return false;
            }
        });
        this.mFaceAutoLoadDataView_LinearLay.setOnActionClickListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object... aobjParams) {
                // Marks the host activity with skipMainOnFinish before finishing it, after
                // MainActivity has been invoked with 2.
                UserNewFavoriteActivity fa = (UserNewFavoriteActivity) getActivity();
                fa.skipMainOnFinish = true;
                MainActivity.invoke(getActivity(), 2);
                fa.finish();
                return false;
            }
        });
    }

    private void showDeleteDialog(final String brandId) {
        new ConfirmDialog(getFaceContext(), new ConfirmDialog.Listener() {
            @Override
            public void onClick(int flag) {
                // Only flag 1 starts a deletion; any other flag closes the dialog with no request.
                switch (flag) {
                    case 1:
                        delete(brandId);
                        break;

                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Posts act_type "del" and the brand id with the default cookie set. The list is changed only
     * after the server confirms the deletion.
     */
    protected void delete(String id) {
        idNeedDelete = id;
        Map<String, Object> deleteMap = new HashMap<String, Object>();
        deleteMap.put("act_type", "del");
        deleteMap.put("brandId", idNeedDelete);
        RequestParams params = new RequestParams();
        params.setParams(deleteMap);
        params.setCookies(AppSettings.getInstance().getCookies(CookieKeys.DEFAULT));
        isDelete = true;
        HttpClient.getInstance().post(ApiUrls.getInstance ().deleteBrandUrl, new HttpClient.ResponseCallback() {

            @Override
            public void onResponse(int statusCode, String result) {
                isDelete = false;
                // A non-201 HTTP code or an empty body shows the timeout toast. A 201 reply whose
                // JSON status is not 201 changes nothing and shows no message.
                if (statusCode == 201 && !StringUtil.isEmpty(result)) {

                    try {
                        JsonObjectWrapper wrapper = new JsonObjectWrapper(result);
                        int status = wrapper.getInt("status");
                        // The message is read and discarded.
                        wrapper.getString("message");
                        if (status == 201) {
                            List oldList = mFaceAutoLoadDataView_LinearLay.getItems();
                            // The loop walks the original list and removes entries from a copy, so
                            // removing never disturbs the iterator.
                            Iterator iterator = oldList.iterator();
                            List newList = new ArrayList(oldList);
                            while (iterator.hasNext()) {
                                Object obj = iterator.next();
                                // Entries are matched on brand_library_id, not on the id field
                                // used for paging.
                                if (obj instanceof BrandFavorite && ((BrandFavorite) obj).brand_library_id.equals
                                        (idNeedDelete)) {
                                    newList.remove(obj);
                                }
                                // Wrapped rows are unwrapped through getmBasePreLoad_3 and
                                // compared by the same brand_library_id.
                                if (obj instanceof StaticProxyAccurateFlag) {
                                    BrandFavorite brandFavorite = (BrandFavorite) ((StaticProxyAccurateFlag) obj ).
                                            getmBasePreLoad_3();
                                    if (brandFavorite.brand_library_id.equals(idNeedDelete)) {
                                        newList.remove(obj);
                                    }
                                }
                            }
                            mFaceAutoLoadDataView_LinearLay.setItems(newList);
                            mFaceAutoLoadDataView_LinearLay.notifyDataChanged();

                            updateByCount();
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed; the list stays as it was.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(getActivity(), R.string.label_net_timeout);
                }
            }
        }, params);
    }

    /**
     * Runs after a successful delete. For example, with 2 items left and more pages on the server,
     * it loads the next page. With 0 items it only calls setLoading(false), and with 3 or more it
     * does nothing.
     */
    private void updateByCount() {

        if (mFaceAutoLoadDataView_LinearLay.getItems().size() == 0) {
            mFaceAutoLoadDataView_LinearLay.setLoading(false);
        }

        if (mFaceAutoLoadDataView_LinearLay.getItems().size() > 0 && mFaceAutoLoadDataView_LinearLay.getItems().size()
                < 3 && mLoadCursorSetting.hasMore()) {
            /**
             * 当收藏浏览条数小于3时，自动加载
              */
            mLoadCursorSetting.loadNextPage();
        }
    }

    /**
     * Seeds the query with integer zeros for last_id and forecast. It also attaches cookies stored
     * under Urls.COOKIE_KEY, a different key from the one delete uses.
     */
    protected void setUrlnetParam() {
        this.param.put("last_id", Integer.valueOf(0));
        this.param.put("forecast", Integer.valueOf(0));
        List<Cookie> cookieList = AppSettings.getInstance().getCookies(Urls.COOKIE_KEY);
        this.param.setCookies(cookieList);
        this.mLoadCursorSetting.setUrl("http://api.shop.example/cn/favorate_brands");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) ;
        // The view key comes from the face context, and getViewKey returns it.
        setViewKey(getFaceContext().getViewKey());
    }

    @Override
    public void onResume() {
        super.onResume();
        // When another screen has set "isClickFavorite", the cursor goes back to the first page.
        // The flag is then cleared so the reset happens once per setting.
        boolean isClickToShow = PreferenceUtil.getBoolean("isClickFavorite", false);
        if (isClickToShow) {
            this.mLoadCursorSetting.setParams(new String[]{"last_id", "forecast"}, new String[]{"0", "0"},
                    new String[]{"0", "1"}, new StaticProxyAccurateFlag(this.mBrandFavorite),
                    new StaticProxyNullView(this.mBrandFavorite));
            this.mFaceAutoLoadDataView_LinearLay.setLoading(false);
            PreferenceUtil.putBoolean("isClickFavorite", false);
        }
    }

    @Override
    public int getViewKey() {
        return this.viewKey;
    }

    @Override
    public synchronized void setOnTop(boolean isOnTop) {
        // The flag is also passed on to the list once the list exists.
        this.isOnTop = isOnTop;
        if (this.mFaceAutoLoadDataView_LinearLay != null)
            this.mFaceAutoLoadDataView_LinearLay.setListOnTop(isOnTop);
    }

    @Override
    public synchronized boolean isOnTop() {
        // Before initView has run, the base class answers.
        if (this.mFaceAutoLoadDataView_LinearLay != null)
            return this.mFaceAutoLoadDataView_LinearLay.isListOnTop();
        return super.isOnTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = null;
        if (this.mFaceAutoLoadDataView_LinearLay != null) {
            // A view can have only one parent, so the reused list view is detached from its old
            // container before being returned again.
            if ((this.mFaceAutoLoadDataView_LinearLay.getView() != null) && (this.mFaceAutoLoadDataView_LinearLay.getView().getParent() != null))
                ((ViewGroup) this.mFaceAutoLoadDataView_LinearLay.getView().getParent()).removeView(this
                        .mFaceAutoLoadDataView_LinearLay.getView());
            retView = this.mFaceAutoLoadDataView_LinearLay.getView();
        } else {
            // The first call builds everything; later calls reuse the same list and its loaded
            // items.
            initView();
            retView = this.mFaceAutoLoadDataView_LinearLay.getView();
        }
        return retView;
    }

    /**
     * Both arguments are ignored; the result matches newInstance().
     */
    public static Fragment newInstance(int faceAreaIndex, ListItemCallback callback) {
        FragmentForShowBrandFavorite fragment = new FragmentForShowBrandFavorite();
        return fragment;
    }

    public static Fragment newInstance() {
        return new FragmentForShowBrandFavorite();
    }

    @Override
    public boolean setBelieveFaceBaseFragment() {
        // Always returns false for this fragment.
        return false;
    }
}
