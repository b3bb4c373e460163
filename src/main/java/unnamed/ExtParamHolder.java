/*
 * Plain static fields, null until assigned and shared process-wide.
 */
package unnamed;

/**
 * 外部scheme带入的渠道参数(ext_source, ext_channelId)
 */
public class ExtParamHolder {
    public static String source;
    public static String channelId;
}
