/*
 * Base activity that, once created, asks for each permission its subclass lists, one after
 * another, and reports each answer through overridable callbacks. onCreate makes the helper and
 * asks for the first listed request. Each result with code 1 goes to the helper, is reported as
 * granted or denied, and then the next listed request is asked for, whatever the answer was. The
 * single helper holds one current request, and every public method here replaces it before using
 * it.
 */
package ab.galtarex.ui.activities;

import ab.galtarex.ui.permissions.PermissionHelper;
import ab.galtarex.ui.permissions.PermissionRequest;

import android.os.Bundle;

/**
 * Implementation of permissions.
 */
public abstract class PermissionActivity extends BaseActivity {

    /**
     * Position in getPermissions() of the request being asked for; it starts at 0 and only grows.
     */
    private int                permissionIndex;
    private PermissionHelper permissionHelper;

    /**
     * Reports against whichever request the helper holds at the moment the result arrives.
     */
    private boolean handlePermissionResult(String[] permissions, int[] grantResults) {
        boolean allowed = permissionHelper.handleResult(permissions, grantResults);
        if (allowed) {
            onPermissionGranted(permissionHelper.getCurrent());
        } else {
            onPermissionDenied(permissionHelper.getCurrent());
        }
        return allowed;
    }

    private void requestCurrentPermission() {
        if (getPermissions() != null) {
            PermissionRequest request = getPermissions()[permissionIndex];
            permissionHelper.setRequest(request);
            permissionHelper.requestPermission(1);
        }
    }

    /**
     * Stops once the index passes the end of the list, so one created instance asks for each
     * listed request at most once.
     */
    private void advancePermission() {
        permissionIndex++;
        if (getPermissions() != null && permissionIndex < getPermissions().length) {
            requestCurrentPermission();
        }
    }

    public boolean hasPermission(PermissionRequest permissionRequest) {
        permissionHelper.setRequest(permissionRequest);
        return permissionHelper.isGranted();
    }

    /**
     * Uses code 1, the only code onRequestPermissionsResult acts on.
     */
    public boolean requestPermission(PermissionRequest permissionRequest) {
        permissionHelper.setRequest(permissionRequest);
        return permissionHelper.requestPermission(1);
    }

    /**
     * True if granted; otherwise asks for it (the answer comes to onPermissionGranted or
     * onPermissionDenied) and returns false.
     */
    public boolean checkPermission(PermissionRequest permissionRequest) {
        return requestPermission(permissionRequest);
    }

    /**
     * Shows the reason dialog without checking the grant first; its OK button asks with code 1.
     */
    public void showRationale(PermissionRequest permissionRequest) {
        permissionHelper.setRequest(permissionRequest);
        permissionHelper.requireRationale(1);
    }

    /**
     * Subclasses override this to list what to ask for at start; null means nothing is asked for.
     */
    protected PermissionRequest[] getPermissions() {
        return null;
    }

    public void onPermissionGranted(PermissionRequest request) {}

    public void onPermissionDenied(PermissionRequest request) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        requestCurrentPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the only code this class asks with, so results with other codes are left to
        // the superclass.
        if (requestCode == 1) {
            handlePermissionResult(permissions, grantResults);
            advancePermission(); // regardless of result, we can advance on..
        }
    }
}
