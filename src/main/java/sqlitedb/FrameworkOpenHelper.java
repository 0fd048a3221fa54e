/*
 * Adapts SQLiteOpenHelper to OpenHelper; getWritableDatabase comes from the framework class.
 */
package sqlitedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.common.api.internal.w_2;

import java.io.File;

import sqlite.OpenHelper;

/** Opens the named database, in the no-backup directory when asked. */
public final class FrameworkOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    public final w_2 callback;

    public FrameworkOpenHelper(Context context, String name, w_2 callback, boolean useNoBackupDirectory) {
        // Uses version 1 and no cursor factory; with the flag set, a name such as db becomes a
        // full path under getNoBackupFilesDir, and otherwise the name resolves in the default
        // database directory.
        super(context, useNoBackupDirectory ? new File(context.getNoBackupFilesDir(), name).getPath() : name, null, 1);
        this.callback = callback;
    }

    /**
     * Left empty, so opening a new database creates the file with no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Left empty; the version stays fixed at 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
