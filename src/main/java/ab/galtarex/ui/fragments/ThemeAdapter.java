/*
 * Shows one selectable row per ThemeColor, in enum order. Each row has a swatch in the theme's
 * colour, the name at the same index of names, and a radio button that is checked for the current
 * theme. Clicks on the row or on its button go through ThemeClickListener back to the fragment,
 * with the row's position and name.
 */
package ab.galtarex.ui.fragments;

import app.galtarex.Ids;
import app.galtarex.LayoutIds;
import ab.galtarex.ui.ThemeColor;
import ab.galtarex.ui.ThemeUtils;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * One row per ThemeColor, in enum order, named by the colors array of the same order.
 */
class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    /**
     * Package-visible, so ThemeClickListener can reach selectTheme and read the row's name.
     */
    final ThemeChooserFragment fragment;
    /**
     * Needs at least one entry per ThemeColor, in the same order, because position indexes both
     * this array and the enum.
     */
    final String[]             names;
    private final ThemeColor   current;

    ThemeAdapter(ThemeChooserFragment fragment, String[] names, ThemeColor current) {
        this.fragment = fragment;
        this.names = names;
        this.current = current;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_color, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        // The position equals the ordinal, because rows follow ThemeColor.values() and
        // getItemCount is its length.
        ThemeColor themeColor = ThemeColor.values()[position];
        holder.ivTheme.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                ThemeUtils.getThemeColorRes(themeColor)));
        holder.tvTheme.setText(names[position]);
        holder.rbTheme.setChecked(themeColor == current);
        // Each bind makes a new listener that carries this row's position, so a recycled holder
        // never reports the row it showed before.
        ThemeClickListener listener = new ThemeClickListener(this, position);
        holder.llItem.setOnClickListener(listener);
        holder.rbTheme.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return ThemeColor.values().length;
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        final View        llItem;
        final ImageView   ivTheme;
        final TextView    tvTheme;
        final RadioButton rbTheme;

        ThemeViewHolder(View view) {
            super(view);
            // Kept as a plain View, because only its click listener is used.
            llItem = view.findViewById(Ids.ll_item);
            ivTheme = (ImageView) view.findViewById(Ids.iv_theme);
            tvTheme = (TextView) view.findViewById(Ids.tv_theme);
            rbTheme = (RadioButton) view.findViewById(Ids.rb_theme);
        }
    }
}
