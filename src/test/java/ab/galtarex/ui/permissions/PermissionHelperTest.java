/*
 * Checks when PermissionHelper sends a storage request to the system and when it first shows a
 * dialog with the reason. Every call builds a new helper on the same activity with request code 1.
 * What requestPermission returns tells the test whether the permission was already held.
 * assertAsked reads the last request recorded by the activity's shadow and expects exactly this
 * permission and code.
 */
package ab.galtarex.ui.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.tools.screenshot.Screens;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    /**
     * A null rationale means no reason text is set on the request.
     */
    private boolean request(String rationale) {
        PermissionHelper helper = new PermissionHelper(activity);
        helper.setRequest(new PermissionRequest(STORAGE, 1).setRationale(rationale));
        return helper.requestPermission(1);
    }

    private void assertAsked() {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);
        assertEquals(1, asked.requestCode);
    }

    @Test
    public void grantedIsNotAskedForAndMissingIsAsked() {
        // With the permission granted, the helper must return true and send no system request at
        // all.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        assertTrue(request("to save"));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Here the permission is denied and the platform would show a rationale. With no reason
        // text there is still no dialog, and the request goes out at once.
        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        // refused before, but without a reason to give: asked straight away
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        assertFalse(request(null));
        assertNull(Screens.dialog());
        assertAsked();
    }

    @Test
    public void refusedBeforeShowsTheReasonThenAsks() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // With both the flag and a reason text, nothing is requested yet. The dialog comes first,
        // showing a non-empty permission label and the given reason.
        assertFalse(request("to save screenshots"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Dialog dialog = Screens.dialog();
        assertFalse(((TextView) dialog.findViewById(R.id.tv_permission)).getText().toString().isEmpty());
        assertEquals("to save screenshots", ((TextView) dialog.findViewById(R.id.tv_reason)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.frames(1);
        assertAsked();
    }
}
