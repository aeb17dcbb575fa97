/*
 * Wraps an Android Context so that databases opened through it live as files under rootDir when
 * external storage is mounted. getDatabasePath makes rootDir and an empty database file on demand,
 * and falls back to the base context's own path if storage is not mounted or the file cannot be
 * created. Both openOrCreateDatabase overrides go through getDatabasePath, so every open follows
 * the same placement rule.
 */
package com.garnovex.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

class ExternalDirContext extends ContextWrapper {
    final String rootDir;
    final SurveyItemManager owner;

    ExternalDirContext(SurveyItemManager owner, Context base, String rootDir) {
        super(base);
        this.owner = owner;
        this.rootDir = rootDir;
    }

    @Override
    public File getDatabasePath(String name)
    {
        // When external storage is not mounted, this returns the base context's default database path.
        if (false == Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            return super.getDatabasePath(name);
        }

        // The name is appended as given, so a name such as "a/b.db" points into a subfolder that
        // mkdirs below does not create.
        String targetFile = this.rootDir + "/" + name;
        File dir = new File(this.rootDir);
        if (!dir.exists())
        {
            // The mkdirs result is not checked; if the folder still does not exist, createNewFile
            // throws IOException and the code falls back to the default path.
            dir.mkdirs();
        }

        boolean isFileCreateSuccess = false;
        File databaseFile = new File(targetFile);
        if (!databaseFile.exists())
        {
            try
            {
                // createNewFile returns false if the file appeared in the meantime, which also
                // leads to the fallback below.
                isFileCreateSuccess = databaseFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            isFileCreateSuccess = true;
        }

        if (false == isFileCreateSuccess)
        {
            // On fallback the database goes to the base context's location, so data written
            // earlier under rootDir is not seen by this open.
            databaseFile = super.getDatabasePath(name);
        }

        return databaseFile;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Mode and factory are not passed on; the database is opened with no cursor factory at
        // whatever path getDatabasePath chose.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // The error handler is not passed on either, so both overloads behave the same.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
