/*
 * Six sort criteria, covering last-modified time, name and size, each ascending or descending,
 * with a code that selects the display label. getLabels builds the labels in declaration order.
 * SortDialog shows them in that order, and its click listener maps a row index back through
 * values(). Reordering the constants therefore changes what is shown and what is returned
 * together. Each label is formatted as criterion followed by direction in parentheses, using the
 * default locale.
 */
package com.tools.screenshot.ui.dialogs;

import android.content.Context;

import com.tools.screenshot_pro.R;

import java.util.Locale;

public enum SortOrder {
    LAST_MODIFIED_ASC(0),
    LAST_MODIFIED_DESC(1),
    NAME_ASC(2),
    NAME_DESC(3),
    SIZE_ASC(4),
    SIZE_DESC(5);

    /**
     * Each constant's code equals its ordinal; getLabel switches on this code rather than on the
     * constant.
     */
    private int code;


    SortOrder(int code) {
        this.code = code;
    }

    public static String[] getLabels(Context context) {
        final String[] labels = new String[SortOrder.values().length];
        for (int i = 0; i < SortOrder.values().length; i++) {
            labels[i] = SortOrder.values()[i].getLabel(context);
        }
        return labels;
    }


    public String getLabel(Context context) {
        // For example NAME_DESC has code 3, giving the name string followed by the descending
        // string in parentheses.
        switch (code) {
            case 0:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.last_modified),
                        context.getString(R.string.ascending));
            case 1:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.last_modified),
                        context.getString(R.string.descending));
            case 2:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.name),
                        context.getString(R.string.ascending));
            case 3:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.name),
                        context.getString(R.string.descending));
            case 4:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.size),
                        context.getString(R.string.ascending));
            case 5:
                return String.format(Locale.getDefault(), "%s (%s)", context.getString(R.string.size),
                        context.getString(R.string.descending));
        }
        // Codes 0 to 5 each have a case, so only a constant with an unmatched code reaches this
        // throw.
        throw new IllegalArgumentException(String.format("%d value is invalid for SortingTechnique", code));
    }
}
