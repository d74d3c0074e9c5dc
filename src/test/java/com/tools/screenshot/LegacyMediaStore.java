package com.tools.screenshot;

import org.junit.rules.ExternalResource;

/**
 * As a @ClassRule: the media store of the app's target SDK 23, where a row may name its file
 * (_data). Robolectric's fake provider refuses that (SDK 29+ rule); without it the store records
 * the inserts and deletes (ShadowContentResolver).
 */
public class LegacyMediaStore extends ExternalResource {

    private static final String FAKE_PROVIDER = "robolectric.installFakeMediaProvider";

    @Override
    protected void before() {
        System.setProperty(FAKE_PROVIDER, "false");
    }

    @Override
    protected void after() {
        System.clearProperty(FAKE_PROVIDER);
    }
}
