/*
 * Maps names to int constants, all public static final, listed in name order. The values fill two
 * runs, 2131558400 to 2131558522 and 2131558523 to 2131558538, each numbered in name order, so
 * related names such as a _dark/_light pair are often, but not always, adjacent in value.
 */
package app.galtarex;

/**
 * No constructor is declared, so Java supplies a public no-argument one; with only static members,
 * callers read Colors.name directly.
 */
public final class Colors {
  /**
   * This opens the second run: it takes 2131558523, one above white, which is the last field
   * listed.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131558523;

  public static final int abc_background_cache_hint_selector_material_light = 2131558524;

  /**
   * Each value is a compile-time constant, so the compiler copies it into every class that reads
   * it; a changed number reaches such a class only after it is recompiled.
   */
  public static final int abc_color_highlight_material = 2131558525;

  /**
   * This holds 2131558400, the smallest value here, although it is listed fourth, because it
   * starts the first run.
   */
  public static final int abc_input_method_navigation_guard = 2131558400;

  public static final int abc_primary_text_disable_only_material_dark = 2131558526;

  public static final int abc_primary_text_disable_only_material_light = 2131558527;

  public static final int abc_primary_text_material_dark = 2131558528;

  public static final int abc_primary_text_material_light = 2131558529;

  /**
   * abc_search_url_text takes 2131558530 in the second run, apart from its _normal, _pressed and
   * _selected siblings at 2131558401 to 2131558403.
   */
  public static final int abc_search_url_text = 2131558530;

  public static final int abc_search_url_text_normal = 2131558401;

  public static final int abc_search_url_text_pressed = 2131558402;

  public static final int abc_search_url_text_selected = 2131558403;

  public static final int abc_secondary_text_material_dark = 2131558531;

  public static final int abc_secondary_text_material_light = 2131558532;

  /**
   * accent and accent_alpha follow abc_search_url_text_selected directly, at 2131558404 and
   * 2131558405, because the first run continues in name order.
   */
  public static final int accent = 2131558404;

  public static final int accent_alpha = 2131558405;

  public static final int accent_material_dark = 2131558406;

  public static final int accent_material_light = 2131558407;

  public static final int background_floating_material_dark = 2131558408;

  public static final int background_floating_material_light = 2131558409;

  public static final int background_material_dark = 2131558410;

  public static final int background_material_light = 2131558411;

  public static final int black = 2131558412;

  public static final int black_translucent = 2131558413;

  /**
   * Each plain name that has a _dark form sits right before it, e.g. blue at 2131558414 and
   * blue_dark at 2131558415; black and black_translucent are adjacent the same way.
   */
  public static final int blue = 2131558414;

  public static final int blue_dark = 2131558415;

  public static final int blue_grey = 2131558416;

  public static final int blue_grey_dark = 2131558417;

  /**
   * The six bright_foreground_* names take 2131558418 to 2131558423 in listing order, a disabled,
   * inverse and plain entry for each of dark and light.
   */
  public static final int bright_foreground_disabled_material_dark = 2131558418;

  public static final int bright_foreground_disabled_material_light = 2131558419;

  public static final int bright_foreground_inverse_material_dark = 2131558420;

  public static final int bright_foreground_inverse_material_light = 2131558421;

  public static final int bright_foreground_material_dark = 2131558422;

  public static final int bright_foreground_material_light = 2131558423;

  public static final int brown = 2131558424;

  public static final int brown_dark = 2131558425;

  public static final int button_material_dark = 2131558426;

  public static final int button_material_light = 2131558427;

  /**
   * The four cardview_* names are consecutive, 2131558428 to 2131558431.
   */
  public static final int cardview_dark_background = 2131558428;

  public static final int cardview_light_background = 2131558429;

  public static final int cardview_shadow_end_color = 2131558430;

  public static final int cardview_shadow_start_color = 2131558431;

  public static final int common_action_bar_splitter = 2131558432;

  /**
   * common_google_signin_btn_text_dark (2131558533) and _light (2131558534) are in the second run,
   * while their _default, _disabled, _focused and _pressed variants sit at 2131558433 to
   * 2131558440.
   */
  public static final int common_google_signin_btn_text_dark = 2131558533;

  public static final int common_google_signin_btn_text_dark_default = 2131558433;

  public static final int common_google_signin_btn_text_dark_disabled = 2131558434;

  public static final int common_google_signin_btn_text_dark_focused = 2131558435;

  public static final int common_google_signin_btn_text_dark_pressed = 2131558436;

  public static final int common_google_signin_btn_text_light = 2131558534;

  public static final int common_google_signin_btn_text_light_default = 2131558437;

  public static final int common_google_signin_btn_text_light_disabled = 2131558438;

  public static final int common_google_signin_btn_text_light_focused = 2131558439;

  public static final int common_google_signin_btn_text_light_pressed = 2131558440;

  /**
   * The common_plus_signin_btn_text_* names split the same way: _dark and _light at 2131558535 and
   * 2131558536, their eight variants at 2131558441 to 2131558448.
   */
  public static final int common_plus_signin_btn_text_dark = 2131558535;

  public static final int common_plus_signin_btn_text_dark_default = 2131558441;

  public static final int common_plus_signin_btn_text_dark_disabled = 2131558442;

  public static final int common_plus_signin_btn_text_dark_focused = 2131558443;

  public static final int common_plus_signin_btn_text_dark_pressed = 2131558444;

  public static final int common_plus_signin_btn_text_light = 2131558536;

  public static final int common_plus_signin_btn_text_light_default = 2131558445;

  public static final int common_plus_signin_btn_text_light_disabled = 2131558446;

