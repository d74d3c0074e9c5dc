/*
 * Thirteen theme colors; a constant's position is the saved theme index.
 */
package ab.galtarex.ui;

public enum ThemeColor {
    BLUE,
    BLUE_GREY,
    BROWN,
    CYAN,
    DEEP_ORANGE,
    DEEP_PURPLE,
    GREEN,
    INDIGO,
    LIGHT_BLUE,
    PINK,
    PURPLE,
    RED,
    TEAL
}
