/*
 * Maps names to int constants, all public static final, listed in name order. The values range
 * from 2131623936 to 2131624186 with unused gaps, and names sharing a prefix often take
 * consecutive values, though the numeric order often differs from the listing order.
 */
package app.galtarex;

/**
 * These are compile-time constants, copied by the compiler into each class that reads them, so a
 * changed value reaches such a class only after it is recompiled.
 */
public final class Ids {
  /**
   * action0 (2131624174) opens a block of thirteen consecutive values ending at end_padder
   * (2131624186), the largest here, in an order other than names: cancel_action,
   * status_bar_latest_event_content and media_actions follow it.
   */
  public static final int action0 = 2131624174;

  public static final int action_bar = 2131624047;

  /**
   * This holds 2131623936, the smallest value; it and the next eleven, through view_offset_helper
   * at 2131623947, are numbered in name order.
   */
  public static final int action_bar_activity_content = 2131623936;

  public static final int action_bar_container = 2131624046;

  public static final int action_bar_root = 2131624042;

  public static final int action_bar_spinner = 2131623937;

  public static final int action_bar_subtitle = 2131624016;

  public static final int action_bar_title = 2131624015;

  public static final int action_context_bar = 2131624048;

  public static final int action_divider = 2131624178;

  public static final int action_menu_divider = 2131623938;

  public static final int action_menu_presenter = 2131623939;

  public static final int action_mode_bar = 2131624044;

  public static final int action_mode_bar_stub = 2131624043;

  public static final int action_mode_close_button = 2131624017;

  public static final int activity_chooser_view_content = 2131624018;

  public static final int ad_view = 2131623940;

  public static final int adjust_height = 2131624000;

  public static final int adjust_width = 2131624001;

  public static final int alertTitle = 2131624030;

  /**
   * always, collapseActionView, ifRoom, never and withText share the consecutive values 2131624002
   * to 2131624006.
   */
  public static final int always = 2131624002;

  public static final int auto = 2131624010;

  /**
   * beginning and middle (2131623998, 2131623999) come just after mini (2131623997), although mini
   * is listed later.
   */
  public static final int beginning = 2131623998;

  /**
   * The ten names from bottom to top in listing order take 2131623966 to 2131623975, with
   * fill_vertical among them at 2131623971.
   */
  public static final int bottom = 2131623966;

  public static final int btn_later = 2131624090;

  public static final int btn_rate = 2131624089;

  public static final int buttonPanel = 2131624025;

  public static final int cancel_action = 2131624175;

  public static final int center = 2131623967;

  public static final int center_horizontal = 2131623968;

  public static final int center_vertical = 2131623969;

  public static final int checkbox = 2131624039;

  public static final int chronometer = 2131624181;

  public static final int clip_horizontal = 2131623981;

  public static final int clip_vertical = 2131623982;

  public static final int collapseActionView = 2131624003;

  public static final int contentPanel = 2131624031;

  /**
   * content_fragment holds 2131624064; the next larger value in this class is iv_rating_1 at
   * 2131624082.
   */
  public static final int content_fragment = 2131624064;

  public static final int custom = 2131624037;

  public static final int customPanel = 2131624036;

  public static final int dark = 2131624011;

  public static final int decor_content_parent = 2131624045;

  public static final int default_activity_button = 2131624021;

  /**
   * design_bottom_sheet through design_menu_item_action_area span 2131624091 to 2131624098, with
   * snackbar_text, snackbar_action and navigation_header_container between them.
   */
  public static final int design_bottom_sheet = 2131624091;

  public static final int design_menu_item_action_area = 2131624098;

  public static final int design_menu_item_action_area_stub = 2131624097;

  public static final int design_menu_item_text = 2131624096;

  public static final int design_navigation_view = 2131624095;

  /**
   * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo take 2131623951 to
   * 2131623957 in name order.
   */
  public static final int disableHome = 2131623951;

  public static final int edit_query = 2131624049;

  public static final int end = 2131623970;

  public static final int end_padder = 2131624186;

  /**
   * enterAlways, enterAlwaysCollapsed, exitUntilCollapsed, scroll and snap take 2131623958 to
   * 2131623962.
   */
  public static final int enterAlways = 2131623958;

  public static final int enterAlwaysCollapsed = 2131623959;

  public static final int exitUntilCollapsed = 2131623960;

  public static final int expand_activities_button = 2131624019;

  public static final int expanded_menu = 2131624038;

  /**
   * fill (2131623983) and fill_horizontal (2131623984) sit twelve above fill_vertical
   * (2131623971), so similar names need not have nearby values.
   */
  public static final int fill = 2131623983;

  /**
   * After fill_horizontal the next larger value is mini at 2131623997.
   */
  public static final int fill_horizontal = 2131623984;

  public static final int fill_vertical = 2131623971;

  public static final int fixed = 2131624013;

  public static final int home = 2131623941;

  public static final int homeAsUp = 2131623952;

