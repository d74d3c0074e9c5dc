/*
 * Holds a single named int constant, colors, for reference by name.
 */
package app.galtarex;

public final class ColorStyles {
  public static final int colors = 2131492864;
}
