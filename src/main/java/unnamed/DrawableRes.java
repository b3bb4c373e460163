package unnamed;

public final class DrawableRes {
  /**
   * Assigned in the static block, so it is not a compile-time constant and callers read it at run
   * time. The other ids are inlined.
   */
  public static final int abc_vector_test;

  public static final int notification_action_background = 2131232869;

  public static final int notification_bg = 2131232870;

  public static final int notification_bg_low = 2131232871;

  public static final int notification_bg_low_normal = 2131232872;

  public static final int notification_bg_low_pressed = 2131232873;

  public static final int notification_bg_normal = 2131232874;

  public static final int notification_bg_normal_pressed = 2131232875;

  public static final int notification_icon_background = 2131232877;

  public static final int notification_template_icon_bg = 2131232882;

  public static final int notification_template_icon_low_bg = 2131232883;

  public static final int notification_tile_bg = 2131232884;

  public static final int notify_panel_notification_icon_bg = 2131232885;

  static {
    abc_vector_test = 2131230812;
  }
}
