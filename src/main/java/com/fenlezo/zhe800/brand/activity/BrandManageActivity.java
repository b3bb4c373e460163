/*
 * Shows a paged grid of brand items loaded from a remote endpoint and lets the user pick some and
 * delete them. Edit and cancel switch a selection mode on and off. In that mode, setSelectId and
 * deleteSelectId keep mListForIds in step with the chosen items and recolour the delete button.
 * delete() sends the ids in one GET request. When the server reports success, it drops the
 * matching items from the local list, removes them from FavoriteManager and refills the grid if it
 * got short. isEditModel and mListForIds are shared state, and every path that ends selection mode
 * resets both.
 */
package com.fenlezo.zhe800.brand.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.zhe800.brand.domain.BrandManageItem;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.Callback;
import unnamed.CommonUtils;
import unnamed.CookieManager;
import unnamed.FaceAutoLoadDataView;
import unnamed.FaceItemAdapter;
import unnamed.FaceSession;
import unnamed.FavoriteManager;
import unnamed.JsonResponse;
import unnamed.PrefUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.TitleBar;
import unnamed.AnalysisType;

@NBSInstrumented
public class BrandManageActivity extends FaceHitBaseActivity_2 implements View.OnClickListener {
    public FrameLayout mContentView;

    /**
     * Paging session built in initContentView; updateByCount asks it hasMore and calls
     * loadNextPage on it to top the grid up after a deletion.
     */
    public FaceSession mLoadCursorSetting;

    public BrandManageItem mBrandManageItem;

    public FaceAutoLoadDataView mFaceAutoLoadDataView_LinearLay;

    public TitleBar mBrandManageHeadTitle;

    /**
     * True only while the delete button is shown; showCheckoutBox sets it, and goneCheckoutBox and
     * the data-changed listener clear it.
     */
    public boolean isEditModel = false;

    public Button mDeleteBtn;

    public TextView tv_edit;

    public TextView tv_cancel;

    public ImageView iv_back;

    /**
     * Request parameters for the list load, carrying the cookies for the application domain read
     * once at creation time.
     */
    public RequestParams param;

    /* 删除的的商品列表 */
    public List<String> mListForIds = new ArrayList<String>();

    /* 删除请求进行中 */
    public boolean isDelete = false;

