/*
 * Holds the key strings under which tracking parameters are named: user, device, platform, version
 * and channel data, and the fields that place a click in a module.
 */
package unnamed;


/**
 * Each value is the snake_case form of its constant's name; as compile-time String constants they
 * are inlined into callers, which must be recompiled when one changes.
 */
public class TrackingParams {
    public static final String userId = "user_id";
    public static final String source = "source";
    public static final String modelIndex = "model_index";
    public static final String deviceId = "device_id";
    public static final String jumpSource = "jump_source";
    public static final String platform = "platform";
    public static final String version = "version";
    public static final String channel = "channel";
    public static final String userRole = "user_role";
    public static final String userType = "user_type";
    public static final String school = "school";
    public static final String child = "child";
    public static final String posType = "pos_type";
    public static final String modelName = "model_name";
    public static final String modelItemIndex = "model_item_index";
    public static final String sourceType = "source_type";
    public static final String modelId = "model_id";
}
