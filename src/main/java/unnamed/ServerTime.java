/*
 * Estimates server time as the device clock plus a stored millisecond offset.
 */
package unnamed;

public class ServerTime {
    /**
     * 获取服务器时间
     */
    public static long getServerTime() {
        long gap = PreferenceUtil.getLong("_limit_buy", "sp_server_time_gap");
        return System.currentTimeMillis() + gap;
    }
}
