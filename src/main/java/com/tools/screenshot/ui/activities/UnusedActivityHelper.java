/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tools.screenshot.ui.activities;

class UnusedActivityHelper {
}
