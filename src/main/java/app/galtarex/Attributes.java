package app.galtarex;

/**
 * Integer resource identifiers for the theme colour attributes (the appcompat attrs). Each
 * value is pinned in res/values/public.xml, so the resource table assigns exactly these numbers.
 */
public final class Attributes {
  public static final int colorAccent = 2130771968;
  public static final int colorPrimary = 2130771969;
  public static final int colorPrimaryDark = 2130771970;
}
