/*
 * Binds the user centre's header row: initView tags five clickable views with fixed strings, and
 * bindData hands the row's UserInfoHolder to UserCenterHelper2 to fill.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * First row of the user centre: avatar, name / login entry, address and membership entries.
 * The clicked view's tag tells UserCenterFragmentV2 what to open.
 */
public class UserHeaderViewHolder extends AdapterViewHolder<UserCenterAdapter> {
    public UserInfoHolder info;
    public View avatarView;
    public View nameView;
    public View loginView;
    public View settingView;
    public View moreView;

    public UserHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        info = new UserInfoHolder(itemView);
        avatarView = info.headImage;
        // avatarView and nameView are the same objects UserInfoHolder found, so the tags sit on
        // the views that helper updates.
        avatarView.setTag("header_tag_pic");
        nameView = info.nickNameView;
        nameView.setTag("header_tag_nick");
        loginView = itemView.findViewById(ViewIds9.user_not_login);
        loginView.setTag("header_tag_login");
        settingView = itemView.findViewById(ViewIds9.rlayout_receiveaddress);
        settingView.setTag("header_tag_address");
        moreView = itemView.findViewById(ViewIds9.user_header_score);
        moreView.setTag("header_tag_vip_center");
    }

    @Override
    public void bindData(Context context, UserCenterAdapter adapter, int position) {
        // The context must be an Activity or the cast throws; the grade read from preferences goes
        // along with the adapter's fragment.
        UserCenterHelper2.refreshUserInfo((Activity) context, adapter.getFragment(), info,
                PreferenceUtil.getInt("user_point_mall_activity_grade"));
    }
}
