/*
 * Mutable window coordinates that OverlayButton reads and updates in place.
 */
package com.tools.screenshot.ui.widgets;

/**
 * Simple data class used to store an overlay button's position.
 */
class OverlayPosition {
	public int posX;
	public int posY;
}
