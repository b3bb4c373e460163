/*
 * Shows one tab of a brand-group listing as an auto-loading list that requests brand/list/v1 with
 * the tab's parameters. newInstance puts the position and tab type into the arguments. onCreate
 * reads them and derives a view key, onCreateView builds the list container or reuses it, and
 * onActivityCreated applies a negative bottom margin. When the tab has several categories, a
 * category strip is laid over the list. Picking a category rewrites url_name in the shared param
 * builder, reports the choice through mFaceCommCallBack and reloads from the start. Scroll
 * callbacks slide the container 57dp up or back.
 */
package com.fenlezo.tao800.bll.brand;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.framework.dataFaceLoadView.faceEcxeption.DevException;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceContextWrapImp;
import com.fenlezo.framework.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.AutoLoadContainerView;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.facedomain.Brand;

import java.util.List;

public class FragmentForShowBrandGroup extends FaceBaseFragment{
    protected AutoLoadContainerView mFaceAutoLoadDataView_LinearLay;
    protected FaceHttpParamBuilder param;
    protected Brand mBrand;
    /**
     * The entry at index 0 is appended to the network BASE_API to form the request URL.
     */
    public static final String[] BrandUrlKeys = {
            "brand/list/v1",//0
    };
    protected FaceCommCallBack mFaceCommCallBack;
    FaceBaseFragment mFragment;


    /**
     * Logs a fixed event when the back-to-top control is used. It always returns false.
     */
    protected FaceCommCallBack mFaceCommCallBackForTop = new FaceCommCallBack() {
        @Override public boolean callBack(Object[] t) {
            Analytics.onEvent(getActivity(), "returnttp",
                    "s:brand");
            return false;
        }
    };

    protected int position;
    protected LoadCursorSetting mLoadCursorSetting;
    protected String urlKey;
    protected BrandGroupBaseViewPagerFragment.TabType mTabtype;
    public void setFaceCommCallBack(FaceCommCallBack faceCallBack) {
        this.mFaceCommCallBack = faceCallBack;
    }

