/*
 * Copies both help addresses from BaseNetwork when the class initializes; the fields stay
 * reassignable.
 */
package unnamed;

import com.fenlezo.zhe800.framework.net.BaseNetwork;

/**
 * H5帮助页地址(取自网络配置)
 */
public class H5Urls {
    public static String loginHelpUrl = BaseNetwork.WEBVIEW_LOGIN_HELP;
    public static String registerHelpUrl = BaseNetwork.WEBVIEW_REGISTER_HELP;
}
