/*
 * Fragment for the screenshot-trigger screen: it inflates its layout, wires a native ad, the
 * overlay setting and a save-silently switch, and keeps the service toggle for later permission
 * results. Once the activity exists it registers with EventBus and, while PREF_TEST_FOR_ROOT is
 * true, starts a RootAsyncTask. The resulting RootEvent lands in onEventMainThread, which saves
 * the root flag and clears the test flag so later launches skip it. onDestroy unregisters from the
 * bus.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.permissions.PermissionRequest;
import ab.galtarex.ui.Fonts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tools.screenshot.log.Logger;
import com.tools.screenshot.root.RootAsyncTask;
import com.tools.screenshot.root.RootEvent;
import com.tools.screenshot.ui.widgets.NativeAdBase;
import com.tools.screenshot.ui.widgets.OverlaySetting;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

public class TriggersFragment extends Fragment {

    private static final Logger log = new Logger(TriggersFragment.class.getSimpleName());

    /**
     * Assigned in onViewCreated, so refreshOverlaySetting must only be called after the view is
     * created.
     */
    private OverlaySetting overlaySetting;

    private ServiceToggleButton serviceToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_triggers, container, false);
    }

    public void refreshOverlaySetting() {

        overlaySetting.syncSwitch();
    }

    /**
     * Forwards a permission result to the service toggle; like refreshOverlaySetting, this is
     * valid only after onViewCreated has assigned the toggle.
     */
    public void setToggleCallback(PermissionRequest permissionRequest) {

        serviceToggle.onPermissionResult(permissionRequest);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NativeAdBase nativeAdBase = (NativeAdBase) view.findViewById(R.id.native_ad);
        nativeAdBase.setPlacementId("YOUR_PLACEMENT_ID");
        // On an ad error, HomeAdListener falls back to the host's banner ad.
        nativeAdBase.setAdListener(new HomeAdListener(this));

        final View screenshotTriggers = view.findViewById(R.id.view_screenshot_triggers);
        overlaySetting = (OverlaySetting) screenshotTriggers.findViewById(R.id.overlay_setting);

        SwitchCompat saveSilent = (SwitchCompat) view.findViewById(R.id.switch_save_silently);
        saveSilent.setTypeface(Fonts.getTypeface(getContext()));
        // The initial state comes from the stored preference, false if absent; the listener is
        // attached after setChecked, so this first set doesn't write the preference back.
        saveSilent.setChecked(Prefs.getBoolean2(getContext(), "PREF_SAVE_SILENTLY", false));
        saveSilent.setOnCheckedChangeListener(new SilentSaveListener(this));

        serviceToggle = (ServiceToggleButton) view.findViewById(R.id.btn_service_toggle);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        android.support.v4.app.FragmentActivity activity = getActivity();

        if (activity == null) {
            log.error("onActivityCreated(): activity is null");
        } else {

            // Registers for RootEvent delivery to onEventMainThread; it is unregistered in onDestroy().
            de.greenrobot.event.EventBus.getDefault().register(this);

            // Defaults to true, so a fresh install runs the root test.
            final boolean testForRoot = Prefs.getBoolean2(activity, "PREF_TEST_FOR_ROOT", true);

            if (testForRoot) {

                RootAsyncTask rootAsyncTask = new RootAsyncTask(activity);

                //noinspection unchecked
                rootAsyncTask.execute();
            }
        }
    }

    /**
     * Called by EventBus on the main thread for each RootEvent while registered. If the fragment
     * is detached nothing is written, so PREF_TEST_FOR_ROOT stays true and the test runs again
     * next time.
     */
    public void onEventMainThread(RootEvent rootEvent) {

        android.support.v4.app.FragmentActivity activity = getActivity();

        if (activity != null) {
            log.debug(String.format("onEventMainThread(): isRooted=%s", rootEvent.isRooted));

            Prefs.putBoolean2(activity, "PREF_IS_DEV_ROOTED", rootEvent.isRooted);

            Prefs.putBoolean2(activity, "PREF_TEST_FOR_ROOT", false);
        }
    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
