/*
 * Binds one grid cell of user functions to its view holder. bindUserFunction sizes the cell from
 * the screen width, then fills it either with alTitle and the image at imageUrl or with the
 * entity's own text, icon and badge, and finally applies the selected state over either result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2;

import java.util.List;

public class UserFunctionBinder extends UserCenterHelper {
    public static boolean loaded;

    /**
     * Hidden for counts below 1, digits for 1 to 9, "9+" above 9. It is INVISIBLE when hidden, so
     * the badge keeps its space.
     */
    public static void updateBadge(FunctionViewHolder holder, FunctionEntity userFunctionEntity) {
        int value = userFunctionEntity.getBadgeCount();
        if (value <= 0) {
            holder.collectNumber.setVisibility(View.INVISIBLE);
            holder.collectNumber.setText("");
        } else if (value <= 9) {
            holder.collectNumber.setVisibility(View.VISIBLE);
            holder.collectNumber.setText("" + value);
        } else if (value > 9) {
            holder.collectNumber.setVisibility(View.VISIBLE);
            holder.collectNumber.setText("9+");
        } else {
            holder.collectNumber.setVisibility(View.VISIBLE);
            holder.collectNumber.setText("" + value);
        }
    }

    public static void bindUserFunction(Activity activity, UserCenterFragmentV2 personFragmentV2, FunctionViewHolder holder, List<FunctionEntity> userFunctions, int position) {
        // Position 11 maps to index 0, so positions below 11 are not valid here.
        int index = position - 11;
        final FunctionEntity userFunctionEntity = userFunctions.get(index);
        boolean isVisible = userFunctionEntity.isVisible();
        // Runs before getWidth, which the height below reads.
        ScreenUtil.setContextDisplay(activity);
        // Screen width divided by spanCount, minus 1 pixel; width 1080 with spanCount 4 gives 269.
        holder.itemContainer.getLayoutParams().height = (ScreenUtil.getWidth() / UserCenterHelper.spanCount) - 1;
        if (isVisible) {
            holder.itemContainer.setVisibility(View.VISIBLE);
            holder.itemContainer.setClickable(true);
            // hasNew entries show alTitle and the image at imageUrl, hide the badge, record a
            // 1-based position (index 0 becomes 1) and tag the cell with the entity itself.
            if (userFunctionEntity.hasNew) {
                holder.functionDes.setVisibility(View.VISIBLE);
                holder.functionDes.setText(userFunctionEntity.alTitle);
                LogUtil.debug("JDOE__", "---> refreshViews ---> userFunctionEntity.pic: " + userFunctionEntity.imageUrl);
                holder.functionImage.setVisibility(View.VISIBLE);
                ImageLoadHelper.setImageUrl(holder.functionImage, userFunctionEntity.imageUrl);
                userFunctionEntity.position = index + 1;
                holder.itemContainer.setTag(userFunctionEntity);
                holder.collectNumber.setVisibility(View.INVISIBLE);
                holder.collectNumber.setText("");
            } else {
                holder.functionDes.setVisibility(View.VISIBLE);
                holder.functionDes.setText(userFunctionEntity.getFunText());
                LogUtil.d("UserCenterFunctionContr", "refreshViews:userFunctionEntity.getFunText() " + userFunctionEntity.toString());
                holder.functionImage.setVisibility(View.VISIBLE);
                userFunctionEntity.loadIcon(holder.functionImage);
                updateBadge(holder, userFunctionEntity);
                // This branch tags the cell with the subtitle instead of the entity, so code
                // reading the tag must handle both.
                holder.itemContainer.setTag(userFunctionEntity.getSubtitle());
            }
            holder.functionImage.setVisibility(View.VISIBLE);
        } else {
            // Hidden cells stay INVISIBLE rather than GONE, keeping their grid slot, and are not
            // clickable.
            holder.itemContainer.setVisibility(View.INVISIBLE);
            holder.itemContainer.setClickable(false);
            holder.functionImage.setVisibility(View.INVISIBLE);
            holder.functionDes.setVisibility(View.INVISIBLE);
            holder.collectNumber.setVisibility(View.INVISIBLE);
        }
        // Applied last, so a selected entry is shown but unclickable with its icon hidden, even
        // when isVisible is false.
        if (userFunctionEntity.isSelected()) {
            holder.functionImage.setVisibility(View.INVISIBLE);
            holder.itemContainer.setVisibility(View.VISIBLE);
            holder.itemContainer.setClickable(false);
        }
    }
}
