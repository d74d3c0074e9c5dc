/*
 * Keeps a SQLite table, imagemetadata, of image paths marked as favorite, keyed by the path
 * string, and removes rows whose files no longer exist on disk. A path is a favorite when its row
 * exists with favoritestatus 1. Toggling inserts such a row when none exists and deletes the row
 * when one does, so this code never stores any other status. Each public method opens the database
 * with getWritableDatabase, passes that handle to the private helpers, and closes it in a finally
 * block. Most failures are reported through the app's sendException and come back as empty, false
 * or failed results rather than as exceptions.
 */
package com.tools.screenshot.database;

import ab.galtarex.ui.AppAccess;
import ab.trace.StackTraces;

import com.tools.screenshot.log.Logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDatabase extends SQLiteOpenHelper
{
    private static final Logger logger = new Logger(ImageDatabase.class.getSimpleName());

    /**
     * Used for reporting errors through AppAccess; the same context is also passed to the helper's
     * constructor.
     */
    private Context context;

    public ImageDatabase(Context context)
    {
        // Opens or creates Images.db at schema version 1; only a higher number here makes the
        // helper call onUpgrade on an existing file.
        super(context, "Images.db", null, 1);

        this.context = context;
    }

    /**
     * Reports true only if at least one row went away. Any throwable is printed and counts as no
     * deletion, so a failed delete looks the same as a missing row.
     */
    private boolean deleteByUri(SQLiteDatabase db, String path)
    {
        String where = "uri=?";

        int deleted = 0;

        try {
            deleted = db.delete("imagemetadata", where, new String[]{path});
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return deleted > 0;
    }

    /**
     * SQLiteDatabase.insert returns -1 on error, for example when the uri already exists as the
     * primary key, and that gives false.
     */
    private boolean insertFavorite(SQLiteDatabase db, String uri)
    {
        ContentValues cv = new ContentValues();

        cv.put("uri", uri);
        cv.put("favoritestatus", 1);

        long rowId = db.insert("imagemetadata", null, cv);

        return rowId != -1;
    }

    /**
     * Returns 0 when the chosen insert or delete took effect. It returns -1 for a null cursor, a
     * change that did not apply, or a SQLiteException, which is also reported with the query text.
     * The cursor is only used for its row count and is closed in every case.
     */
    private int toggleFavoriteRow(SQLiteDatabase db, String path)
    {
        String query = String.format("select * from %s where %s=?", "imagemetadata", "uri");

        Cursor cursor = null;

        try {
            cursor = db.rawQuery(query, new String[]{path});

            if (cursor == null) {
                return -1;
            }

            boolean changed;

            if (cursor.getCount() == 0) {
                // does not exist; insert as favorite
                changed = insertFavorite(db, path);
            }
            else {
                // exists; delete
                changed = deleteByUri(db, path);
            }

            return changed ? 0 : -1;
        }
        catch (SQLiteException sqe) {
            AppAccess.getApp(context).sendException(sqe.toString()  + "\nfor query: " + query, true);
            return -1;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Gives true only for a stored favoritestatus of exactly 1. An absent row gives false, and so
     * does any exception, which is reported with its stack trace.
     */
    private boolean isFavoriteInDb(SQLiteDatabase db, String path)
    {
        Cursor cursor = null;

        String query = "select * from imagemetadata where uri=?";

        try {
            cursor = db.rawQuery(query, new String[]{path});

            if (cursor == null) {
                throw new RuntimeException("got null cursor");
            }

            if (!cursor.moveToFirst() || cursor.getCount() == 0) {
                return false;
            }

            int c = cursor.getColumnIndex("favoritestatus");

            int status = cursor.getInt(c);

            return status == 1;
        }
        catch (Exception e) {
            AppAccess.getApp(context).sendException(String.format("isFavorite failed for path=%s, err=%s",
                    path, StackTraces.stackTraceToString(e)), true);

            return false;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the files behind every stored uri that still exist on disk and deletes the rows for
     * those that do not. Example: rows for a.png (present) and b.png (gone from disk) return
     * [a.png] and lead to a deleteEntries call for b.png. An empty table or any exception gives a
     * new empty list, never null.
     */
    public List<File> getExistingFiles()
    {
        List<File> existingFiles = null;

        SQLiteDatabase db = null;

        String query = "select * from imagemetadata";

        Cursor cursor = null;
        try {
            db = getWritableDatabase();

            cursor = db.rawQuery(query, null);

            // moveToFirst must succeed before the do-while reads the first row. A missing or empty
            // cursor returns early, and the finally block still closes whatever was opened.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                existingFiles = new ArrayList<File>(cursor.getCount());
            }
            else {
                return new ArrayList<File>();
            }

            List<String> obsoletePaths = new ArrayList<String>();

            do {
                int c = cursor.getColumnIndex("uri");

                String path = cursor.getString(c);

                File file = new File(path);
                if (file.exists()) {
                    existingFiles.add(file);
                }
                else {
                    // file does not exists on disk; delete from database
                    obsoletePaths.add(path);
                }

            } while (cursor.moveToNext());

            // Rows are removed only after the whole cursor has been read, and only if at least one
            // file was missing.
            if (!obsoletePaths.isEmpty()) {
                deleteEntries(obsoletePaths);
            }
        }
        catch (Exception e) {
            AppAccess.getApp(context).sendException(String.format("query=%s, err=%s", query, StackTraces.stackTraceToString(e)), true);
            existingFiles = new ArrayList<File>();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return existingFiles;
    }

    // public method
    public List<String> toggleFavorites(List<String> paths)
    {
        // Toggles each path in order and returns the paths that did not change, so an empty result
        // means every toggle succeeded. A null or empty list is rejected with an exception before
        // the database is opened.
        if (paths == null || paths.isEmpty()) {
            throw new IllegalArgumentException("path is required");
        }

        // Every path starts out counted as failed, so paths never reached because of an exception
        // stay in the result. Duplicates toggle again: for [a, a] with no row for a, the first
        // pass inserts and the second deletes. Each pass removes one copy, so the result is empty
        // and a ends up not a favorite.
        List<String> failed = new ArrayList<String>(paths);

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();

            if (db == null) {
                throw new RuntimeException("db is null");
            }

            for (String path : paths) {
                if (toggleFavoriteRow(db, path) == 0) {
                    // succeeded; remove it so the returned list
                    // holds only the failed paths
                    failed.remove(path);
                }
            }
        }
        catch (Exception e) {
            // Only the message is reported here, not the stack trace, and the partly filled failed
            // list is still returned.
            AppAccess.getApp(context).sendException(String.format("toggleFavoriteStatus failed, err=%s", e.getMessage()), true);
        }
        finally {
            // db is still null here if getWritableDatabase threw.
            if (db != null) {
                db.close();
            }
        }

        return failed;
    }

    /**
     * The absolute path is the stored key, so later lookups must use the same form of the path.
     */
    public boolean toggleFavorite(File file)
    {
        return toggleFavorite(file.getAbsolutePath());
    }

    /**
     * Wraps the path in a one-element list; true means that single toggle took effect.
     */
    public boolean toggleFavorite(String path)
    {
        List<String> list = new ArrayList<String>();

        list.add(path);

        return toggleFavorites(list).isEmpty();
    }

    /**
     * Removes the rows for the given paths one at a time; a failure on one path is reported and
     * the rest are still tried. A null or empty list, or a failure to open the database, is caught
     * and reported, so the caller gets no signal of failure.
     */
    public void deleteEntries(List<String> paths)
    {
        SQLiteDatabase db = null;

        try {
            if (paths == null || paths.isEmpty()) {
                throw new IllegalArgumentException("paths is null or empty");
            }

            db = getWritableDatabase();
            if (db == null) {
                throw new RuntimeException("db is null");
            }

            for (String path : paths) {
                String where = "uri=?";

                try {
                    db.delete("imagemetadata", where, new String[]{path});
                }
                catch (Exception e) {
                    AppAccess.getApp(context).sendException(String.format("delete(): failed for where=%s, err=%s",
                            where, StackTraces.stackTraceToString(e)), false);
                }
            }

        }
        catch (Exception e) {
            AppAccess.getApp(context).sendException(String.format("deleteEntries(): failed for paths=%s, err=%s",
                    paths, StackTraces.stackTraceToString(e)), true);
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Like toggleFavorite(File), this looks up by absolute path.
     */
    public boolean isFavorite(File file)
    {
        return isFavorite(file.getAbsolutePath());
    }

    /**
     * Returns false for a null or empty path, an absent row or any error. Argument problems are
     * caught by this method's own catch and reported, not thrown to the caller.
     */
    public boolean isFavorite(String path)
    {
        SQLiteDatabase db = null;

        boolean isFavorite = false;

        try {
            if (path == null || path.isEmpty()) {
                throw new IllegalArgumentException("path is null or empty");
            }

            db = getWritableDatabase();
            if (db == null) {
                throw new RuntimeException("db is null");
            }

            isFavorite = isFavoriteInDb(db, path);
        }
        catch (Exception e) {
            AppAccess.getApp(context).sendException(String.format("isFavorite(): failed for path=%s, err=%s",
                    path, StackTraces.stackTraceToString(e)), true);
        }
        finally {
            if (db != null) {
                db.close();
            }
        }

        return isFavorite;
    }

    /* SQLiteOpenHelper callbacks */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // uri is primary key column; so it is unique
        db.execSQL("CREATE TABLE imagemetadata(uri TEXT PRIMARY KEY, favoritestatus INTEGER)");
    }

    /**
     * The version is fixed at 1 in the constructor, so this is not called and the table's schema
     * stays as created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // nothing to do
    }
}
