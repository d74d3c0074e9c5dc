package com.tools.screenshot.log;

/**
 * Logger whose output is always disabled.
 * @see ab.galtarex.logging.Logger
 */
public class Logger extends ab.galtarex.logging.Logger {

    public Logger(String tag) {
        super(tag);
    }

    @Override
    protected boolean isEnabled() {
        // Returning false here silences every logger built from this class, whatever level is
        // asked for.
        return false;
    }
}
