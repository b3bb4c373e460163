/*
 * Fires an implicit intent with the action action_base_activity_transfer, carrying the given type
 * as extra_type; any launch failure is caught and only printed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ActivityTransferHelper {
    public static void startBaseActivity(Context context,int type){
        try {
            Intent intent= new Intent("action_base_activity_transfer");
            intent.putExtra("extra_type",type);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