  public static final int icon = 2131624023;

  public static final int icon_bg = 2131624087;

  public static final int icon_only = 2131624007;

  public static final int ifRoom = 2131624004;

  public static final int image = 2131624020;

  public static final int info = 2131624185;

  public static final int item_touch_helper_previous_elevation = 2131623942;

  public static final int iv_icon = 2131624088;

  /**
   * iv_rating_1 to iv_rating_5 take 2131624082 to 2131624086; icon_bg, iv_icon, btn_rate and
   * btn_later follow at 2131624087 to 2131624090.
   */
  public static final int iv_rating_1 = 2131624082;

  public static final int iv_rating_2 = 2131624083;

  public static final int iv_rating_3 = 2131624084;

  public static final int iv_rating_4 = 2131624085;

  public static final int iv_rating_5 = 2131624086;

  /**
   * iv_theme and tv_theme are adjacent at 2131624145 and 2131624146, and rb_theme, ll_item and
   * tv_title at 2131624162 to 2131624164.
   */
  public static final int iv_theme = 2131624145;

  public static final int left = 2131623972;

  public static final int light = 2131624012;

  public static final int line1 = 2131624179;

  public static final int line3 = 2131624183;

  /**
   * listMode, normal and tabMode are consecutive at 2131623948 to 2131623950.
   */
  public static final int listMode = 2131623948;

  public static final int list_item = 2131624022;

  public static final int ll_item = 2131624163;

  public static final int media_actions = 2131624177;

  public static final int middle = 2131623999;

  public static final int mini = 2131623997;

  /**
   * multiply, screen, src_atop, src_in and src_over take 2131623976 to 2131623980.
   */
  public static final int multiply = 2131623976;

  public static final int navigation_header_container = 2131624094;

  public static final int never = 2131624005;

  public static final int none = 2131623953;

  public static final int normal = 2131623949;

  public static final int parallax = 2131623964;

  public static final int parentPanel = 2131624027;

  public static final int pin = 2131623965;

  public static final int progress_circular = 2131623943;

  public static final int progress_horizontal = 2131623944;

  public static final int radio = 2131624041;

  public static final int rb_theme = 2131624162;

  public static final int recycler_view = 2131624131;

  public static final int right = 2131623973;

  public static final int screen = 2131623977;

  public static final int scroll = 2131623961;

  public static final int scrollIndicatorDown = 2131624035;

  public static final int scrollIndicatorUp = 2131624032;

  public static final int scrollView = 2131624033;

  public static final int scrollable = 2131624014;

  /**
   * The search_* names, with submit_area, fill 2131624050 to 2131624060, but not in name order:
   * search_bar (2131624050) comes before search_badge (2131624051).
   */
  public static final int search_badge = 2131624051;

  public static final int search_bar = 2131624050;

  public static final int search_button = 2131624052;

  public static final int search_close_btn = 2131624057;

  public static final int search_edit_frame = 2131624053;

  public static final int search_go_btn = 2131624059;

  public static final int search_mag_icon = 2131624054;

  public static final int search_plate = 2131624055;

  public static final int search_src_text = 2131624056;

  public static final int search_voice_btn = 2131624060;

  public static final int select_dialog_listview = 2131624061;

  public static final int shortcut = 2131624040;

  public static final int showCustom = 2131623954;

  public static final int showHome = 2131623955;

  public static final int showTitle = 2131623956;

  public static final int snackbar_action = 2131624093;

  public static final int snackbar_text = 2131624092;

  public static final int snap = 2131623962;

  public static final int spacer = 2131624026;

  public static final int split_action_bar = 2131623945;

  public static final int src_atop = 2131623978;

  public static final int src_in = 2131623979;

  public static final int src_over = 2131623980;

  public static final int standard = 2131624008;

  public static final int start = 2131623974;

  public static final int status_bar_latest_event_content = 2131624176;

  public static final int submit_area = 2131624058;

  public static final int tabMode = 2131623950;

  public static final int text = 2131624184;

  public static final int text2 = 2131624182;

  public static final int textSpacerNoButtons = 2131624034;

  public static final int time = 2131624180;

  public static final int title = 2131624024;

  public static final int title_template = 2131624029;

  public static final int toolbar = 2131624063;

  public static final int top = 2131623975;

  public static final int topPanel = 2131624028;

  /**
   * tv_permission and tv_reason are adjacent at 2131624118 and 2131624119.
   */
  public static final int tv_permission = 2131624118;

  public static final int tv_reason = 2131624119;

  public static final int tv_theme = 2131624146;

  public static final int tv_title = 2131624164;

  public static final int up = 2131623946;

  public static final int useLogo = 2131623957;

  public static final int view_offset_helper = 2131623947;

  public static final int wide = 2131624009;

  public static final int withText = 2131624006;

  /**
   * wrap_content, listed last, holds 2131623963, between snap (2131623962) and parallax
   * (2131623964).
   */
  public static final int wrap_content = 2131623963;
}
