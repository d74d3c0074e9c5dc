/*
 * Stand-in for Android-CanvasView's mode enum (CanvasView.Mode upstream), under the name the app
 * uses: com.android.graphics.CanvasMode. What a touch on the CanvasView does.
 */
package com.android.graphics;

public enum CanvasMode {
    /** draw with the current Drawer */
    DRAW,
    /** place the current text */
    TEXT,
    /** rub out what was drawn (the background image stays) */
    ERASER
}
