package ab.galtarex.ui.fragments;

import app.galtarex.ColorStyles;
import app.galtarex.Ids;
import app.galtarex.LayoutIds;
import ab.galtarex.ui.ThemeUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lists the themes by the names of the colors array, the current one marked. A pick is saved and
 * returned to the caller as EXTRA_THEME (its name) with RESULT_OK; the new theme applies when the
 * app restarts.
 */
public class ThemeChooserFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(Ids.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new ThemeAdapter(this,
                getResources().getStringArray(ColorStyles.colors),
                ThemeUtils.getCurrentTheme(view.getContext())));
    }

    /**
     * Saves the theme at index (a ThemeColor ordinal) and closes the screen with its name.
     */
    void selectTheme(int index, String name) {
        Activity activity = getActivity();
        if (activity != null) {
            ThemeUtils.saveTheme(activity, index);
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_THEME", name));
            activity.finish();
        }
    }
}
