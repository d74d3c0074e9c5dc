package com.tools.screenshot.core;

/**
 * Posted when image files have been saved or deleted, so lists of folders can reload.
 */
public class ImageChangedEvent {
}
