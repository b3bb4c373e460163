package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;

/**
 * The install channel the requests report (channel id, track id).
 */
public class ChannelConfig {

    public static String channelId = Tao800Application.channel;
    public static String trackId = Tao800Application.channel;
}
