/*
 * Looks up a module's local and remote versions by id.
 */
package modules;

import android.content.Context;

public interface VersionSource {
    int localVersion(Context context, String id);

    int remoteVersion(Context context, String id, boolean flag);
}
