/*
 * Stand-in for Android-Iconify's Typicons pack (com.joanzapata.iconify.fonts.TypiconsIcons, android-iconify-typicons,
 * not served): the icons the app uses, each with its key (the constant's name with '-' for '_')
 * and its character in the pack's font.
 */
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;

public enum TypiconsIcons implements Icon {
    typcn_folder_add('\ue07b');

    private final char character;

    TypiconsIcons(char character) {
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
