/*
 * View holder for one list row: bindUserInfo fills the icon and title from a UserListGson record
 * and makes the whole row open a destination chosen by the record's type. Type 1 opens the
 * record's url, or else a URL stored in preferences, or else a fixed fallback. Type 2 opens a web
 * page only for a logged-in user and otherwise starts login with request code 210. Type 3 opens
 * the help centre, and any other type opens the record's url. bindUserInfo relies on the views
 * that initView looks up.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.user.gsonmodel.UserListGson;

public class UserListViewHolder extends AdapterViewHolder<UserListAdapter> {

    public View rootView;
    public TextView titleView;
    public ImageView icon;

    /**
     * Taken from the item view at construction and used as the launch context for every click
     * destination.
     */
    public Context context;

    public static Context contextOf(UserListViewHolder holder) {
        return holder.context;
    }

    public UserListViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    /**
     * This and contextOf give the anonymous click listener explicit access to the holder's login
     * and context.
     */
    public static void loginForResult(UserListViewHolder holder, Context context, int requestCode) {
        holder.login(context, requestCode);
    }

    @Override
    public void initView(View itemView) {
        rootView = itemView;
        icon = itemView.findViewById(ViewIds9.iv_icon);
        titleView = itemView.findViewById(ViewIds9.tv_title);
    }

    @Override
    public void bindData(Context context, final UserListAdapter adapter, int position) {
    }

    public final void login(Context context, int requestCode) {
        SchemeHelper.login(context, requestCode);
    }

    /**
     * Sets a new click listener on each bind, replacing the old one, so a recycled row acts on the
     * latest record.
     */
    public void bindUserInfo(final UserListGson info) {
        ImageLoader2.setImageUrl(icon, info.icon);
        // An empty title clears whatever text the view already showed.
        if (!TextUtils.isEmpty(info.title)) {
            titleView.setText(info.title);
        } else {
            titleView.setText("");
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (info.type) {
                    case 1:
                        if (TextUtils.isEmpty(info.url)) {
                            // A non-empty URL stored in preferences takes priority over the
                            // built-in fallback address.
                            String gudInfoUrl = PreferenceUtil.getString(PrefKeys.DEFAULT_PREFS, "user_taopin_url");
                            if (!TextUtils.isEmpty(gudInfoUrl))
                                SchemeHelper.startFromAllScheme(contextOf(UserListViewHolder.this), gudInfoUrl);
                            else
                                SchemeHelper.startFromAllScheme(contextOf(UserListViewHolder.this), "https://group.shop.example/group/list.html");
                        } else {
                            SchemeHelper.startFromAllScheme(contextOf(UserListViewHolder.this), info.url);
                        }
                        break;
                    case 2:
                        // Logged-out users are sent to login with request code 210 instead, and no
                        // page is opened.
                        if (Tao800Application.isUserLoggedIn()) {
                            if (TextUtils.isEmpty(info.url)) {
                                // An empty url falls back to a page address taken from the network
                                // settings.
                                WebSchemeLauncher.openH5Page(contextOf(UserListViewHolder.this), NetworkUtils.getNetwork().MY_WALLET, null);
                            } else {
                                WebSchemeLauncher.openH5Page(contextOf(UserListViewHolder.this), info.url, null);
                            }
                        } else {
                            loginForResult(UserListViewHolder.this, contextOf(UserListViewHolder.this), 210);
                        }
                        break;
                    case 3:
                        if (TextUtils.isEmpty(info.url)) {
                            // An empty url falls back to the URL that CommonUtils2.getH5UrlByKey
                            // returns for the "help" key.
                            WebSchemeLauncher.openHelpCenter(contextOf(UserListViewHolder.this), "", CommonUtils2.getH5UrlByKey("help"), true);
                        } else {
                            WebSchemeLauncher.openHelpCenter(contextOf(UserListViewHolder.this), "", info.url, true);
                        }

                        break;
                    default:
                        SchemeHelper.startFromAllScheme(contextOf(UserListViewHolder.this), info.url);
                        break;
                }
            }
        });
    }
}
