package ab.galtarex.ui.permissions;

/**
 * A runtime permission to ask for, the request code its result comes back with, and the reason
 * shown to the user before asking again.
 */
public class PermissionRequest {

    public final String permission;
    public final int    requestCode;
    public String       rationale;

    public PermissionRequest(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    public PermissionRequest setRationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest setReason(String reason) {
        return setRationale(reason);
    }
}
