package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;

/**
 * The signed-in user's role and type as the analytics info holds them.
 */
public class UserRoleUtils {

    public static String getUserRole() {
        return Tao800Application.statInfo == null ? "" : Tao800Application.statInfo.userrole;
    }

    public static boolean isUserType() {
        return Tao800Application.statInfo != null && "1".equals(Tao800Application.statInfo.usertype);
    }
}
