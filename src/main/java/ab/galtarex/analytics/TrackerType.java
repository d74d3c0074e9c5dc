/*
 * Tracker keys; getTracker builds a tracker only for APP_TRACKER.
 */
package ab.galtarex.analytics;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
