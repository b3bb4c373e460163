/*
 * A view holder for the recommendation header row of a user-center list. initView binds the row's
 * views and tags its layout. bindData hands the holder to UserCenterHelper2.showRecommend and then
 * applies a shared icon entry. setAdView swaps the content of the ad slot. The entry is looked up
 * in UserCenterHelper2.commonIcons under the key "10", if that map is present.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.user.gsonmodel.UserCommonIconGson;

import java.util.HashMap;

public class RecommendHeaderHolder extends AdapterViewHolder<UserCenterAdapter> {

    public ImageView icon;
    /**
     * 推荐
     */
    public TextView titleView;
    public RelativeLayout layout;
    public ImageView background;
    public TextView recommendView;
    public ViewGroup adContainer;

    @Override
    public void initView(View view) {
        icon = view.findViewById(Ids.iv_user_tuijian);
        ImageView arrow = view.findViewById(Ids.right_arrow_tuijian);
        titleView = view.findViewById(Ids.tv_tuijian);
        layout = view.findViewById(Ids.rl_tuijian_layout);
        // A fixed string tag, so code holding only the layout can tell that it belongs to this
        // header.
        layout.setTag("HEADER_TAG_TUIJIAN");

        background = view.findViewById(Ids.iv_tvbg);
        recommendView = view.findViewById(Ids.tv_recommend);
        adContainer = view.findViewById(Ids.ad_container);
    }

    public void setAdView(View adView) {
        // Clears any earlier ad first, so the slot holds at most one view, and passing null just
        // empties it.
        adContainer.removeAllViews();
        if (adView != null)
            adContainer.addView(adView);
    }

    @Override
    public void bindData(Context context, UserCenterAdapter adapter, int position) {
        // The context is cast to Activity, so binding with any other kind of context throws
        // ClassCastException.
        UserCenterHelper2.showRecommend((Activity) context, this);
        loadCommonIcon();
    }

    public final void loadCommonIcon() {
        HashMap<String, UserCommonIconGson> commonIcons = UserCenterHelper2.commonIcons;
        // If the map or the entry is missing, the icon and text keep whatever they showed before.
        if (commonIcons == null) return;
        UserCommonIconGson commonIconGson = commonIcons.get("10");
        if (commonIconGson == null) return;
        ImageLoadHelper.setImageUrl(icon, commonIconGson.pic);
        // An empty title leaves the current recommend text in place, while the icon is still
        // replaced.
        if (!TextUtils.isEmpty(commonIconGson.title)) {
            recommendView.setText(commonIconGson.title);
        }
    }

    /**
     * Passes null to the base holder, and views are bound later through initView.
     */
    protected RecommendHeaderHolder() {
        super(null);
    }
}
