/*
 * Supplies fixed int constants for code that expects a dimension resource id; nothing is computed
 * and nothing changes at run time.
 */
package app.resourceids;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
  /**
   * Private, so the class is never instantiated; every member is static and final.
   */
  private DimenIds() {}

  /**
   * These are compile-time constants, so using code gets the literal value copied in and must be
   * recompiled if a value changes.
   */
  public static final int compat_button_inset_horizontal_material = 2131165274;
  public static final int compat_button_inset_vertical_material = 2131165275;
  public static final int compat_button_padding_horizontal_material = 2131165276;
  public static final int compat_button_padding_vertical_material = 2131165277;
  public static final int compat_control_corner_material = 2131165278;
  public static final int compat_notification_large_icon_max_height = 2131165279;
  public static final int compat_notification_large_icon_max_width = 2131165280;
  public static final int def_drawer_elevation = 2131165281;
  /**
   * Values rise down the list, with a jump after def_drawer_elevation; no code here depends on
   * that order or spacing.
   */
  public static final int notification_action_icon_size = 2131165941;
  public static final int notification_action_text_size = 2131165942;
  public static final int notification_big_circle_margin = 2131165943;
  public static final int notification_content_margin_start = 2131165944;
  public static final int notification_large_icon_height = 2131165945;
  public static final int notification_large_icon_width = 2131165946;
  public static final int notification_main_column_padding_top = 2131165947;
  public static final int notification_media_narrow_margin = 2131165948;
  public static final int notification_right_icon_size = 2131165949;
  public static final int notification_right_side_padding_top = 2131165950;
  public static final int notification_small_icon_background_padding = 2131165951;
  public static final int notification_small_icon_size_as_large = 2131165952;
  public static final int notification_subtext_size = 2131165953;
  public static final int notification_top_pad = 2131165954;
  public static final int notification_top_pad_large_text = 2131165955;
}
