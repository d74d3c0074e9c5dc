package ab.galtarex.ui.permissions;

import app.galtarex.Ids;
import app.galtarex.LayoutIds;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Asks the activity's user for one permission at a time: the current request set with
 * {@link #setRequest(PermissionRequest)}. The answer reaches the activity's
 * onRequestPermissionsResult, which passes it to {@link #handleResult(String[], int[])}.
 */
public class PermissionHelper {

    private final Activity    activity;
    private PermissionRequest current;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setRequest(PermissionRequest request) {
        this.current = request;
    }

    public PermissionRequest getCurrent() {
        return current;
    }

    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(activity, current.permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true if the permission is already granted. Otherwise asks for it, first showing the
     * reason when the user has refused once before and there is one, and returns false.
     */
    public boolean requestPermission(int requestCode) {
        if (isGranted()) {
            return true;
        }
        if (current.rationale != null
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, current.permission)) {
            requireRationale(requestCode);
        } else {
            ask(requestCode);
        }
        return false;
    }

    /**
     * Shows which permission is needed and why; OK asks for it. The dialog can't be cancelled, so
     * the activity always gets an answer.
     */
    public void requireRationale(int requestCode) {
        View view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_need_permission, null);
        ((TextView) view.findViewById(Ids.tv_permission)).setText(getLabel(current.permission));
        ((TextView) view.findViewById(Ids.tv_reason)).setText(current.rationale);
        new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(activity.getString(android.R.string.ok),
                        new RationaleClickListener(this, requestCode))
                .create()
                .show();
    }

    void ask(int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{current.permission}, requestCode);
    }

    /**
     * The permission as the system names it to users, or its constant if it has no label.
     */
    private CharSequence getLabel(String permission) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            return packageManager.getPermissionInfo(permission, 0).loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            return permission;
        }
    }

    /**
     * True if the (single) permission asked for was granted.
     */
    public boolean handleResult(String[] permissions, int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
