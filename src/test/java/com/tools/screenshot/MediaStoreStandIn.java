package com.tools.screenshot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's media store in tests: one table of images (_id, _data, date_modified) behind the
 * "media" authority. Robolectric has none, so queries of MediaStore.Images would return null.
 */
public class MediaStoreStandIn extends ContentProvider {

    private static SQLiteDatabase db; // the last test's store is closed when the next one opens

    /** Registers the provider; call in @Before. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** Adds a row for the file, as the media scanner would; returns the row's content Uri. */
    public static Uri add(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** A PNG of the given width at the path under the storage root, modified at the given second, in the store. */
    public static File image(String path, long modifiedSeconds, int width) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modifiedSeconds * 1000);
        add(file);
        return file;
    }

    /** The paths of all rows. */
    public static String paths() {
        StringBuilder out = new StringBuilder();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "_data")) {
            while (c.moveToNext()) {
                out.append(c.getString(c.getColumnIndex("_data"))).append('\n');
            }
        }
        return out.toString();
    }

    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_modified INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.getLastPathSegment().matches("\\d+")) { // one row
            selection = "_id=?";
            args = new String[]{uri.getLastPathSegment()};
        }
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
