/*
 * Reports whether a package with the given name is installed, by asking the PackageManager for its
 * info and treating NameNotFoundException as absent.
 */
package ab.galtarex.ui;

import ab.strings.StringUtils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or a blank name gives false without querying the PackageManager.
        if (context == null) {
            return false;
        }
        else if (StringUtils.isBlank(packageName)) {
            return false;
        }

        try {
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
