/*
 * Turns a click on a theme row into a pick of that row's theme, passing the row's position and
 * name to the adapter's fragment.
 */
package ab.galtarex.ui.fragments;

import android.view.View;

class ThemeClickListener implements View.OnClickListener {

    final ThemeAdapter adapter;
    final int          position;

    ThemeClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.selectTheme(position, adapter.names[position]);
    }
}
