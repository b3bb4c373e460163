/*
 * Shows one brand-group tab as a paged list whose header holds a banner, a coupon area and a row
 * of operating modules, each filled by its own network request. onCreate reads the position and
 * tab type from the arguments and registers a login receiver. onCreateView builds the list once
 * through initView, then fires initBanner, initDiscountPaper and initCustomPostion, and reuses
 * that same view on later calls. The selected sub-category index is shared state: the item-click
 * callback changes it and all three loaders read it to choose url_name or brand_tag. Login, phone
 * binding and list refresh all lead back to reloading coupons.
 */
package com.fenlezo.tao800.brand.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.brand.views.BrandCustomOperateView;
import com.fenlezo.tao800.dataFaceLoadView.faceEcxeption.DevException;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.tao800.home.components.AutoScollBanner;
import com.fenlezo.tao800.share.models.facedomain.BrandBanner;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;

import unnamed.AppConfig2;
import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.AutoLoadDataView;
import unnamed.BaseAsyncTask;
import unnamed.CustomPositionData;
import unnamed.DiscountPaperData;
import unnamed.DisplayUtil;
import unnamed.FaceViewHelper;
import unnamed.HttpClient;
import unnamed.ListItemCallback;
import unnamed.ListUtil;
import unnamed.PageState;
import unnamed.PreferenceUtil;
import unnamed.RefreshListener;
import unnamed.RefreshManager;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.TabCategoryView;
import unnamed.ToastUtil;
import unnamed.UrlParams;
import unnamed.UserSession;

public class FragmentForShowBrandGroup extends FaceBaseFragment{

    /**
     * 品牌团列表请求的keys
     */
    public static final String[] BrandUrlKeys = {
            "brand/list/v1"
    };


    protected AutoScollBanner autoScollBanner;
    protected Brand mBrand;
    /**
     * view的实体类
     */
    protected AutoLoadDataView mFaceAutoLoadDataView_LinearLay;
    protected ListItemCallback mFaceCommCallBack;
    /**
     * 参数
     */
    protected UrlParams param;
    /**
     * 参数集
     */
    protected PageState mLoadCursorSetting;
    protected int position;
    protected BrandGroupBaseViewPagerFragment.TabType mTabtype;
    protected String urlKey;
    protected boolean IsSetCustomPositionSuccessful = false;
    protected BrandCustomOperateView mBrandCustomOperateView;
    /**
     * Created together with the fragment, registered through mContext in onCreate and unregistered
     * in onDestroy, so one receiver lives for the whole fragment lifetime.
     */
    protected LoginBroadcastReceiver mLoginBroadcastReceiver = new LoginBroadcastReceiver();




