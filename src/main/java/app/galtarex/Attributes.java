package app.galtarex;

/**
 * Holds no attribute identifiers.
 */
public final class Attributes {
}
