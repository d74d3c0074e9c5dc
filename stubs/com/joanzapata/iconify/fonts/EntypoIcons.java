/*
 * Stand-in for Android-Iconify's Entypo pack (com.joanzapata.iconify.fonts.EntypoIcons, android-iconify-entypo,
 * not served): the icons the app uses, each with its key (the constant's name with '-' for '_')
 * and its character in the pack's font.
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;

public enum EntypoIcons implements Icon {
    entypo_images('\ue72e');

    private final char character;

    EntypoIcons(char character) {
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
