/*
 * Stand-in for Android-Iconify's Simple Line Icons pack module (com.joanzapata.iconify.fonts.SimpleLineIconsModule,
 * android-iconify-simplelineicons, not served): names the pack's font file in the app's assets and its icons.
 * The font file there is a copy of a font the machine has (DejaVu Sans), not the pack's own font.
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class SimpleLineIconsModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconify/android-iconify-simplelineicons.ttf";
    }

    @Override
    public Icon[] characters() {
        return SimpleLineIconsIcons.values();
    }
}