  public static final int common_plus_signin_btn_text_light_focused = 2131558447;

  public static final int common_plus_signin_btn_text_light_pressed = 2131558448;

  public static final int cyan = 2131558449;

  public static final int cyan_dark = 2131558450;

  public static final int deep_orange = 2131558451;

  public static final int deep_orange_dark = 2131558452;

  public static final int deep_purple = 2131558453;

  public static final int deep_purple_dark = 2131558454;

  /**
   * The seven design_fab_* names run from 2131558455 to 2131558461, shadow before stroke as in
   * name order.
   */
  public static final int design_fab_shadow_end_color = 2131558455;

  public static final int design_fab_shadow_mid_color = 2131558456;

  public static final int design_fab_shadow_start_color = 2131558457;

  public static final int design_fab_stroke_end_inner_color = 2131558458;

  public static final int design_fab_stroke_end_outer_color = 2131558459;

  public static final int design_fab_stroke_top_inner_color = 2131558460;

  public static final int design_fab_stroke_top_outer_color = 2131558461;

  /**
   * design_snackbar_background_color (2131558462) and the two design_textinput_error_color_*
   * values after it close the design_* block before dim_foreground_* begins at 2131558465.
   */
  public static final int design_snackbar_background_color = 2131558462;

  public static final int design_textinput_error_color_dark = 2131558463;

  public static final int design_textinput_error_color_light = 2131558464;

  public static final int dim_foreground_disabled_material_dark = 2131558465;

  public static final int dim_foreground_disabled_material_light = 2131558466;

  public static final int dim_foreground_material_dark = 2131558467;

  public static final int dim_foreground_material_light = 2131558468;

  public static final int foreground_material_dark = 2131558469;

  public static final int foreground_material_light = 2131558470;

  public static final int green = 2131558471;

  public static final int green_dark = 2131558472;

  public static final int highlight = 2131558473;

  public static final int highlighted_text_material_dark = 2131558474;

  public static final int highlighted_text_material_light = 2131558475;

  public static final int hint_foreground_material_dark = 2131558476;

  public static final int hint_foreground_material_light = 2131558477;

  public static final int indigo = 2131558478;

  public static final int indigo_dark = 2131558479;

  public static final int light_blue = 2131558480;

  public static final int light_blue_dark = 2131558481;

  /**
   * material_blue_grey_800, _900 and _950 take 2131558482 to 2131558484.
   */
  public static final int material_blue_grey_800 = 2131558482;

  public static final int material_blue_grey_900 = 2131558483;

  public static final int material_blue_grey_950 = 2131558484;

  public static final int material_deep_teal_200 = 2131558485;

  public static final int material_deep_teal_500 = 2131558486;

  public static final int material_grey_100 = 2131558487;

  public static final int material_grey_300 = 2131558488;

  /**
   * material_grey_50 (2131558489) follows material_grey_300 (2131558488) because names are ordered
   * as text, where "3" sorts before "5", not by the number in the suffix.
   */
  public static final int material_grey_50 = 2131558489;

  public static final int material_grey_600 = 2131558490;

  public static final int material_grey_800 = 2131558491;

  public static final int material_grey_850 = 2131558492;

  public static final int material_grey_900 = 2131558493;

  public static final int pink = 2131558494;

  public static final int pink_dark = 2131558495;

  public static final int primary_dark_material_dark = 2131558496;

  /**
   * primary_dark_material_* (2131558496, 2131558497) precede primary_material_* (2131558498,
   * 2131558499) since "d" sorts before "m".
   */
  public static final int primary_dark_material_light = 2131558497;

  public static final int primary_material_dark = 2131558498;

  public static final int primary_material_light = 2131558499;

  /**
   * primary_text (2131558500) comes just before the four primary_text_default/_disabled entries,
   * 2131558501 to 2131558504.
   */
  public static final int primary_text = 2131558500;

  public static final int primary_text_default_material_dark = 2131558501;

  public static final int primary_text_default_material_light = 2131558502;

  public static final int primary_text_disabled_material_dark = 2131558503;

  public static final int primary_text_disabled_material_light = 2131558504;

  public static final int purple = 2131558505;

  public static final int purple_dark = 2131558506;

  public static final int red = 2131558507;

  public static final int red_dark = 2131558508;

  public static final int ripple_material_dark = 2131558509;

  public static final int ripple_material_light = 2131558510;

  /**
   * secondary_text and its four variants follow the same pattern at 2131558511 to 2131558515.
   */
  public static final int secondary_text = 2131558511;

  public static final int secondary_text_default_material_dark = 2131558512;

  public static final int secondary_text_default_material_light = 2131558513;

  public static final int secondary_text_disabled_material_dark = 2131558514;

  public static final int secondary_text_disabled_material_light = 2131558515;

  public static final int switch_thumb_disabled_material_dark = 2131558516;

  public static final int switch_thumb_disabled_material_light = 2131558517;

  /**
   * switch_thumb_material_dark and _light take the two largest values, 2131558537 and 2131558538,
   * far from switch_thumb_disabled_* and switch_thumb_normal_* at 2131558516 to 2131558519.
   */
  public static final int switch_thumb_material_dark = 2131558537;

  public static final int switch_thumb_material_light = 2131558538;

  public static final int switch_thumb_normal_material_dark = 2131558518;

  public static final int switch_thumb_normal_material_light = 2131558519;

  public static final int teal = 2131558520;

  public static final int teal_dark = 2131558521;

  /**
   * white, the last field listed, holds 2131558522, which ends the first run; the next number,
   * 2131558523, belongs to the first field.
   */
  public static final int white = 2131558522;
}
