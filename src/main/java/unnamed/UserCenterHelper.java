/*
 * Builds and refreshes the user-center screen from static shared state: parallel arrays describe
 * local function entries, buildItems turns the visible ones into entities, and mergeModules puts
 * server modules in front and pads the grid. loadUserCenterData fetches remote data, stores it in
 * static fields here and in UserCenterHelper2, then refreshes fixed adapter positions and reloads
 * ads. Since all of it is static, the latest load and the latest buildItems call win for every
 * caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.dsp.DspFetcher;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.user.gsonmodel.UserAlGson;
import com.fenlezo.zhe800.user.gsonmodel.UserCommonIconGson;
import com.fenlezo.zhe800.user.gsonmodel.UserFloatGson;
import com.fenlezo.zhe800.user.gsonmodel.UserListGson;
import com.fenlezo.zhe800.user.gsonmodel.UserNoticeInfo;
import com.fenlezo.zhe800.user.gsonmodel.UserRecommedGson;
import com.fenlezo.zhe800.user.gsonmodel.UserTaoPinSwitchGson;
import com.fenlezo.zhe800.user.gsonmodel.UserTopResGson;
import com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCenterHelper {
    /**
     * Column count of the function grid; padToSpanCount resets it to 4 or 5 on every merge.
     */
    public static int spanCount = 4;
    /**
     * Last list published by mergeModules, the same object buildItems returns; null until the
     * first merge.
     */
    public static ArrayList<FunctionEntity> items;
    /**
     * This and the three arrays below are indexed by function position and must all hold exactly
     * three entries, or getFunctionCount throws.
     */
    public static final String[] functionNames = {
            "电信返流量",
            "问卷调研",
            "我的投诉"
    };


    public static int[] functionIcons = {
            ResDrawables.user_function_dianxin_new,
            ResDrawables.user_function_nps_new,
            ResDrawables.user_function_complant_new
    };

    public static String[] functionLabels = {
            "电信返流量",
            "问卷调研",
            "我的投诉"
    };

    public static boolean[] functionVisible = {
            false,
            false,
            false
    };

    /**
     * Replaced on the UI thread by loadUserCenterData when the loader returns a non-null list;
     * mergeModules reads it.
     */
    public static List<UserAlGson> userAlList = new ArrayList<UserAlGson>();// 个人中心多图分区


    public static void onTopRes(UserCenterFragmentV2 _this, UserTopResGson userTopResGson) {
        sendTopResBroadcast(_this,userTopResGson);

    }

    /**
     * 设置广告
     */
    public static void showDspAds(Context context, final RecyclerView recyclerView) {
        loadDspAds(context, recyclerView);
    }

    /**
     * Flattens every module of every userAlList entry, in order, and inserts them at the front of
     * temp so server modules come before local functions; temp is then padded in place and stored
     * as items, so later edits to it also show through items.
     */
    public static void mergeModules(ArrayList<FunctionEntity> temp) {
        ArrayList<FunctionEntity> tempList = new ArrayList<FunctionEntity>();
        for (UserAlGson userAl : UserCenterHelper.userAlList) {

            for (UserAlGson.Module module : userAl.module) {
                FunctionEntity functionEntity = FunctionEntityFactory.fromModule(module);

                tempList.add(functionEntity);
            }
        }
        temp.addAll(0, tempList);

        padToSpanCount(temp);
        items = temp;
    }


    /**
     * Always requests the footer ad slot; the header slot is requested only when the saved
     * operation template has no non-empty array under the personal-page key. Height keeps a
     * 750:140 ratio with integer division, e.g. width 1080 gives 1080*140/750 = 201.
     */
    public static void loadDspAds(Context context, final RecyclerView recyclerView) {
        boolean isFindDsp = false;

        if (!TextUtils.isEmpty(UserCenterHelper2.operationTemplate)) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(UserCenterHelper2.operationTemplate);
                JsonArrayWrapper adArray = null;
                // A missing key leaves adArray null and a parse error is caught, so both count as
                // no template and the header ad is fetched.
                if (json.has("/homepromotion/personal/v2"))
                    adArray = new JsonArrayWrapper(json.optString("/homepromotion/personal/v2"));

                if (adArray != null && adArray.length() > 0)
                    isFindDsp = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //如果没有dsp的运营模板，那么就独立加载定位的广告位
        if (!isFindDsp) {
            int width = ScreenUtil.getWidth();
            int height = width * 140 / 750;
            DspFetcher fetcher = new DspFetcher();
            fetcher.fetchEmbedAd(context, "adgrzx1", width, height, new DspFetcher.DspAdCallback() {
                @Override
                public boolean onAdReady(View view) {
                    // Returns false without placing the view when the list or its adapter is gone;
                    // otherwise the adapter must be a UserCenterAdapter or the cast throws.
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        ((UserCenterAdapter) recyclerView.getAdapter()).setHeaderView(view);
                        recyclerView.getAdapter().notifyItemChanged(5);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        int width = ScreenUtil.getWidth();
        int height = width * 140 / 750;
        DspFetcher fetcher = new DspFetcher();
        fetcher.fetchEmbedAd(context, "adgrzx2", width, height, new DspFetcher.DspAdCallback() {
            @Override
            public boolean onAdReady(View view) {
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    ((UserCenterAdapter) recyclerView.getAdapter()).setFooterView(view);
                    recyclerView.getAdapter().notifyItemChanged(9);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * Chooses 4 columns when GridSpanSizeLookup.isFullSpan accepts the count, else 5, and appends
     * invisible empty entities until the size is a multiple of that. Example with 4 columns: 7
     * items gives 7 % 4 = 3, so 4 - 3 = 1 pad and 8 items; 8 items gives remainder 0 and no pads.
     */
    public static void padToSpanCount(ArrayList<FunctionEntity> temp) {
        int functionCount = temp.size();
        GridSpanSizeLookup.overrideSpanCount = functionCount;
        spanCount = 4;
        spanCount = GridSpanSizeLookup.isFullSpan(functionCount) ? 4 : 5;
        int size = temp.size();
        int currentCount = size % spanCount;
        int target = currentCount == 0 ? 0 : spanCount - currentCount;
        for (int i = 0; i < target; i++) {
            FunctionEntity pad = FunctionEntityFactory.createEmpty();
            pad.setVisible(false);
            temp.add(i + size, pad);
        }
    }

    /**
     * Walks function indexes 0 to 2, keeps entities the factory marks visible and drops the rest,
     * whose subtitle change is lost with them; mergeModules then prepends modules, pads, and
     * publishes this same list to items.
     */
    public static List<FunctionEntity> buildItems(boolean mKYJ) {
        ArrayList<FunctionEntity> temp = new ArrayList<>();
        UserCenterConfig.logSwitchStates();
        int count = getFunctionCount();
        for (int i = 0; i < count; i++) {
            FunctionEntity entity = FunctionEntityFactory.fromIndex(i);
            if (entity.isVisible()) {
                temp.add(entity);
            } else {
                entity.setSubtitle("不用响应");
            }
        }

        mergeModules(temp);
        return temp;
    }

    /**
     * Checks that all four arrays share one length of exactly 3 before any index is used.
     */
    public static int getFunctionCount() {
        if (functionIcons.length != functionLabels.length ||
                functionIcons.length != functionVisible.length ||
                functionVisible.length != 3 ||
                functionVisible.length != functionNames.length) {
            throw new IllegalStateException("UserFunctions need same length!");
        }
        return functionIcons.length;
    }


    /**
     * Positions 1 to 7 map to layout resources; 6 falls through to 7's, and 0 or anything above 7
     * falls back to position 1's, e.g. 6 and 7 both give new_z5, 0 gives new_z0.
     */
    public static int getLayoutRes(int position) {
        switch (position) {
            case 1:
                return ResDrawables.new_z0_user_center;
            case 2:
                return ResDrawables.new_z1_user_center;
            case 3:
                return ResDrawables.new_z2_user_center;
            case 4:
                return ResDrawables.new_z3_user_center;
            case 5:
                return ResDrawables.new_z4_user_center;
            case 6:

            case 7:
                return ResDrawables.new_z5_user_center;
            default:
                return ResDrawables.new_z0_user_center;
        }
    }

    /**
     * 加载个人中心数据
     * @param usercenterFragmentV2
     * @param recyclerView
     */
    public static void loadUserCenterData(final UserCenterFragmentV2 usercenterFragmentV2, final RecyclerView recyclerView) {
        // A logged-out user has any stored partner binding type cleared before data loads.
        if (!Tao800Application.isUserLoggedIn()) {
            PreferenceUtil.putString("bind_partner_type", "");
        }

        recyclerView.getAdapter().notifyItemChanged(0);

        // The loader runs through Application.execute and reports through the callback; the order
        // counts below are requested right away, without waiting for it.
        Application.execute(new UserCenterDataLoader(usercenterFragmentV2.getActivity(),
                new UserCenterDataLoader.Callback() {
                    @Override
                    public void onDataLoaded(final List<UserAlGson> tempAls, final UserNoticeInfo tNoticeInfo, final UserRecommedGson tRecommendGson,
                                  final UserTaoPinSwitchGson tpSwitch, final UserFloatGson floatInfo, final String templateStr, final UserTopResGson _UserTopResGson,final HashMap<String,UserCommonIconGson> mCommonIcons,List<UserListGson> userLists) {
                        // A non-null userLists result is handled alone: only position 10 is
                        // refreshed and every other value from this call is ignored. Both UI posts
                        // need the list's context to be an Activity.
                        if (userLists != null) {
                            ((Activity) recyclerView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.getAdapter().notifyItemChanged(10);
                                }
                            });
                            return;
                        }
                        UserCenterConfig.yunyingEnabled = Tao800Application.isTestMode;
                        UserCenterConfig.reviewEnabled = true;
                        UserCenterConfig.complaintEnabled = !TextUtils.isEmpty(Tao800Application.pendingScheme);
                        ((Activity) recyclerView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Most values only replace the shared copies when non-null, so a
                                // part missing from this load keeps the previous data.
                                if (tempAls != null) {
                                    userAlList = tempAls;
                                }
                                if (tNoticeInfo != null) {
                                    UserCenterHelper2.noticeInfo = tNoticeInfo;
                                }
                                if (tRecommendGson != null)
                                    UserCenterHelper2.recommend = tRecommendGson;
                                if (tpSwitch != null)
                                    //更新拼购开关
                                    UserCenterHelper2.taoPinSwitch = tpSwitch;
                                if(floatInfo != null){
                                    UserCenterHelper2.floatInfo = floatInfo;
                                    // 运营模版接口回调后，显示出浮块图标
                                    usercenterFragmentV2.showFloatView(floatInfo);
                                }

                                // The template is saved before showDspAds runs below, so the ad
                                // check reads this load's template.
                                if (!TextUtils.isEmpty(templateStr)) {
                                    UserCenterHelper2.operationTemplate = templateStr;
                                }
                                // Unlike the fields above, topRes and commonIcons are overwritten
                                // even with null.
                                UserCenterHelper2.topRes = _UserTopResGson;
                                if(UserCenterHelper2.topRes != null && !UserCenterHelper2.topRes.isEmpty()) {
                                    onTopRes(usercenterFragmentV2, _UserTopResGson);
                                }
                                UserCenterHelper2.commonIcons = mCommonIcons;
                                recyclerView.getAdapter().notifyItemChanged(1);
                                recyclerView.getAdapter().notifyItemChanged(9);
                                recyclerView.getAdapter().notifyItemChanged(4);
                                recyclerView.getAdapter().notifyItemChanged(5);
                                recyclerView.getAdapter().notifyItemChanged(2);
                                recyclerView.getAdapter().notifyItemChanged(8);

                                recyclerView.getAdapter().notifyItemChanged(7);
                                UserCenterConfig.bindGridAdapter(recyclerView);
                                // Each load requests the footer ad again and, without a template,
                                // the header ad too.
                                showDspAds(recyclerView.getContext(), recyclerView);
                            }
                        });
                    }
                }));
        UserCenterHelper2.loadOrderCounts(recyclerView);
    }



    /**
     * Sends an intent carrying only the action, without the top resource data; nothing is sent if
     * the fragment has no activity or it is finishing.
     */
    public static void sendTopResBroadcast(UserCenterFragmentV2 _this,UserTopResGson userTopResGson) {

        Intent intent = new Intent();
        intent.setAction("TOP_RES_BROADCAST_ACTION");

        Activity activity = _this.getActivity();
        if(activity == null || activity.isFinishing()){
            return;
        }
        activity.sendBroadcast(intent);
    }


}
