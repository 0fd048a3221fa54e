package modules;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** A module's version is the int meta-data named by its id in a package's manifest. */
public final class DynamicModule {
    private DynamicModule() {}

    public static int queryLocalVersion(Context context, String id) {
        return version(context, context.getPackageName(), id);
    }

    /** The version that the installed Play services package offers. */
    public static int queryRemoteVersion(Context context, String id, boolean flag) {
        return version(context, "com.google.android.gms", id);
    }

    /**
     * Gives 0 when the package is missing, has no meta-data or lacks the id; e.g. meta-data ads=7
     * gives 7 for "ads".
     */
    private static int version(Context context, String packageName, String id) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            return metaData == null ? 0 : metaData.getInt(id, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
