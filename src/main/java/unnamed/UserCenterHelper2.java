/*
 * Static helpers for the user-center screen: shared static fields hold the notice, recommendation,
 * operation template and other data, and the bind and show methods read them into view holders.
 * Order counts are fetched over the network, turned into badge strings keyed by order state,
 * handed to the adapter as its callback, and adapter position 2 is then redrawn. A 401 response
 * logs the user out and opens the login page, and the isLoginRedirecting flag blocks repeats for
 * 30 seconds. Most view updates depend on the login state, and the is_user_open preference, which
 * defaults to true, can hide the user area and the message badge. The dialog and guide helpers act
 * only while UserCenterFragmentV2.isOnUserCenter is true.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.operation.templates.views.headers.UserOperationTemplateHeader;
import com.fenlezo.zhe800.common.share.components.CircleImageView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.gsonmodel.UserCommonIconGson;
import com.fenlezo.zhe800.user.gsonmodel.UserFloatGson;
import com.fenlezo.zhe800.user.gsonmodel.UserListGson;
import com.fenlezo.zhe800.user.gsonmodel.UserNoticeInfo;
import com.fenlezo.zhe800.user.gsonmodel.UserRecommedGson;
import com.fenlezo.zhe800.user.gsonmodel.UserTaoPinSwitchGson;
import com.fenlezo.zhe800.user.gsonmodel.UserTopResGson;
import com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2;

import java.util.HashMap;
import java.util.List;

/**
 * Every member is static. Each bind method hides its section when its static field is null or
 * empty, so it can run before any data arrives.
 */
public class UserCenterHelper2 extends UserCenterHelper {

    public static UserNoticeInfo noticeInfo; // 个人中心 公告
    public static UserRecommedGson recommend; // 个人中心 为你推荐
    public static List<UserListGson> userList;
    public static UserTopResGson topRes;
    public static UserFloatGson floatInfo;
    public static HashMap<String, UserCommonIconGson> commonIcons;
    public static UserTaoPinSwitchGson taoPinSwitch;
    public static String operationTemplate;

    /**
     * Holds the last nickname written by showNickName. It starts as an empty string, not null.
     */
    public static String nickName = "";

