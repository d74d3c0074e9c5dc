package app.galtarex;

/**
 * Integer resource identifiers for the theme style resources, one per ThemeColor. Each value
 * is pinned in res/values/public.xml, so the resource table assigns exactly these numbers.
 */
public final class Styles {
  public static final int BlueTheme = 2131427328;
  public static final int BlueGreyTheme = 2131427329;
  public static final int BrownTheme = 2131427330;
  public static final int CyanTheme = 2131427331;
  public static final int DeepOrangeTheme = 2131427332;
  public static final int DeepPurpleTheme = 2131427333;
  public static final int GreenTheme = 2131427334;
  public static final int IndigoTheme = 2131427335;
  public static final int LightBlueTheme = 2131427336;
  public static final int PinkTheme = 2131427337;
  public static final int PurpleTheme = 2131427338;
  public static final int RedTheme = 2131427339;
  public static final int TealTheme = 2131427340;
}
