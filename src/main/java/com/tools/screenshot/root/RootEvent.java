package com.tools.screenshot.root;

/**
 * Posted on the event bus by RootAsyncTask with the result of the root check.
 */
public class RootEvent {

    public final boolean isRooted;

    public RootEvent(boolean isRooted) {
        this.isRooted = isRooted;
    }
}
