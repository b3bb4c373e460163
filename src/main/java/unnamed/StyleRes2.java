/*
 * Holds style resource ids as int constants for use from code. Most are fixed literals for compat
 * notification text appearances and widgets, and two alias R.style entries.
 */
package unnamed;

public final class StyleRes2 {

  /**
   * These literals do not follow the generated R table, so they must match the built resources.
   */
  public static final int TextAppearance_Compat_Notification = 2131820933;

  public static final int TextAppearance_Compat_Notification_Info = 2131820934;

  public static final int TextAppearance_Compat_Notification_Line2 = 2131820936;

  public static final int TextAppearance_Compat_Notification_Time = 2131820939;

  public static final int TextAppearance_Compat_Notification_Title = 2131820941;

  public static final int Widget_Compat_NotificationActionContainer = 2131821180;

  public static final int Widget_Compat_NotificationActionText = 2131821181;

  public static final int Widget_Support_CoordinatorLayout = 2131821290;

    // Also used by code; the values come from the resource build.
    public static final int CalendarDialogAnimation = R.style.CalendarDialogAnimation;
    public static final int dialog_style = R.style.dialog_style;
}
