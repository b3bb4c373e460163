package unnamed;

/**
 * 登录方式: 0 为原生登录页, 其它为H5登录页
 */
public class LoginConfig {
    public static int loginType = 0;
}
