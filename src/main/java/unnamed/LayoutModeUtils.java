/*
 * Maps a key in Tao800Application.extraParams to a layout code: "list" gives 1 and "grid" gives 2,
 * while a missing key, another value, an empty map or an empty name gives 0.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;

public class LayoutModeUtils {
    public static int getLayoutType(String name){
        if(CommonUtils2.isEmptyOrNull(name)){
            return 0;
        }

        if(Tao800Application.extraParams.size()<=0){
            return 0;
        }
        if (Tao800Application.extraParams.containsKey(name)) {
            String modeString = Tao800Application.extraParams.get(name);
            if ("list".equals(modeString)) {
                return 1;
            } else if("grid".equals(modeString)){
                return 2;
            }
        }
        return 0;
    }
}
