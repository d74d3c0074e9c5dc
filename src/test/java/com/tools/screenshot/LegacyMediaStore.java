package com.tools.screenshot;

import org.junit.rules.ExternalResource;

/**
 * The media store of the phones the app targets (SDK 23): a row may name its file (_data).
 * Robolectric's fake media provider refuses that as SDK 29+ does for new apps; as a @ClassRule
 * this leaves it out, so the store records the app's inserts and deletes (ShadowContentResolver).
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