    /**
     * Clears IsTopCategoryUP and re-enables pull-to-refresh so the category callbacks in initView
     * see the header as shown again. It slides the list back to translationY 0 over 300 ms and
     * records an analytics event.
     */
    protected ListItemCallback mFaceCommCallBackForTop = new ListItemCallback() {
        @Override
        public boolean onCallback(Object[] objs) {
            IsTopCategoryUP = false;
            mFaceAutoLoadDataView_LinearLay.setPullEnabled(true);
            ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getView(),"translationY",0f).setDuration(300).start();
            Analytics.onEvent(getActivity(), "returnttp", "s:brand");
            return false;
        }
    };

    /**
     * 展示banner的回调
     */
    protected ListItemCallback mShowBannerCallBack = new ListItemCallback() {
        // Acts only when a banner list has already been fetched and the scrolling banner is GONE.
        // It then passes true as the second argument to showBanners, whereas handleBannerResult
        // passes false for the first display.
        @Override
        public boolean onCallback(Object[] objects) {
            if (bannerList!=null&&bannerList.size()!=0) {
                if (autoScollBanner.getVisibility()==View.GONE) {
                    mBrandCustomOperateView.showBanners(bannerList, true);
                }
            }
            return false;
        }
    };

    /**
     * Position of the selected sub-category in mTabtype's item list, starting at 0. The item-click
     * callback replaces it, and the three loaders read it to pick the item whose id or url_name
     * they send.
     */
    Integer index = 0;
    /**
     * Last list parsed by handleBannerResult, kept so mShowBannerCallBack can show it again
     * without a new request.
     */
    List<BrandBanner> bannerList;
    boolean isGettingBanner = false;
    boolean fromFragmentInit = false;
    /**
     * 刷新banner广告
     */
    protected ListItemCallback mRefreshCallBack = new ListItemCallback() {
        // initView registers this same callback twice, once with addRefreshCallback and once with
        // addRefreshListener. Each call reloads the banner, the coupons and the operating modules
        // using the current index.
        @Override
        public boolean onCallback(Object[] objects) {
            /**
             * 1刷新banner   2刷新优惠券   3 刷新运营位
             */
            initBanner(false);
            initDiscountPaper();
            initCustomPostion();
            return false;
        }
    };

    FaceBaseFragment mFragment;
    private Handler handler;


    /**
     * 获取优惠券列表信息的回调
     */
    private ListItemCallback mGetDisCountPaperCallback = new ListItemCallback() {
        // Set on BrandCustomOperateView as its get-coupon callback; it simply reloads the coupon
        // list with the current tab and index.
        @Override
        public boolean onCallback(Object[] objects) {
            initDiscountPaper();
            return false;
        }
    };
    /**
     * True means no coupon reload is pending. mDiscountPaperRefreshCallback sets it to false, and
     * onResume reloads coupons and sets it back to true once the user is logged in.
     */
    private boolean IsFromLogin = true;

    /**
     * 优惠券领取成功后，是否需要重新刷新优惠券列表，若是，则用此变量标识
     */
    private ListItemCallback mDiscountPaperRefreshCallback = new ListItemCallback() {
        // Only marks a pending reload; the reload itself happens in onResume, after any login
        // screen has returned.
        @Override
        public boolean onCallback(Object[] objects) {
            IsFromLogin = false;
            return false;
        }
    };

    private boolean IsFromBindPhone = false;
    private DiscountPaperData.DiscountPaper paperOne;
    /**
     * 优惠劵领取成功之前需要绑定手机的回调
     */
    private ListItemCallback mBindPhoneCallback = new ListItemCallback() {
        // Stores the coupon in objects[0] and raises IsFromBindPhone so that onResume can claim
        // that coupon after the user returns with a phone number bound.
        @Override
        public boolean onCallback(Object[] objects) {
            IsFromBindPhone = true;
            paperOne = (DiscountPaperData.DiscountPaper) objects[0];
            return false;
        }
    };
    private Context mContext;

    /**
     * 初始化Tab类加载的Fragment
     * @param tabType
     * @param position
     * @param callback
     * @return
     */
    public static Fragment newInstance(BrandGroupBaseViewPagerFragment.TabType tabType,int position,ListItemCallback callback){
        // Position and tab type travel in the arguments Bundle and are read back in onCreate, so
        // they survive the fragment being recreated.
        FragmentForShowBrandGroup fragment=new FragmentForShowBrandGroup();
        Bundle args=new Bundle();
        args.putInt("position",position);
        args.putSerializable("mTabtype",tabType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFaceCommCallBack(ListItemCallback faceCommCallBack){
        this.mFaceCommCallBack=faceCommCallBack;
    }

    //初始化优惠券的数据
    public void initDiscountPaper(){
        // Headers go in RequestParams and query values in RequestParams2. user_type and student
        // are sent as 1 or 0. url_name is UrlKey when mType is 1; otherwise it is the id of the
        // item at index, or empty when there are no items. For example, with mType 2, items A (id
        // 5) and B (id 7) and index 1, url_name is 7.
        RequestParams params = new RequestParams();
        LogUtil.d("hzm","discount url:: "+ToastUtil.getUserAgent());
        params.setUrl(AppSettings.getInstance().getString(RequestParams2.HOST_KEY));
        params.addHeader("User-Agent",ToastUtil.getUserAgent());

        RequestParams2 param = new RequestParams2();
        param.put("user_type", ListUtil.isVip() ? 1 : 0);
        param.put("user_role", ListUtil.getUserRole());
        param.put("student", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
        if (mTabtype.getmTabTypeItems().size()==0) {
            param.put("url_name", mTabtype.mType==1 ? mTabtype.UrlKey : "");
        } else {
            param.put("url_name",mTabtype.mType==1 ? mTabtype.UrlKey : mTabtype.getmTabTypeItems().get(index).id);
        }

        HttpClient.getInstance().get(ApiUrls.buildUrl(param.build(), "http://m.api.shop.example/homepromotion/brand/coupon/v1"),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int status,String content) {
                        // A 200 reply is parsed: the coupon area is updated when at least one
                        // coupon was added and hidden otherwise. A parse exception is only
                        // printed, so the area keeps whatever it showed before.
                        if(status == 200) {
                            try {
                                LogUtil.d("hzm","discount paper return "+content);
                                DiscountPaperData discountData = new DiscountPaperData(content);
                                if(setDiscountPaper(discountData)){
                                    mBrandCustomOperateView.updateDiscountPaperArea(discountData);
                                } else {
                                    mBrandCustomOperateView.hideDiscountPapers();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            LogUtil.d("hzm" , "代金券请求接口失败");
                            mBrandCustomOperateView.hideDiscountPapers();
                        }
                    }
                } ,params);
    }

    /**
     * The area is cleared first, so old coupons never stay when the new list is empty. The method
     * returns false for an empty list or when adding throws; otherwise it returns the result of
     * addDiscountPaper for the whole list.
     */
    public boolean setDiscountPaper(DiscountPaperData discountData){
        //每一次设置优惠券时清空原有数据
        mBrandCustomOperateView.clearDiscountPapers();
        boolean result = false;
        try{
            if (!discountData.getPapers().isEmpty()){
                result = mBrandCustomOperateView.addDiscountPaper(discountData, discountData.getPapers().size());
            }
        }catch (Exception e){
            LogUtil.d("hzm","优惠券模块添加失败"+ e.getMessage().toString());
            e.printStackTrace();
        }
        return result;
    }

    public void initCustomPostion(){
        // Sends the same user fields as initDiscountPaper. The nested ternary gives the same
        // url_name rule: UrlKey for mType 1, else the id of the item at index, or empty when there
        // are no items.
        RequestParams params = new RequestParams();
        params.setUrl(AppSettings.getInstance().getString(RequestParams2.HOST_KEY));
        params.addHeader("User-Agent",ToastUtil.getUserAgent());

        RequestParams2 param2 = new RequestParams2();
        param2.put("user_type", ListUtil.isVip() ? 1 : 0);
        param2.put("user_role", ListUtil.getUserRole());
        param2.put("student", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
        param2.put("url_name", mTabtype.mType==1 ? mTabtype.UrlKey :
                                mTabtype.getmTabTypeItems().size()>0 ? mTabtype.getmTabTypeItems().get(index).id :"");

        try{
            HttpClient.getInstance().get(ApiUrls.buildUrl(param2.build(), "http://m.api.shop.example/homepromotion/brand/v1"),
                    new HttpClient.ResponseCallback() {
                        @Override
                        public void onResponse(int status,String content) {
                            // Every failure path, whether a non-200 status, a parse exception or
                            // an exception thrown by the request call, hides the custom layout
                            // instead of leaving stale modules on screen.
                            if(status == 200) {
                                try {
                                    LogUtil.d("hzm",content);
                                    CustomPositionData positionData = new CustomPositionData(content);
                                    if (!setCustomPosition(positionData)){
                                        LogUtil.d("hzm","添加运营模块失败 ");
                                        mBrandCustomOperateView.hideCustomLayout();
                                    }else{
                                        mBrandCustomOperateView.showCustomLayout();
                                    }
                                } catch (Exception e) {
                                    mBrandCustomOperateView.hideCustomLayout();
                                    LogUtil.d("hzm","运营位初始化失败！！");
                                    e.printStackTrace();
                                }
                            }else{
                                mBrandCustomOperateView.hideCustomLayout();
                            }
                        }
                    } ,params);
        } catch(Exception e){
            LogUtil.d("hzm",String.valueOf(e.getMessage()));
            mBrandCustomOperateView.hideCustomLayout();
            e.printStackTrace();
        }
        // initView leaves the header GONE, so this line is what makes the banner, coupon and
        // module header visible. It runs once the request call has returned, whatever the response
        // turns out to be.
        mBrandCustomOperateView.setVisibility(View.VISIBLE);
    }


    /**
     * Maps each position key to a layout: bt1 to one column, bt2 to two and bt3 to three. Each
     * module gets a running slot number that starts at 1. The loop stops at the first unknown key
     * or at the first add that returns false. For example, keys bt1, bt3, bt9 add slots 1 and 2,
     * then bt9 makes the result false and the caller hides the layout. A null or empty list
     * returns false and does not clear the layout.
     */
    public boolean setCustomPosition(CustomPositionData positionData){
        boolean result = false;
        try {
            if (positionData.getPositions() != null && positionData.getPositions().size() != 0) {
                mBrandCustomOperateView.clearCustomLayout();
                // This local variable hides the fragment's position field inside the loop; it
                // counts module slots, not the tab position.
                int position = 1;
                for (CustomPositionData.CustomPosition customPosition : positionData.getPositions()) {
                    if (customPosition.key.equals("bt1")) {
                        result = mBrandCustomOperateView.addOneColumnModule(customPosition,
                            mTabtype, index, position);
                    } else if (customPosition.key.equals("bt2")) {
                        result = mBrandCustomOperateView.addTwoColumnModule(customPosition , mTabtype ,index ,position);
                    } else if (customPosition.key.equals("bt3")) {
                        result = mBrandCustomOperateView.addThreeColumnModule(customPosition , mTabtype ,index ,position);
                    } else {
                        LogUtil.d("hzm", "运营位key值错误 " + customPosition.key);
                        result = false;
                        break;
                    }
                    if (result == false) {
                        break;
                    }
                    position ++;
                }
            }
        }catch(Exception e){
            LogUtil.d("hzm","运营模块添加失败");
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void initBanner(boolean fromFragmentInit){
        // Only one banner request runs at a time. The flag is raised before the task is started
        // and cleared when the result is handled, so calls in between are dropped rather
        // than queued.
        if(!isGettingBanner){
            isGettingBanner = true;
            // The value is stored on the fragment so that handleBannerResult reads the flag of the
            // call that started the task. When it is true, the banner stays hidden even if data
            // comes back.
            this.fromFragmentInit = fromFragmentInit;
            new BaseAsyncTask(){
                @Override
                protected void onPostExecute(Object o) {
                    handleBannerResult((String)o);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Object doInBackground(Object[] params) {
                    // Runs on a worker thread, so the blocking getSync call inside fetchBanner
                    // stays off the main thread.
                    return fetchBanner((Void[]) params);
                }

                protected String fetchBanner(Void... params) {
                    // brand_tag rules: a null tab sends an empty value, and a non-empty UrlKey
                    // always wins. Otherwise, the item at index supplies its url_name when that is
                    // non-empty. For example, with UrlKey empty and item url_name "x", the value
                    // is "x"; with UrlKey "k", it is "k".
                    RequestParams2 param = new RequestParams2();
                    param.put("image_model", "webp");
                    if (mTabtype==null) {
                        param.put("brand_tag", "");
                    } else if (mTabtype.getmTabTypeItems().size() == 0) {
                        param.put("brand_tag", StringUtil.isEmpty(mTabtype.UrlKey) ? "" : mTabtype.UrlKey);
                    } else {
                        if (StringUtil.isEmpty(mTabtype.getmTabTypeItems().get(index).url_name)) {
                            param.put("brand_tag", StringUtil.isEmpty(mTabtype.UrlKey) ? "" : mTabtype.UrlKey);
                        }else{
                            param.put("brand_tag", StringUtil.isEmpty(mTabtype.UrlKey) ? mTabtype.getmTabTypeItems().get(index).url_name : mTabtype.UrlKey);
                        }
                    }
                    ToastUtil.addCommonParams(param);
                    String result = "";
                    try {
                        result = HttpClient.getInstance().getSync(ApiUrls.buildUrl(param.build(), ApiUrls.getInstance().bannerUrl));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A network exception leaves the empty string, which handleBannerResult treats
                    // as no banner and hides.
                    return result;
                }

                // Called from onPostExecute on the main thread. The busy flag is cleared before
                // parsing, so the next initBanner can start even if parsing throws. The banner is
                // shown only when the list is non-empty, the request did not come from fragment
                // init, and both the operate view and its banner exist.
                protected void handleBannerResult(String result) {
                    super.onPostExecute(result);
                    isGettingBanner = false;
                    if (!StringUtil.isEmpty(result)) {
                        bannerList = (List<BrandBanner>) AppConfig2.parse(result, 155);

                        if (bannerList == null || bannerList.size() == 0 || FragmentForShowBrandGroup.this.fromFragmentInit) {  //无banner广告
                            mBrandCustomOperateView.hideBanner();
                        } else {
                            if(mBrandCustomOperateView != null && mBrandCustomOperateView.banner != null){
                                mBrandCustomOperateView.showBanners(bannerList, false);
                            }
                        }
                    } else {
                        mBrandCustomOperateView.hideBanner();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    public void showBanner(List<BrandBanner> bannerList, boolean justdosomething){
        // Does nothing until initView has created autoScollBanner.
        if(autoScollBanner!=null){
            autoScollBanner.setBanners(bannerList, justdosomething);
        }
    }

    public void hindeBanner(){
        if(autoScollBanner!=null){
            autoScollBanner.setVisibility(View.GONE);
        }
    }






    /**
     * 用于初始化View数据。比如初始化Brand等
     */
    protected void initView() {
        FaceViewHelper vm;
        if (mFragment==null) {
            vm=new FaceViewHelper(getFaceContext());
        }else{
            vm=new FaceViewHelper(mFragment);
        }
        // Brand key 3 is used only for the first tab when the face context's view key is 10003;
        // every other case asks the helper for its brand key.
        int tempKey = (getFaceContext().getViewKey()== 10003 && position==0) ? 3 : vm.getBrandKey();
        mBrand = new Brand(tempKey);
        mBrand.setTabtype(mTabtype);
        param = new UrlParams();
        mLoadCursorSetting = new PageState<>(1, 1, 20, false, true, false, true, null, mBrand, param);
        // Must run after mBrand, param and mLoadCursorSetting exist, because it writes the URL and
        // parameters into them.
        setUrlnetParam();
        // Initial cache arguments. The single-level branch below replaces them with "brand_" plus
        // the tab id, and later item clicks replace them again.
        mLoadCursorSetting.setArgs(new Object[]{mTabtype.id + mTabtype.UrlKey});
        if (mTabtype!=null&&mTabtype.getmTabTypeItems().size()>1) {
            mLoadCursorSetting.hasTabs=true;
        }
        mFaceAutoLoadDataView_LinearLay = new AutoLoadDataView(13, vm, mLoadCursorSetting, true, false,position);
        autoScollBanner = new AutoScollBanner(getActivity());
        // 当列表发生刷新的时候就重新加载banner和优惠券
        mFaceAutoLoadDataView_LinearLay.addRefreshCallback(mRefreshCallBack);
        mFaceAutoLoadDataView_LinearLay.addShowBannerCallback(mShowBannerCallBack);
        mFaceAutoLoadDataView_LinearLay.addRefreshListener(mRefreshCallBack);

        mBrandCustomOperateView = new BrandCustomOperateView(getActivity());
        // 设置刷新优惠券的回调接口
        mBrandCustomOperateView.setmDisCountPaperRefreshCallback(mDiscountPaperRefreshCallback);
        // 设置绑定手机完成出示优惠券的回调接口
        mBrandCustomOperateView.setmBindPhoneCallback(mBindPhoneCallback);
        // 设置获取优惠券的回调接口
        mBrandCustomOperateView.setmGetDisCountPaperCallbcak(mGetDisCountPaperCallback);
        // 添加banner和优惠券
        mFaceAutoLoadDataView_LinearLay.addHeaderView(mBrandCustomOperateView);
        // The header stays hidden until initCustomPostion makes it visible.
        mBrandCustomOperateView.setVisibility(View.GONE);

        // With more than one sub-category, a category bar is laid over the list's FrameLayout
        // root. Scroll events arrive as a Boolean in objects[0]: true slides the list back down
        // and resets the bar, while false slides it up by the brand_animation_height dimension and
        // collapses the bar. Each direction acts only when IsTopCategoryUP actually changes, so
        // repeated events do not restart the animation.
        if (mTabtype!=null&&mTabtype.getmTabTypeItems().size()>1) {//二级及以上的分类
            mLoadCursorSetting.hasTabs=true;
            final TabCategoryView categoryView=new TabCategoryView(getActivity(),mTabtype.getmTabTypeItems());
            categoryView.setItemClickCallback(mFaceCommCallBackForItemViewOnClick);
            ((FrameLayout)mFaceAutoLoadDataView_LinearLay.getView()).addView(categoryView.getView(),new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            mFaceAutoLoadDataView_LinearLay.addCategoryCallback(new ListItemCallback() {
                @Override
                public boolean onCallback(Object[] objects) {
                    if ((Boolean)objects[0]) {
                        if (IsTopCategoryUP) {
                            IsTopCategoryUP = false;
                            // Pull-to-refresh is allowed only while the header is fully shown,
                            // because the value passed is the inverse of IsTopCategoryUP.
                            mFaceAutoLoadDataView_LinearLay.setPullEnabled(!IsTopCategoryUP);
                            ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getView(),"translationY",0f).setDuration(300).start();
                            categoryView.reset();
                        }
                    }else if(!IsTopCategoryUP){
                        IsTopCategoryUP = true;
                        mFaceAutoLoadDataView_LinearLay.setPullEnabled(!IsTopCategoryUP);
                        ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getView(),"translationY",-DisplayUtil.dpToPx(getActivity(),getFaceContext().getResources().getDimension(R.dimen.brand_animation_height))).setDuration(300).start();
                        categoryView.collapse();
                    }
                    return false;
                }
            });

        }else{
            // Same show and hide logic as the multi-level branch, but with no category bar and a
            // fixed 57 dp slide distance.
            mFaceAutoLoadDataView_LinearLay.addCategoryCallback(new ListItemCallback() {
                @Override
                public boolean onCallback(Object[] objects) {
                    if ((Boolean) objects[0]) {
                        if (IsTopCategoryUP) {
                            IsTopCategoryUP = false;
                            mFaceAutoLoadDataView_LinearLay.setPullEnabled(!IsTopCategoryUP);
                            ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getView(), "translationY", 0f).setDuration(300).start();
                        }
                    } else if (!IsTopCategoryUP) {
                        IsTopCategoryUP = true;
                        mFaceAutoLoadDataView_LinearLay.setPullEnabled(!IsTopCategoryUP);
                        ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getView(), "translationY", -DisplayUtil.dpToPx(getActivity(), 57)).setDuration(300).start();
                    }
                    return false;
                }
            });
            mLoadCursorSetting.setArgs(new Object[]{"brand_"+mTabtype.id});

            if (mFaceCommCallBack!=null&&mLoadCursorSetting.hasTabs) {
                mFaceCommCallBack.onCallback("all");
            }
        }
        // Copies onto the new list view any on-top state that was set through setOnTop before the
        // view existed.
        if (isOnTop()) {
            mFaceAutoLoadDataView_LinearLay.setOnTop(true);
        }

        mFaceAutoLoadDataView_LinearLay.addTopCallback(mFaceCommCallBackForTop);
        mFaceAutoLoadDataView_LinearLay.addDataCallback(new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] objects) {
                List datalist=(List)objects[0];
                if (datalist.size()==0) {
                }
                return false;
            }
        });


    }
    /**
     * 用于设置或拼装URL参数
     */
    protected void setUrlnetParam() {
        // begin and end bracket the batch of parameters. url_name starts as the id of the first
        // item, and item clicks later overwrite it with the selected id. t_dim is sent only when
        // UrlKey is non-empty.
        param.clear();
        param.begin();
        // 设置url
        String url = ApiUrls.getInstance().baseUrl + BrandUrlKeys[0];
        param.put("tabid", mTabtype.id);
        if (!StringUtil.isEmpty(mTabtype.UrlKey)) {
            param.put("t_dim", mTabtype.UrlKey);
        }
        param.put("image_model", "webp");
        if (mTabtype!=null&&mTabtype.getmTabTypeItems().size()>0) {
            param.put("url_name", mTabtype.getmTabTypeItems().get(0).id);
        }
        param.put("super", "1");
        param.put("forecast", "1");
        param.end();
        // urlKey is never null here, because onCreate replaces a null value with an empty string.
        mBrand.url_nameForTrue = urlKey;
        if (url == null)
            throw new DevException("没有设置URL，2014120318");
        mLoadCursorSetting.setUrl(url);
    }

    @Override
    public synchronized boolean isOnTop() {
        if (mFaceAutoLoadDataView_LinearLay!=null) {
            return mFaceAutoLoadDataView_LinearLay.isOnTop();
        } else {
            return super.isOnTop();
        }
    }


    @Override
    public synchronized void setOnTop(boolean onTop) {
        LogUtil.d("zp10fragmentforbrand isOnTop="+onTop);
        this.isOnTop=onTop;
        if (mFaceAutoLoadDataView_LinearLay!=null) {
            mFaceAutoLoadDataView_LinearLay.setOnTop(onTop);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getFaceContext().getViewKey()==1) {
            mFragment=(FaceBaseFragment) getFaceContext().getSupportFragmentManager().findFragmentByTag("maintab-" + 2);
        }
        handler=new Handler(getActivity().getMainLooper());
    }

    public void setPosition(int position) {
        this.position=position;
    }
    public void setTabtype(BrandGroupBaseViewPagerFragment.TabType tabtype) {
        this.mTabtype=tabtype;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments=getArguments();
        if (arguments!=null) {
            position=arguments.getInt("position");
            mTabtype=(BrandGroupBaseViewPagerFragment.TabType)arguments.getSerializable("mTabtype");
        }
        if (getFaceContext().getViewKey()==1) {
            setViewKey((position + 1) * 100 + 10003);
        } else {
            setViewKey(getFaceContext().getViewKey());
        }



        if (urlKey==null) {
            urlKey="";
        }
        mContext = getContext();
        registLoginReceiver();

    }

    @Override
    public int getViewKey() {
        return viewKey;
    }

    @Override
    public void onResume() {
        super.onResume();
        //从绑定手机完成返回后用 去领用优惠券
        if (IsFromBindPhone && !StringUtil.isEmpty(UserSession.getUserInfo().getPhoneNumber())){
            IsFromBindPhone =false;
            if (paperOne!=null) {
                LogUtil.d("hzm", "绑定成功领券的");
                mBrandCustomOperateView.claimDiscountPaper(paperOne);
            }else{
                initDiscountPaper();//绑定手机成功如果没有领券则重新刷新一次优惠券
            }
        }
        if(!IsFromLogin && UserSession.isLogin()){
            IsFromLogin = true;
            LogUtil.d("hzm","登陆成功重刷代金券");
            initDiscountPaper();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mFaceAutoLoadDataView_LinearLay != null) {
            if (mFaceAutoLoadDataView_LinearLay.getView()!=null&&mFaceAutoLoadDataView_LinearLay.getView().getParent()!=null) {
                ((ViewGroup)mFaceAutoLoadDataView_LinearLay.getView().getParent()).removeView(mFaceAutoLoadDataView_LinearLay.getView());
            }
        } else {
            initView();
            initBanner(false);
            initDiscountPaper();
            initCustomPostion();
            RefreshListener refreshListener = new RefreshListener() {
                @Override
                public void onRefresh() {
                    LogUtil.d("FragmentForShowBrandGroup", "刷新优惠券...");
                    initDiscountPaper();
                }
            };
            RefreshManager.getInstance().register(refreshListener,"initDiscount");
        }
        return mFaceAutoLoadDataView_LinearLay.getView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }









    @Override
    public boolean setBelieveFaceBaseFragment() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registLoginReceiver in onCreate, so the receiver is registered for exactly
        // the fragment's lifetime.
        unregistLoginReceiver();
    }






    public void onTabClick(int position) {
        // Every tab click first slides the list back to its resting position. Then 1 scrolls to
        // the top, 2 resets the list and turns refreshing off, and any other value does nothing
        // more.
        ObjectAnimator.ofFloat(mFaceAutoLoadDataView_LinearLay.getView(), "translationY", 0f).setDuration(300).start();
        if (position==1) {
            mFaceAutoLoadDataView_LinearLay.scrollToPosition(0);
        }else if(position==2){
            mFaceAutoLoadDataView_LinearLay.reset();
            mFaceAutoLoadDataView_LinearLay.setRefreshable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("hzm","调用了fragment的 onActivityResult");
    }

    /**
     * 二级分类被点击时的回调，args[0]为点击的位置，args[1]为true时不重新加载
     */
    protected ListItemCallback mFaceCommCallBackForItemViewOnClick=new ListItemCallback() {
        @Override
        public boolean onCallback(Object[] objects) {
            // Updates index and url_name, then reports the selection to the outer callback: "all"
            // for the 全部 item or when there are fewer than two items, otherwise the item's
            // url_name. The cache arguments follow the same rule, for example "brand_12_all" or
            // "brand_12_shoes". When objects[1] is true, reloading is skipped; otherwise the three
            // loaders run again for the new index.
            if(objects!=null&&objects.length>0&&mTabtype.getmTabTypeItems().size()>0) {
                index = (Integer)objects[0];
                BrandGroupBaseViewPagerFragment.TabTypeItem tabTypeItem=mTabtype.getmTabTypeItems().get(index);
                param.put("url_name", tabTypeItem.id);
                if (mFaceCommCallBack!=null) {
                    if (tabTypeItem.showName.trim().equals("全部")||mTabtype.getmTabTypeItems().size()<2) {
                        mFaceCommCallBack.onCallback("all");
                    }else{
                        mFaceCommCallBack.onCallback(tabTypeItem.url_name);
                    }
                }
                if (tabTypeItem.showName.trim().equals("全部")||mTabtype.getmTabTypeItems().size()<2) {
                    mLoadCursorSetting.setArgs(new Object[]{"brand_" + mTabtype.id+"_all"});
                }else{
                    mLoadCursorSetting.setArgs(new Object[]{"brand_" + mTabtype.id + "_" + tabTypeItem.url_name});
                }

                boolean isReset = false;
                if (objects.length>=2) {
                    isReset = (Boolean)objects[1];
                }
                if (!isReset) {
                    mFaceAutoLoadDataView_LinearLay.setRefreshable(true);
                    /*
                     * 调用三个初始化接口
                     */
                    initBanner(false);
                    initDiscountPaper();
                    initCustomPostion();
                }
            }
            return false;
        }
    };
    private boolean IsTopCategoryUP = false;


    // 监听登陆状态的广播类
    public class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("hzm", "action " + action + "   " + mTabtype.id);
            if ("broad_user_status_change".equals(action)) {
                if (intent.getBooleanExtra("is_login", false)) {
                    LogUtil.d("hzm", "登陆刷新代金券");
                    initDiscountPaper();
                }
            }
        }
    }


    /**
     * Registers on the context captured in onCreate, so unregistration must use that same context.
     */
    public void registLoginReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("broad_user_status_change");
        mContext.registerReceiver(mLoginBroadcastReceiver,filter);
    }

    public void unregistLoginReceiver(){
            // Called from onDestroy; it must pair with a successful registLoginReceiver, since the
            // receiver is unregistered from the same mContext.
            if (mLoginBroadcastReceiver!=null) {
                LogUtil.d("hzm","unregist login rece "+mTabtype.UrlKey);
                mContext.unregisterReceiver(mLoginBroadcastReceiver);
            }


    }



}
