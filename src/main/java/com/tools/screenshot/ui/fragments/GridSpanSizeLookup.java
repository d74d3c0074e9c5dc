/*
 * Assigns each grid item a width in spans for a six-span grid, repeating a pattern every six
 * items: two half-width items, one full-width item, then three third-width items.
 */
package com.tools.screenshot.ui.fragments;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ImagesFragment fragment;

    GridSpanSizeLookup(ImagesFragment f) {
        fragment = f;
    }

    @Override
    public int getSpanSize(int position) {
        // Position 8 gives 8 % 6 = 2, so it fills the whole row, and positions 9 to 11 share the
        // next row at 2 spans each.
        switch (position % 6) {
            case 0:
            case 1:
                return 3;

            case 2:
                return 6;
    
            case 3:
            case 4:
            case 5:
            default:
                return 2;
        }
    }
}