    /**
     * Starts the screen with a bare intent and no extras, so it needs nothing from the caller but
     * a running activity.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, BrandManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns as the last
        // step, so the whole creation falls inside one trace.
        NBSTraceEngine.startTracing(BrandManageActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_manage);
        mContentView = (FrameLayout) findViewById(R.id.fly_content);
        mDeleteBtn = (Button) findViewById(R.id.btn_delete);
        tv_edit = (TextView) findViewById(R.id.tv_brand_manage_edit);
        tv_cancel = (TextView) findViewById(R.id.tv_brand_manage_cancel);
        iv_back = (ImageView) findViewById(R.id.back_btn);
        // The title bar must exist before initContentView, which hands its view to the load view
        // as the header.
        mBrandManageHeadTitle = new TitleBar(this);
        tv_edit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        // Runs after every view lookup because the data-changed listener it installs writes to
        // tv_edit.
        initContentView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initContentView() {
        // The item is built with the view key from getViewKey (18) and passed to the session as
        // its item type.
        mBrandManageItem = new BrandManageItem(getViewKey());

        param = new RequestParams();
        param.setCookies(CookieManager.getInstance().getCookies(Tao800Application.domain));
        // The same param object that just received the cookies goes into the session, so every
        // page request carries them.
        mLoadCursorSetting = new FaceSession<>(6, 1, 40, true,
                true, false, true, "http://zapi.deals.example/cn/f/major_brand/all", mBrandManageItem, param);

        mFaceAutoLoadDataView_LinearLay = new FaceAutoLoadDataView(19,
                new FaceItemAdapter(this), mLoadCursorSetting, true, true);
        mFaceAutoLoadDataView_LinearLay.setTitleBarView(mBrandManageHeadTitle.getView());
        // Returning false from the header callback after opening the scheme link leaves any
        // further handling to the load view.
        mFaceAutoLoadDataView_LinearLay.setOnHeaderClickListener(new Callback() {
            @Override
            public boolean callBack(Object[] objects) {
                SchemeHelper.startFromAllScheme(BrandManageActivity.this, "deals://m.deals.example/mid/brand");
                return false;
            }
        });

        // Any reload or new page ends selection mode first, so selections made on the old data
        // never carry over. The edit toggle then follows the list size: an empty list hides it,
        // and one item or more shows it.
        mFaceAutoLoadDataView_LinearLay.setOnDataChangedListener(new Callback() {
            @Override
            public boolean callBack(Object[] holder) {
                if (isEditModel == true) {
                    isEditModel = false;
                    goneCheckoutBox();
                    mListForIds.clear();
                }
                List data = (List) holder[0];
                if (data.size() == 0) {
                    tv_edit.setVisibility(View.GONE);
                } else {
                    tv_edit.setVisibility(View.VISIBLE);
                }
                return false;

            }
        });
        mFaceAutoLoadDataView_LinearLay.setSpanCount(5);
        // The load view's root is placed inside the fly_content frame from the layout; loading
        // more is enabled only after it is attached.
        mContentView.addView(mFaceAutoLoadDataView_LinearLay.getView());
        mFaceAutoLoadDataView_LinearLay.setLoadMoreEnabled(true);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_brand_manage_edit:
                /* 显示删除按钮 */
                showCheckoutBox();
                break;
            // Cancel clears the chosen ids as well as hiding the button, so the next edit session
            // starts empty.
            case R.id.tv_brand_manage_cancel:
                /* 删除按钮消失 */
                goneCheckoutBox();
                mListForIds.clear();
                break;
            case R.id.back_btn:
                // Checking isFinishing stops a second tap from calling finish again while the
                // screen is already closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.btn_delete:
                // The preference flag is written on every tap, even when nothing is selected and
                // delete() only shows a toast.
                PrefUtil.putBoolean("isClickFavorite", true);
                delete();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /* 显示删除按钮 */
    private void showCheckoutBox() {
        isEditModel = true;
        mDeleteBtn.setVisibility(View.VISIBLE);
        // The button starts grey because no item is selected when edit mode opens; setSelectId
        // turns it red on the first pick.
        mDeleteBtn.setBackgroundResource(R.color.favor_delete_unchecked_bg_color);
        mDeleteBtn.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        // Animating translationY back to 0 undoes the offset that goneCheckoutBox applied, so the
        // button slides back into place.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mDeleteBtn, "translationY", 0).setDuration(300);
        translationY.start();

        tv_edit.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the grid after a deletion. An empty list turns load-more off. A list of 1 to 39
     * items that still has more pages loads the next one. For example, 42 items minus 5 deleted
     * leaves 37, which triggers a load, while 0 items triggers none.
     */
    private void updateByCount() {
        if (mFaceAutoLoadDataView_LinearLay.getDataList().size() == 0) {
            mFaceAutoLoadDataView_LinearLay.setLoadMoreEnabled(false);
        }
        if (mFaceAutoLoadDataView_LinearLay.getDataList().size() > 0 && (mFaceAutoLoadDataView_LinearLay.getDataList().size() < 40) &&
                mLoadCursorSetting.hasMore()) {
            mLoadCursorSetting.loadNextPage();
        }
    }

    /* 删除按钮 */
    public void delete() {
        // With nothing selected, only a toast is shown and no request is sent.
        if (mListForIds.size() == 0) {
            CommonUtils.showToast(this, "请选择要删除的商品");
        } else {
            RequestParams2 builder = new RequestParams2();
            StringBuilder ids = new StringBuilder();
            for (String str : mListForIds) {
                ids.append(",");
                ids.append(str);
            }

            // Every id is written with a leading comma, so dropping the first character gives the
            // list the server gets. For example, ids 12 and 34 build ",12,34", which becomes
            // "12,34". The size check above ensures there is a first character to drop.
            builder.put("ids", ids.deleteCharAt(0).toString());
            final HttpRequester httpRequester = new HttpRequester();
            // Set before the request and cleared as the first step of the response, whatever the
            // outcome.
            isDelete = true;

            NetworkWorker.getInstance().get(ApiUrls.buildUrl(builder.build(), ApiUrls.getUrls().NEW_MAJ_BRAND_REMOVE_COLLECTED), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int internalCode, String data) {

                    isDelete = false;
                    // A non-200 code or an empty body leaves selection mode, forgets the chosen
                    // ids and shows the timeout message.
                    if (200 == internalCode && !StringUtil.isEmpty(data)) {
                        try {
                            JsonResponse response = new JsonResponse(data);
                            int status = response.optInt("status");
                            String message = response.optString("message");
                            int result = response.optInt("result");
                            // Only a result of 1 changes the list. Any other value leaves the
                            // grid, selection mode and chosen ids as they are.
                            if (result == 1) {
                                List data1 = mFaceAutoLoadDataView_LinearLay.getDataList();
                                Iterator i = data1.iterator();
                                // The loop walks the original list but removes from this copy, so
                                // the list being iterated is never changed under its iterator.
                                List list1 = new ArrayList(data1);
                                while (i.hasNext()) {
                                    Object obj = i.next();
                                    BrandManageItem list = (BrandManageItem) obj;
                                    for (String ids : mListForIds) {
                                        if (ids.equals(((BrandManageItem) list).id)) {
                                            // Each item whose id matches a chosen id is removed
                                            // from the copy by object and is also dropped from
                                            // FavoriteManager.
                                            list1.remove(obj);
                                            FavoriteManager.getInstance().removeFavorite(list.id);
                                        }
                                    }
                                }
                                // The filtered copy replaces the grid data; selection mode is then
                                // closed and the ids cleared before updateByCount may load more.
                                mFaceAutoLoadDataView_LinearLay.setData(list1);
                                mFaceAutoLoadDataView_LinearLay.notifyDataChanged();
                                goneCheckoutBox();
                                CommonUtils.showToast(BrandManageActivity.this, message);
                                mListForIds.clear();
                                updateByCount();
                                FavoriteManager.getInstance().refresh();
                            }
                        } catch (Exception e) {
                            // A parse failure also leaves selection mode and clears the ids, but
                            // shows no message.
                            goneCheckoutBox();
                            mListForIds.clear();
                            e.printStackTrace();
                        }
                    } else {
                        goneCheckoutBox();
                        mListForIds.clear();
                        CommonUtils.showToast(BrandManageActivity.this, R.string.label_net_timeout);
                    }
                }
            }, httpRequester);
        }
    }

    /* 从选中的商品删除*/
    public void deleteSelectId(String id) {
        // List.remove drops only the first matching entry, and an id that was never added is
        // ignored.
        if (mListForIds.contains(id)) {
            mListForIds.remove(id);
        }
        // When the last chosen id is removed, the button returns to its grey unselected colours.
        if (mListForIds.size() == 0) {
            mDeleteBtn.setBackgroundResource(R.color.favor_delete_unchecked_bg_color);
            mDeleteBtn.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        }
    }

    /* 删除按钮消失 */
    private void goneCheckoutBox() {
        isEditModel = false;
        // The button's current height is used as the offset so that it slides fully out of place;
        // if it has not been laid out yet, the height is 0 and it does not move.
        int height = mDeleteBtn.getHeight();
        ObjectAnimator tranlationY = ObjectAnimator.ofFloat(mDeleteBtn, "translationY", height).setDuration(300);
        tranlationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is set to GONE only when the slide ends, so the animation stays
                // visible.
                mDeleteBtn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        tranlationY.start();

        tv_cancel.setVisibility(View.GONE);
        tv_edit.setVisibility(View.VISIBLE);
        // The copy shares its item objects with the grid data, so clearing isSelected here resets
        // the real items before the copy is set back and redrawn.
        List data = mFaceAutoLoadDataView_LinearLay.getDataList();
        List temp = new ArrayList(data);
        int count = temp.size();
        for (int i = 0; i < count; i++) {
            BrandManageItem item = (BrandManageItem) temp.get(i);
            item.isSelected = false;
        }
        mFaceAutoLoadDataView_LinearLay.setData(temp);
        mFaceAutoLoadDataView_LinearLay.notifyDataChanged();
    }

    /* 添加删除商品的id */
    public void setSelectId(String id) {
        // Only the first pick recolours the button red with white text. The id is appended without
        // a duplicate check, so each item should call this once per selection.
        if (mListForIds.size() == 0) {
            mDeleteBtn.setBackgroundResource(R.color.brand_background_color_red);
            mDeleteBtn.setTextColor(getResources().getColor(R.color.white));
        }
        mListForIds.add(id);
    }

    @Override
    public boolean isOnTop() {
        return super.isOnTop();
    }

    @Override
    public void setOnTop(boolean isTop) {
        super.setOnTop(isTop);
    }

    @Override
    public AnalysisType getAnalyticsType() {
        // No analytics type is reported for this screen.
        return null;
    }

    @Override
    public int getViewKey() {
        // This key also goes into the BrandManageItem built in initContentView.
        return 18;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onStart() {
        // The state monitor is told of the start before super.onStart, and onStop reports the stop
        // before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(BrandManageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BrandManageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BrandManageActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BrandManageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded for tracing and then passed on unchanged to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, BrandManageActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
}
