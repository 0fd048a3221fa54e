/*
 * An immutable record of what a database helper needs: a context, a database name, a w_2 callback
 * and a flag for the no-backup directory.
 */
package messages;

import android.content.Context;

import com.google.android.gms.common.api.internal.w_2;

/** What a database helper is built from. */
public final class HelperConfig {
    public final Context context;
    public final String name;
    public final w_2 callback;
    public final boolean useNoBackupDirectory;

    public HelperConfig(Context context, String name, w_2 callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
    }
}
