package ab.galtarex.ui.selection;

import ab.strings.StringUtils;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapter with {@link Selectable} items. This does not handle CAB events or inflating layout.
 * You should implement these in your activity.
 */
public abstract class SelectableAdapter<T extends RecyclerView.ViewHolder, K> extends RecyclerView.Adapter<T>
        implements Selectable<K> {

    private final HashSet<K>        selected = new HashSet<K>();
    protected     Activity          activity;
    private       CharSequence      originalTitle;
    private View emptyView;

    protected SelectableAdapter(Activity activity) {
        this.activity = activity;
        originalTitle = this.activity.getTitle();
    }

    /**
     * Sets the view to display on empty adapter.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void deselect(K item) {
        if (!selected.isEmpty()) {
            selected.remove(item);
            updateTitle();
        }
        updateEmptyView();
    }

    protected void setEmptyVisible(boolean isVisible) {
        if (emptyView != null) {
            emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void selectAll() {
        final int size = getItemCount();
        for (int i = 0; i < size; i++) {
            selected.add(getItem(i));
        }
        refresh();
    }

    public void notifyItemChanged(K item) {
        updateTitle();
        notifyItemChanged(indexOf(item));
        updateEmptyView();
    }

    public void clearSelection() {
        selected.clear();
        refresh();
    }

    public void select(K item) {
        selected.add(item);
        notifyItemChanged(item);
    }

    public void refresh() {
        updateTitle();
        notifyDataSetChanged();
        updateEmptyView();
    }

    public Set<K> getSelected() {
        return selected;
    }

    public void unselect(K item) {
        selected.remove(item);
        notifyItemChanged(item);
    }

    public boolean isAllSelected() {
        return selected.size() == getItemCount();
    }

    public boolean isSelected(K item) {
        return selected.contains(item);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void toggle(K item) {
        if (isSelected(item))
            unselect(item);
        else
            select(item);
    }

    public boolean hasSelection() {
        return !selected.isEmpty();
    }

    protected void updateEmptyView() {
        setEmptyVisible(getItemCount() == 0);
    }

    protected void updateTitle() {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportInvalidateOptionsMenu();
        }
        if (hasSelection()) {
            activity.setTitle(String.valueOf(getSelectedCount()));
        } else if (!StringUtils.isBlank(String.valueOf(originalTitle))) {
            activity.setTitle(originalTitle);
        }
    }

}
