/*
 * Supplies a square pull-to-refresh header image whose side is one pixel more than the screen
 * width, filled from the remote picture in UserCenterHelper2.topRes when it has one, or from a
 * local drawable otherwise. The constructor reads the screen width once. createView builds the
 * image and stores it in the inherited headerView field, and getViewHeight reports the same side
 * length. The pull and refresh callbacks are empty, so the image stays still during a pull.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.user.gsonmodel.UserTopResGson;

public class AvatarHeaderItem extends RefreshHeader {
    /**
     * Width in pixels, read once at construction, so later size changes are not reflected.
     */
    public final float screenWidth;

    public AvatarHeaderItem(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
    }

    @Override
    public View createView() {
        ImageView refreshImg = new ImageView(context);
        UserTopResGson topRes = UserCenterHelper2.topRes;
        if (topRes != null && !TextUtils.isEmpty(topRes.pic)) {
            LoginUtils.loadBackgroundAsync(UserCenterHelper2.topRes.pic, refreshImg);
        } else {
            refreshImg.setBackgroundResource(RDrawable.usercenter_header_refresh);
        }
        this.headerView = refreshImg;
        // On a 1080 px wide screen the header is 1081 by 1081, matching getViewHeight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) screenWidth + 1, (int) screenWidth + 1);
        headerView.setLayoutParams(params);
        return headerView;
    }

    @Override
    public void onPull(float headerHeight) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPullToRefresh() {

    }

    @Override
    public void onReleaseToRefresh() {

    }

    @Override
    public void onRefreshing() {

    }


    @Override
    public int getViewHeight() {
        return (int) screenWidth + 1;
    }
}
