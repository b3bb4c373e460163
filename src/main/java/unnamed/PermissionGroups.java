/*
 * Groups Android permission names by feature, so one array can be passed when asking for camera or
 * storage access.
 */
package unnamed;

public final class PermissionGroups
{
    public static final String[] CAMERA_PERMISSIONS = { "android.permission.CAMERA"};
    public static final String[] STORAGE_PERMISSIONS = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
    /** The same groups under their short names. */
    public static final String[] CAMERA = CAMERA_PERMISSIONS;
    public static final String[] STORAGE = STORAGE_PERMISSIONS;
}
