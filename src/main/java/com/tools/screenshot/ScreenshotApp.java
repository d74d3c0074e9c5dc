package com.tools.screenshot;

import ab.galtarex.analytics.AnalyticsTracker;
import ab.galtarex.analytics.CustomDimension;

import com.tools.screenshot.log.Logger;

/**
 * The application: registers the icon fonts (BaseApplication) and serves analytics to every
 * screen through AppAccess.
 */
public class ScreenshotApp extends AnalyticsTracker {

    private static final Logger LOG = new Logger(ScreenshotApp.class.getSimpleName());

    /**
     * Placeholder Google Analytics property id.
     */
    private static final String TRACKING_ID = "UA-00000000-0";

    @Override
    protected CustomDimension[] getDimensions() {
        // No custom dimensions are sent.
        return new CustomDimension[0];
    }

    @Override
    protected boolean isDebug() {
        return false;
    }

    @Override
    protected ab.galtarex.logging.Logger getLogger() {
        return LOG;
    }

    @Override
    protected String getTrackingId() {
        return TRACKING_ID;
    }
}
