/*
 * Holds fixed integer ids for string resources, one per constant, each one greater than the one
 * before it in declaration order.
 */
package app.galtarex;

/**
 * Integer resource identifiers for the library's string resources. Each value is pinned in
 * res/values/public.xml, so the resource table assigns exactly these numbers.
 */
public final class StringRes {
  /**
   * These are compile-time constants, so Java inlines them into every class that reads them; a
   * change here or in public.xml needs both kept in step and those classes recompiled, or lookups
   * fetch the wrong string.
   */
  public static final int app_name = 2131230720;
  public static final int billing_unavailable = 2131230721;
  public static final int buy_pro = 2131230722;
  public static final int could_not_connect_billing_service = 2131230723;
  public static final int device_does_not_support_billing = 2131230724;
  public static final int error = 2131230725;
  public static final int failed_loading_image = 2131230726;
  public static final int failed_to_change_language = 2131230727;
  public static final int follow_us = 2131230728;
  public static final int item_has_been_purchased = 2131230729;
  public static final int like_our_page = 2131230730;
  public static final int not_rated = 2131230731;
  public static final int rate_this_app = 2131230732;
  public static final int restarted_app = 2131230733;
  public static final int select = 2131230734;
  public static final int send_feedback = 2131230735;
  public static final int share = 2131230736;
  public static final int thank_you = 2131230737;
  public static final int unknown_error_occurred_while_purchasing = 2131230738;
  public static final int wish_to_provide_feedback = 2131230739;
}