    /**
     * Returns at once when the user center is not current. Otherwise it posts a task to the UI
     * thread that asks PushDialogUtil to show its push dialog with the "user" values after one
     * second. The preference read on the first line is only logged.
     */
    public static void showSystemNotifyDialog(final FragmentActivity activity){
        LogUtil.d("lisi-log", PreferenceUtil.getBoolean("system_notification_open", false) + "");

        if (!UserCenterFragmentV2.isOnUserCenter) {
            // 已不在个人中心时不弹窗
            return;
        }
        LogUtil.debug("zhangsan", "showSystemNotifyDialog ...");

        // Posting through the decor view runs the task on the UI thread after 1000 ms.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushDialogUtil.showPushDialogIfNeeded(activity, "user", "user");
            }
        }, 1000);
    }


    /**
     * Returns true only when the user center is current and the GUIDE_SHOWN flag in PREFS_NAME is
     * still false. That flag defaults to false and is not set here.
     */
    public static boolean showGuideIfNeeded(final FragmentActivity activity) {
        if (!UserCenterFragmentV2.isOnUserCenter) {
            return false;
        }
        boolean hasShowedNoviceGuide = PreferenceUtil.getPrefsBoolean(PrefKeys.PREFS_NAME, ConfigKeys.GUIDE_SHOWN, false);
        if (!hasShowedNoviceGuide) {
            // 未显示过时延迟投递一个空任务
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 700);
            return true;
        }

        return false;
    }



    /**
     * 请求订单数量
     */
    public static void loadOrderCounts(final RecyclerView recyclerView) {
        // The cast expects the list's adapter to be a UserCenterAdapter. Any other adapter type
        // throws ClassCastException.
        UserCenterAdapter adapter = (UserCenterAdapter) recyclerView.getAdapter();

        requestOrderCounts(recyclerView, adapter);
    }

    /**
     * 请求订单数量
     */
    public static void requestOrderCounts(final RecyclerView recyclerView, final UserCenterAdapter adapter) {
        HttpRequester requester = new HttpRequester();

        // Logged-out users skip the network call. Clearing the callback and refreshing position 2
        // hides the order badges.
        if (!Tao800Application.isUserLoggedIn()) {
            // 用户未登录, 不需要取数
            adapter.setCallback(null);
            adapter.notifyItemChanged(2);
            return;
        }

        // Every branch of this callback ends by setting the adapter callback, either to the map or
        // to null, and notifying position 2, so that row is always redrawn.
        NetworkWorker.getInstance().get(NetworkUtils.getNetwork().USER_ORDER_COUNT_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String responseStr) {
                LogUtil.d("UserCenterActivity getOrderCount, status = "
                        + responseCode + " result = " + responseStr);
                // Only a 200 status with a non-empty body is parsed. Any other status goes to
                // handleRequestError.
                if (responseCode == 200 && !StringUtil.isEmptyString(responseStr)) {
                    SparseObjectMap<String> orderCountMap = new SparseObjectMap<String>();
                    try {
                        int orderState;
                        int count;
                        // The body is read as a JSON array of objects with orderState and count
                        // fields. A parse failure falls into the catch below and clears the
                        // badges.
                        JsonArrayWrapper array = new JsonArrayWrapper(responseStr);
                        for (int i = 0; i < array.length(); i++) {
                            JsonObjectWrapper obj = array.getObject(i);
                            orderState = obj.optInt("orderState", -1);
                            // Only states 88, 1, 2, 3 and 1001 are kept. An entry with no
                            // orderState defaults to -1 and is skipped.
                            if (!(orderState == 88 || orderState == 1
                                    || orderState == 3 || orderState == 2 || orderState == 1001)) {
                                continue;
                            }
                            count = obj.optInt("count", 0);
                            // Counts are capped for display: 12 becomes "9+" and 4 becomes "4". A
                            // count of 0 or less adds no entry, so that state gets no badge.
                            if (count > 9) {
                                orderCountMap.insert(orderState, "9+");
                            } else if (count > 0) {
                                orderCountMap.insert(orderState, String
                                        .valueOf(count));
                            }
                        }
                        // The map is empty when no kept state had a positive count, and this case
                        // is treated the same as no data.
                        if (orderCountMap.getSize() == 0) {
                            LogUtil.debug("zhangsan", "个人中心木有拿到各类订单的数量");
                            adapter.setCallback(null);
                            adapter.notifyItemChanged(2);
                            return;
                        }
                        adapter.setCallback(orderCountMap);
                        adapter.notifyItemChanged(2);
                        // Returning here skips the reset below, so that reset runs only after an
                        // exception.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.setCallback(null);
                    adapter.notifyItemChanged(2);
                } else {
                    handleRequestError(recyclerView, responseCode);
                    adapter.setCallback(null);
                    adapter.notifyItemChanged(2);
                }
            }

        });
    }

    /**
     * Only a 401 status has any effect. Other error codes are ignored here.
     */
    public static void handleRequestError(final RecyclerView recyclerView, int responseCode) {
        handleUnauthorized(recyclerView, responseCode); /* 请求订单过程中token失效，需要重新登录 */
    }


    /**
     * 是否正在重定向到登录页
     */
    public static boolean isLoginRedirecting = false;

    /**
     * Returns the value it stores, so a caller can use the call inline.
     */
    public static boolean setLoginRedirecting(boolean b) {
        isLoginRedirecting = b;
        return b;
    }

    /**
     * 处理请求返回401的情况
     */
    public static void handleUnauthorized(final RecyclerView recyclerView, int responseCode) {
        // The flag makes repeated 401 responses trigger only one logout and one login page until
        // the flag is cleared.
        if (responseCode == 401 && !isLoginRedirecting) {
            // token失效，跳转登录页
            isLoginRedirecting = true;
            /* 退出帐号 */
            Tao800Application.clearLoginState();
            // Together with the line above, this drops the local session before the login page is
            // opened from the list's context.
            UserAccountUtils.logout();
            SchemeHelper.login(recyclerView.getContext());
            // 延迟30秒再允许下一次重定向
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread 30 000 ms after the redirect. Until then, any further
                    // 401 response does nothing.
                    setLoginRedirecting(false);
                }

            }, 30 * 1000);
            return;
        }
    }

    /**
     * 显示公告数据
     */
    public static void showNotice(final Activity activity, NoticeViewHolder holder) {
        bindNotice(holder);
    }

    public static void showOperationTemplate(final Activity activity, AdItemViewHolder holder) {
        // A new header is built from the shared operationTemplate string on every call. Removing
        // the old views first keeps only one header in the layout when the holder is bound again.
        UserOperationTemplateHeader header = new UserOperationTemplateHeader(activity, "", operationTemplate);
        holder.operationLayout.removeAllViews();
        holder.operationLayout.addView(header);
    }

    /**
     * 显示订单数
     */
    public static void showOrderCounts(final Activity activity, OrderHolder holder, SparseObjectMap<String> counts) {
        // For a logged-out user null is passed, which hides all four badges even if counts were
        // supplied.
        if (Tao800Application.isUserLoggedIn()) {
            /* 有登录，显示订单数量 */
            bindOrderCounts(counts, holder);
        } else {
            /* 未登录，隐藏订单数量 */
            UserCenterHelper2.bindOrderCounts(null, holder);
        }
    }

    /**
     * 显示“为你推荐”数据
     */
    public static void showRecommend(final Activity activity, RecommendHeaderHolder holder) {
        bindRecommend(holder);
    }

    /**
     * 主动刷新本地数据
     */
    public static void refreshUserInfo(final Activity activity, final UserCenterFragmentV2 fragment, final UserInfoHolder holder, final int level) {
        // 本地用户数据刷新
        if (Tao800Application.isUserLoggedIn()) {
            /* 已登录用户 */
            // 用户头像
            holder.nickNameView.setVisibility(View.VISIBLE);
            holder.loginTip.setVisibility(View.GONE);
            holder.guestLayout.setVisibility(View.GONE);
            // The head image loads asynchronously, and its border is set only once the bitmap
            // arrives.
            loadHeadImage(fragment, holder, holder.headImage);
            // The level comes from the caller. showUserLevel leaves the icon as it was when no
            // resource matches the level.
            showUserLevel(level, holder.levelView);
            // 用户昵称
            UserCenterHelper2.showNickName(holder.nickNameView);

            // 资料入口
            showProfileEntry(holder.profileEntry);

            holder.profileLayout.setVisibility(View.VISIBLE);
        } else {
            /* 游客用户 */
            /* 取消边框和颜色 */
            holder.headImage.setBorderWidth(0);
            // The guest state resets the avatar border and image so that a previously loaded
            // avatar does not stay on screen.
            holder.headImage.setBorderColor(Color.BLACK);
            holder.headImage.setImageResource(DrawableIds.default_user_header);
            holder.nickNameView.setVisibility(View.GONE);
            holder.loginTip.setVisibility(View.GONE);
            holder.guestLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the profile area's space in the layout.
            holder.profileLayout.setVisibility(View.INVISIBLE);

            holder.nickNameView.setText("");
            // Guests pass level 0. If 0 maps to no icon, the level view keeps its previous state.
            showUserLevel(0, holder.levelView);
        }

        // The real-name tag shows only for a logged-in user whose user_has_real_name flag is false
        // or unset.
        if (Tao800Application.isUserLoggedIn() && !PreferenceUtil.getPrefsBoolean(PrefKeys.PREFS_NAME, "user_has_real_name", false)) {
            holder.realNameTag.setVisibility(View.VISIBLE);
        } else {
            holder.realNameTag.setVisibility(View.GONE);
        }

        // When is_user_open is false this overrides both branches above and hides the whole user
        // area, so this check has to stay last.
        if (!PreferenceUtil.getBoolean("is_user_open", true)) {
            holder.guestLayout.setVisibility(View.GONE);
            holder.nickNameView.setVisibility(View.GONE);
            holder.loginTip.setVisibility(View.GONE);
            holder.realNameTag.setVisibility(View.GONE);
            holder.userLayout.setVisibility(View.GONE);
            holder.profileLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.userLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示资料入口
     */
    public static void showProfileEntry(TextView profileEntry) {
        // Resets USER_HAVE_BABY to false on every call before setting the fixed label.
        PreferenceUtil.putBoolean("USER_HAVE_BABY", false);
        profileEntry.setText("资料 >");
    }

    /**
     * 显示用户等级标识
     *
     */
    public static void showUserLevel(int level, ImageView levelIconView) {
        LogUtil.debug("zhangsan", "---> 刷新用户等级 ---> " + level);

        // A resource id of zero means there is no icon for that level. The view's visibility and
        // image are then left unchanged.
        int iconId = UserCenterHelper.getLayoutRes(level);
        if (iconId != 0) {
            levelIconView.setVisibility(View.VISIBLE);
            levelIconView.setImageResource(iconId);
        }
    }

    /**
     * 更新公告数据
     */
    public static void bindNotice(NoticeViewHolder holder) {
        // A null notice or an empty notice text hides the whole section.
        if (noticeInfo == null || TextUtils.isEmpty(noticeInfo.notice)) {
            holder.noticeLayout.setVisibility(View.GONE);
            return;
        }
        holder.noticeLayout.setVisibility(View.VISIBLE);
        holder.noticeText.setText(noticeInfo.notice);

        // The shown text is also saved under user_notice in PREFS_NAME.
        PreferenceUtil.putPrefsString(PrefKeys.PREFS_NAME, "user_notice", noticeInfo.notice);
    }

    /**
     * 更新为你推荐最新数据
     */
    public static void bindRecommend(RecommendHeaderHolder holder) {
        // Whether the section appears depends only on a non-empty URL. The label controls only the
        // title and its background.
        if (recommend == null || TextUtils.isEmpty(recommend.getUrl())) {
            holder.layout.setVisibility(View.GONE);
            return;
        }
        holder.layout.setVisibility(View.VISIBLE);
        String label = recommend.getLabel();
        if (TextUtils.isEmpty(label)) {
            holder.titleView.setVisibility(View.GONE);
            // The background becomes INVISIBLE, not GONE, so the layout keeps its size when there
            // is no label.
            holder.background.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.background.setVisibility(View.VISIBLE);
            holder.titleView.setText(label);
        }
    }

    /**
     * 加载用户头像
     */
    public static void loadHeadImage(UserCenterFragmentV2 fragment, UserInfoHolder holder, final CircleImageView headImage) {
        // The image URL comes from the user_head_view preference. On failure the default avatar is
        // shown and the border is left unchanged.
        ImageLoadHelper.loadBitmap(headImage.getContext(), PreferenceUtil.getString("user_head_view"), new ImageLoadHelper.BitmapCallback() {

            @Override
            public void onLoadSuccess(Bitmap result) {
                headImage.setImageBitmap(result);
                headImage.setBorderColor(Color.WHITE);
                headImage.setBorderWidth(4);
            }

            @Override
            public void onLoadFailed(Throwable e) {
                headImage.setImageResource(DrawableIds.default_user_header);
            }
        });
    }

    /**
     * 显示用户昵称
     */
    public static String showNickName(TextView nickNameTextView) {
        String userName = PreferenceUtil.getString("NICK_NAME_SETTING");
        // Assigns the shared nickName field and sets the text in one step. The same string is
        // returned.
        nickNameTextView.setText(nickName = userName);
        return userName;
    }

    /**
     * 显示消息数量
     */
    public static void showMessageCount(boolean messageUnread, int messageNumber, TextView numberCount, FrameLayout numberBg) {
        // For example, 150 unread messages show "99+" at size 6 and 5 show "5" at size 8. A count
        // of 0 or less hides the number even when messageUnread is true.
        if (messageUnread) {
            if (messageNumber > 99) {
                numberCount.setVisibility(View.VISIBLE);
                numberCount.setText("99+");
                numberCount.setTextSize(6);
            } else if (messageNumber > 0) {
                numberCount.setVisibility(View.VISIBLE);
                numberCount.setText(String.valueOf(messageNumber));
                numberCount.setTextSize(8);
            } else {
                numberCount.setVisibility(View.GONE);
                numberCount.setText("");
            }
        } else {
            numberCount.setVisibility(View.GONE);
            numberCount.setText("");
        }

        // The is_user_open preference overrides the branch above: when it is false, both the badge
        // background and the count are hidden.
        if (!PreferenceUtil.getBoolean("is_user_open", true)) {
            numberBg.setVisibility(View.GONE);
            numberCount.setVisibility(View.GONE);
            numberCount.setText("");
        } else {
            numberBg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示订单数
     */
    public static void bindOrderCounts(SparseObjectMap<String> orderCountMap, OrderHolder holder) {
        // A null or empty map hides all four badges and keeps their space in the layout.
        if (orderCountMap == null || orderCountMap.getSize() == 0) {
            holder.payCountView.setVisibility(View.INVISIBLE); // 应该隐藏
            holder.shipCountView.setVisibility(View.INVISIBLE);
            holder.receiveCountView.setVisibility(View.INVISIBLE);
            holder.refundCountView.setVisibility(View.INVISIBLE);
            return;
        }

        LogUtil.debug("zhangsan", "showOrHideOrderCounts orderCountMap: " + orderCountMap.toString());
        // Keys 1, 2, 3 and 1001 map to the pay, ship, receive and refund badges. Any other key in
        // the map is not shown here.
        if (orderCountMap.indexOfKey(1) >= 0) {
            holder.payCountView.setVisibility(View.VISIBLE); // 有值才显示
            String count = orderCountMap.get(1);
            holder.payCountView.setText(count);
        } else {
            holder.payCountView.setVisibility(View.INVISIBLE); // 有值才显示
        }

        if (orderCountMap.indexOfKey(2) >= 0) {
            holder.shipCountView.setVisibility(View.VISIBLE); // 有值才显示
            String count = orderCountMap.get(2);
            holder.shipCountView.setText(count);
        } else {
            holder.shipCountView.setVisibility(View.INVISIBLE);
        }

        if (orderCountMap.indexOfKey(3) >= 0) {
            holder.receiveCountView.setVisibility(View.VISIBLE); // 有值才显示
            String count = orderCountMap.get(3);
            holder.receiveCountView.setText(count);
        } else {
            holder.receiveCountView.setVisibility(View.INVISIBLE);
        }

        if (orderCountMap.indexOfKey(1001) >= 0) {
            holder.refundCountView.setVisibility(View.VISIBLE); // 有值才显示
            String count = orderCountMap.get(1001);
            holder.refundCountView.setText(count);
        } else {
            holder.refundCountView.setVisibility(View.INVISIBLE);
        }

    }


}