    protected void initView() {
        FaceContextWrapImp mFaceContextWrapImp;
        // Uses the fragment found in onAttach as the wrapper's context when there is one, and this
        // fragment otherwise.
        if (mFragment == null) {
            mFaceContextWrapImp = new FaceContextWrapImp(getFaceContext());
        } else {
            mFaceContextWrapImp = new FaceContextWrapImp(mFragment);
        }
        int Viewkey;
        // When the host view key is 10003 and this is the first page, the Brand model gets key 3
        // instead of the wrapper's key.
        if (getFaceContext().getViewKey() == 10003
                && position == 0) {
            Viewkey = 3;
        } else {
            Viewkey = mFaceContextWrapImp.getViewKey();
        }
        mBrand = new Brand(Viewkey);
        mBrand.setTabtype(mTabtype);
        param = new FaceHttpParamBuilder();
        mLoadCursorSetting = new LoadCursorSetting<Brand>(1, 1, 20, false,
                true, false, true, null, mBrand, param);
        // The list container is always built with key 13, whatever key the Brand model received
        // above.
        int viewkey = 13;
        // This must run after mBrand, param and mLoadCursorSetting exist, because setUrlnetParam
        // writes into all three.
        setUrlnetParam();
        // mTabtype must already be set from the arguments, since it is dereferenced here and in
        // setUrlnetParam.
        mLoadCursorSetting.setmAnalysisParmObj(mTabtype.id+mTabtype.UrlKey);
        if(mTabtype!=null&&mTabtype.getmTabTypeItems().size()>1){
            mLoadCursorSetting.isHaveCategoty=true;
        }
        mFaceAutoLoadDataView_LinearLay = new AutoLoadContainerView(
                viewkey, mFaceContextWrapImp,
                mLoadCursorSetting, true, false, position);
        if(mTabtype!=null&&mTabtype.getmTabTypeItems().size()>1){
            mLoadCursorSetting.isHaveCategoty=true;
            // The strip is created after the container on purpose. Setting its callback fires
            // index 0 straight away, which writes url_name and calls reLoadFromStart on the
            // container.
            final BrandGroupUpViewCategory brandGroupUpViewCategory=new BrandGroupUpViewCategory(getActivity(),mTabtype.getmTabTypeItems());
            brandGroupUpViewCategory.setFaceCommCallBackForItemViewOnClik(mFaceCommCallBackForItemViewOnClick);
            ((FrameLayout)mFaceAutoLoadDataView_LinearLay.getMainView()).addView(brandGroupUpViewCategory.getMainView(), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            mFaceAutoLoadDataView_LinearLay.setFaceCommCallBackForShowTopView(new FaceCommCallBack() {
                @Override public boolean callBack(Object[] t) {
                    // t[0] carries the scroll direction. True returns the container to
                    // translationY 0 with the taller divider. False slides it up 57dp with the
                    // shorter divider.
                    Boolean isMoveUp = (Boolean) t[0];
                    if (isMoveUp) {
                        ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getMainView(),
                                "translationY", 0f)
                                .setDuration(300).start();
                        brandGroupUpViewCategory.setLineAnimationDown();
                    } else {
                        ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getMainView(), "translationY",
                                -ScreenUtil.dip2px(getActivity(), 57)).setDuration(300).start();
                        brandGroupUpViewCategory.setLineAnimationUp();
                    }
                    return false;
                }
            });
        }else{
            mFaceAutoLoadDataView_LinearLay.setFaceCommCallBackForShowTopView(new FaceCommCallBack() {
                @Override public boolean callBack(Object[] t) {
                    Boolean isMoveUp = (Boolean) t[0];
                    if (isMoveUp) {
                        ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getMainView(),
                                "translationY", 0f)
                                .setDuration(300).start();
                    } else {
                        ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getMainView(), "translationY",
                                -ScreenUtil.dip2px(getActivity(), 57)).setDuration(300).start();
                    }
                    return false;
                }
            });
            // Without a category strip, the analytics key built above is replaced by the
            // "brand_<id>_all" form, and listeners are told "all".
            mLoadCursorSetting.setmAnalysisParmObj("brand_" + mTabtype.id + "_" + "all");
            if(mFaceCommCallBack!=null){
                mFaceCommCallBack.callBack("all");
            }
        }

        // Pushes an on-top state that was set before the container existed.
        if (isOnTop()) {
            mFaceAutoLoadDataView_LinearLay.setOnTop(true);
        }
        mFaceAutoLoadDataView_LinearLay.showBackTop(mFaceCommCallBackForTop);
        mFaceAutoLoadDataView_LinearLay
                .setNoDataCallBack(new FaceCommCallBack() {
                    @Override public boolean callBack(Object[] t) {
                        List list = (List) t[0];
                        if (list.size() == 0) {

                        }
                        return false;
                    }
                });

    }

    /**
     * t[0] is the tapped category index, and an optional t[1] of true suppresses the reload. For
     * example, index 2 of four items with url_name "x" sends "x" to the listener, sets analytics
     * to "brand_<id>_x" and reloads.
     */
    protected FaceCommCallBack mFaceCommCallBackForItemViewOnClick = new FaceCommCallBack() {
        @Override public boolean callBack(Object[] t) {
            if (t != null && t.length > 0) {
                Integer index = (Integer) t[0];
                BrandGroupBaseViewPagerFragment.TabTypeItem mtypeItem = mTabtype.getmTabTypeItems().get(index.intValue());
                // The server parameter takes the item's id, while the listener and analytics key
                // use its url_name.
                param.put("url_name", mtypeItem.id);//设置分类
                if(mFaceCommCallBack!=null){
                    // An item counts as a specific category only when its trimmed showName is not
                    // 全部 and the tab has at least two items. Otherwise "all" is reported.
                    if(!mtypeItem.showName.trim().equals("全部")&&mTabtype.getmTabTypeItems().size()>=2){
                        mFaceCommCallBack.callBack(mtypeItem.url_name);//设置分类
                    } else{
                        mFaceCommCallBack.callBack("all");
                    }
                }
                if(!mtypeItem.showName.trim().equals("全部")&&mTabtype.getmTabTypeItems().size()>=2){
                    mLoadCursorSetting.setmAnalysisParmObj("brand_" + mTabtype.id + "_" + mtypeItem.url_name);
                }else{
                    mLoadCursorSetting.setmAnalysisParmObj("brand_" + mTabtype.id + "_" + "all");
                }
                if (t.length >= 2 && (Boolean) t[1]) {

                } else {
                    mFaceAutoLoadDataView_LinearLay.reLoadFromStart(true);
                }
            }
            return false;
        }
    };


    protected void setUrlnetParam() {
        // Fills the shared param builder that the load cursor sends with every page request.
        param.isSetUserInfo();
        param.setZhe800Filter();
        String headUrl = Tao800API.getNetwork().BASE_API;
        String url =  headUrl + BrandUrlKeys[0];
        param.put("tabid", mTabtype.id);//设置tabid
        // t_dim is sent only when the tab's UrlKey is not empty.
        if (!StringUtil.isEmpty(mTabtype.UrlKey)) {
            param.put("t_dim", mTabtype.UrlKey);//设置UrlKey
        }
        param.put("image_model", "webp");//设置webp
        // Defaults url_name to the first category's id. A category tap later overwrites this key.
        if(mTabtype!=null&&mTabtype.getmTabTypeItems().size()>0){
            param.put("url_name", mTabtype.getmTabTypeItems().get(0).id);//设置全部

        }
        param.put("super", "1");
        param.setUserInfoBoolean();//设置userinfo
        // urlKey is "" after onCreate, so the model receives an empty value.
        mBrand.url_nameForTrue = urlKey;//设置真实url_name
        if (url == null) {
            throw new DevException("没有设置URL，2014120318");
        }
        mLoadCursorSetting.setGetSelfByUrl(url);
    }



    /**
     * Once the container exists it is the source of the on-top state, and the base fragment's flag
     * is used only before then.
     */
    @Override public synchronized boolean isOnTop() {
        if (this.mFaceAutoLoadDataView_LinearLay != null) {
            return mFaceAutoLoadDataView_LinearLay.isOnTop();
        }
        return super.isOnTop();
    }

    @Override public synchronized void setOnTop(boolean isOnTop) {
        // Keeps the flag locally so initView can apply it later, and forwards it right away when
        // the container exists.
        this.isOnTop = isOnTop;
        if (this.mFaceAutoLoadDataView_LinearLay != null) {
            mFaceAutoLoadDataView_LinearLay.setOnTop(isOnTop);
        }
    }

    public static Fragment newInstance(BrandGroupBaseViewPagerFragment.TabType mTabtype, int page,FaceCommCallBack faceCommCallBack) {

        // The position and tab type go into the arguments bundle. The callback is set directly on
        // the instance instead.
        FragmentForShowBrandGroup frag = new FragmentForShowBrandGroup();
        Bundle bundle = new Bundle();
        bundle.putInt("position", page);
        bundle.putSerializable("mTabtype", mTabtype);
        frag.setArguments(bundle);
        frag.setFaceCommCallBack(faceCommCallBack);
        return frag;
    }

    Handler handler;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // For host view key 1, the fragment tagged "2" becomes the context wrapper used in
        // initView.
        if (getFaceContext().getViewKey() == 1) {
            mFragment = (FaceBaseFragment) (getFaceContext()
                    .getSupportFragmentManager().findFragmentByTag("2"));
        }
        handler = new Handler(getActivity().getMainLooper());
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
            mTabtype = (BrandGroupBaseViewPagerFragment.TabType) args
                    .getSerializable("mTabtype");

        }
        // Under view key 1 each page gets a distinct key: position 0 gives 10103 and position 2
        // gives 10303.
        if (getFaceContext().getViewKey() == 1) {
            setViewKey((position + 1) * 100 + 10003);//设置对应的viewKey
        } else {
            setViewKey(getFaceContext().getViewKey());//设置对应的viewKey

        }
        // Defaults urlKey to an empty string so setUrlnetParam never copies null into the model.
        if (urlKey == null) {
            urlKey = "";
        }
        if (urlKey == null) {
            urlKey = "";
        }

    }

    @Override public int getViewKey() {
        return viewKey;
    }

    @Override public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // A retained view may still sit in its old parent. If so, it must be removed first, because
        // a view can have only one parent.
        if (mFaceAutoLoadDataView_LinearLay != null) {
            ViewGroup oldParent = (ViewGroup) mFaceAutoLoadDataView_LinearLay.getMainView()
                    .getParent();
            if (oldParent != null) {
                oldParent.removeView(mFaceAutoLoadDataView_LinearLay
                        .getMainView());
            }
            return mFaceAutoLoadDataView_LinearLay.getMainView();

        } else {
            // The first creation builds the container, and later calls reuse it with its loaded
            // state.
            initView();
            return mFaceAutoLoadDataView_LinearLay.getMainView();

        }

    }


    /**
     * Runs once the main view has layout params from its parent. The cast assumes that parent is a
     * FrameLayout, and the view extends 55dp below its bottom edge.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        ((FrameLayout.LayoutParams)mFaceAutoLoadDataView_LinearLay.getMainView().
                getLayoutParams()).bottomMargin=-ScreenUtil.dip2px(getActivity(),55);

    }

    @Override public boolean setBelieveFaceBaseFragment() {
        return false;
    }


    @Override public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Every call slides the container back to 0. Status 1 scrolls to index 0, status 2 jumps to
     * the top and reloads, and any other value only resets the position.
     */
    public void onTabClick(int status){
        ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getMainView(),
                "translationY", 0f)
                .setDuration(300).start();
        if(status==1){
            mFaceAutoLoadDataView_LinearLay.setSelectIndexByScroll(0);
        }else if(status==2){
            mFaceAutoLoadDataView_LinearLay.setBackToTopAndRefresh();
            mFaceAutoLoadDataView_LinearLay.reLoadFromStart(false);
        }
    }
}
