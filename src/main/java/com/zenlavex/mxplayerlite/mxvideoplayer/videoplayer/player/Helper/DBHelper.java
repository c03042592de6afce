/*
 * Keeps two lists of address strings in a local SQLite database: saved online addresses in
 * urlsaved and favourites in favsaved, each row keyed by its own integer id. Callers add, delete
 * and list entries by their text, and updateUrl rewrites one saved address by id while moving any
 * matching favourite along with it. GalleryHelper_CM reads the favourites list to pick favourite
 * videos out of the device's video scan.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {

        // Database file name and schema version 2; raising the version makes SQLiteOpenHelper call
        // onUpgrade on existing installs.
        super(context, "videoplayer.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table has a unique constraint on the address, so the same text can be stored
        // more than once; id is an integer primary key, so SQLite assigns it when an insert leaves
        // it out.
        db.execSQL("create table urlsaved(id integer primary key,onlineAddressUrl text);\n");
        db.execSQL("create table favsaved(id integer primary key,favAddressUrl text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables and recreates them empty, so every saved address and
        // favourite is lost on a version change.
        db.execSQL("DROP TABLE IF EXISTS urlsaved");
        db.execSQL("DROP TABLE IF EXISTS favsaved");
        onCreate(db);
    }

    public boolean updateUrl(Integer id, String onlineAddressUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A favourite of the address being replaced follows it to the new address; the two tables
        // number their rows separately, so favourites are matched by the old address, read before
        // urlsaved changes.
        ContentValues cv = new ContentValues();
        cv.put("favAddressUrl", onlineAddressUrl);
        db.update("favsaved", cv, "favAddressUrl = (select onlineAddressUrl from urlsaved where id = ?) ", new String[]{Integer.toString(id)});
        ContentValues contentValues = new ContentValues();
        contentValues.put("onlineAddressUrl", onlineAddressUrl);
        // An id with no row changes nothing in either table, and the method returns true either
        // way.
        db.update("urlsaved", contentValues, "id = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    public boolean insertOnlineUrl(String onlineAddressUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("onlineAddressUrl", onlineAddressUrl);
        // insert reports failure by returning -1, which is discarded here, so the result is true
        // even if nothing was written.
        db.insert("urlsaved", null, contentValues);
        return true;
    }

    public Integer deleteOnlineUrl(String onlineUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with exactly this text and returns how many went; favourites with the
        // same address stay in favsaved.
        return db.delete("urlsaved",
                "onlineAddressUrl = ? ",
                new String[]{onlineUrl});
    }

    public ArrayList<String> getAllOnlineUrls() {
        ArrayList<String> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from urlsaved", null);
        // On an empty table the cursor is already past the end after moveToFirst, so the loop is
        // skipped and an empty list is returned.
        res.moveToFirst();
        while (!res.isAfterLast()) {
            array_list.add(res.getString(res.getColumnIndex("onlineAddressUrl")));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public boolean insertFavUrl(String favUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("favAddressUrl", favUrl);
        db.insert("favsaved", null, contentValues);
        return true;
    }

    public Integer deleteFavUrl(String favUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("favsaved",
                "favAddressUrl = ? ",
                new String[]{favUrl});
    }

    public boolean isUrlFavourite(String url) {
        // Concatenation turns a null argument into the text "null", so the query always gets a
        // non-null bind value.
        url = url +  "";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("favsaved", null, "favAddressUrl = ?", new String[]{url}, null, null, null);
            boolean exists = (cursor.getCount() > 0);
            if(cursor != null && !cursor.isClosed())
                cursor.close();
            return exists;

        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public ArrayList<String> getAllFavUrls() {
        ArrayList<String> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from favsaved", null);
        if (res != null) {
            try {
                // moveToFirst is only called when rows exist, so the do-while reads each row once,
                // and the finally closes the cursor even if a read throws.
                if (res.getCount() > 0) {
                    res.moveToFirst();
                    do {
                        array_list.add(res.getString(res.getColumnIndex("favAddressUrl")));
                    } while (res.moveToNext());
                }
            } finally {
                res.close();
            }
        }
        return array_list;
    }

}
