/*
 * Holds the user-center switch flags and applies them. logSwitchStates logs each flag and copies
 * three of them into the inherited functionVisible array, and bindGridAdapter rebuilds the grid's
 * function items. complaintEnabled is set only once, when the class loads, from whether a pending
 * scheme exists.
 */
package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;

public class UserCenterConfig extends UserCenterHelper {

    public static boolean yunyingEnabled;

    static {
        // the flag is read but its value is not used
        boolean testMode = Tao800Application.isTestMode;
    }

    public static boolean surveyEnabled = false;
    public static boolean reviewEnabled = true;

    public static boolean complaintEnabled = !TextUtils.isEmpty(Tao800Application.pendingScheme);

    public static void logSwitchStates() {
        LogUtil.debug("USERCENTER", "---> adjustYunying 开关情况--->评价 " + reviewEnabled);
        LogUtil.debug("USERCENTER", "---> adjustYunying 开关情况--->电信 " + Tao800Application.isCrashed);
        LogUtil.debug("USERCENTER", "---> adjustYunying 开关情况--->问卷调研 " + surveyEnabled);
        LogUtil.debug("USERCENTER", "---> adjustYunying 开关情况--->我的投诉 " + complaintEnabled);
        // Indexes 0 to 2 are written, so functionVisible needs at least three slots.
        functionVisible[0] = Tao800Application.isCrashed;
        functionVisible[1] = surveyEnabled;
        functionVisible[2] = complaintEnabled;
        LogUtil.debug("USERCENTER", "---> adjustYunying 开关情况--->我的投诉 " + functionVisible[2]);
    }

    public static void bindGridAdapter(RecyclerView recyclerView) {

        List<FunctionEntity> yunyingFunctionItems = UserCenterHelper.buildItems(true);
        // The RecyclerView must already have a UserCenterAdapter and a GridLayoutManager, or these
        // casts throw ClassCastException.
        UserCenterAdapter adapter = (UserCenterAdapter) recyclerView.getAdapter();
        adapter.setFunctionItems(yunyingFunctionItems);

        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // The span lookup is built on the adapter that now holds the new items.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(adapter));

        // Refreshes all rows, since the number of items just built may differ from before.
        adapter.notifyDataSetChanged();
    }

}
