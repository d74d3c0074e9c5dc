/*
 * Stand-in for Android-Iconify's Simple Line Icons pack (com.joanzapata.iconify.fonts.SimpleLineIconsIcons, android-iconify-simplelineicons,
 * not served): the icons the app uses, each with its key (the constant's name with '-' for '_')
 * and its character in the pack's font.
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;

public enum SimpleLineIconsIcons implements Icon {
    ; // the app uses none of its icons; it only registers the module

    private final char character;

    SimpleLineIconsIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        return name().replace('_', '-');
    }

    @Override
    public char character() {
        return character;
    }
}
