/*
 * Stand-in for Android-CanvasView's drawer enum (CanvasView.Drawer upstream), under the name the
 * app uses: com.android.graphics.Drawer. The shape a touch draws in CanvasMode.DRAW. The app's
 * brush dialog lists them by position, so the order stays.
 */
package com.android.graphics;

public enum Drawer {
    /** free hand, following the finger */
    PEN,
    /** a straight line from where the finger went down to where it is */
    LINE,
    /** a rectangle with those two points as corners */
    RECTANGLE,
    /** a circle round the first point through the second */
    CIRCLE,
    /** an ellipse inside the rectangle of the two points */
    ELLIPSE,
    /** a line, then a second touch bends it round one control point */
    QUADRATIC_BEZIER,
    /** a line, then a second and a third touch set its two control points */
    QUBIC_BEZIER
}
