/*
 * Looks up the header's views once by id, so the view holder and UserCenterHelper2 can update them
 * without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.components.CircleImageView;

/**
 * The user's avatar, name, level and login state in the user centre header.
 */
public class UserInfoHolder {
    public CircleImageView headImage;
    public TextView nickNameView;
    public TextView loginTip;
    public View guestLayout;
    public ImageView levelView;
    public TextView profileEntry;
    public View profileLayout;
    public View realNameTag;
    public View userLayout;

    /**
     * itemView must hold each id with a matching view class, or the CircleImageView, TextView and
     * ImageView casts throw; a missing id leaves its field null.
     */
    public UserInfoHolder(View itemView) {
        headImage = (CircleImageView) itemView.findViewById(ViewIds9.iv_user_account_header);
        nickNameView = (TextView) itemView.findViewById(ViewIds9.tv_username);
        loginTip = (TextView) itemView.findViewById(ViewIds9.login_tip);
        guestLayout = itemView.findViewById(ViewIds9.rlayout_login);
        levelView = (ImageView) itemView.findViewById(ViewIds9.user_header_level);
        profileEntry = (TextView) itemView.findViewById(ViewIds9.user_account_right_arrow);
        profileLayout = itemView.findViewById(ViewIds9.user_info_layout);
        realNameTag = itemView.findViewById(ViewIds9.no_real_name);
        userLayout = itemView.findViewById(ViewIds9.ll_user_detail);
    }
}
