/*
 * Stores favourite movies in one SQLite table keyed by movie id, holding only the id, title and
 * image name. addFavourite and removeFavourite write it, and isFavourite looks a movie up by id.
 * getFavourite rebuilds Mov_Item objects with just those three fields set.
 */
package com.garrefen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourites: what the favourites list shows of each movie (id, title and image name).
 */
public class Help_Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITE = "favourite";

    public Help_Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring id INTEGER PRIMARY KEY makes it the row's rowid, so each movie is stored at
        // most once.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (id INTEGER PRIMARY KEY, title TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all stored favourites.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
        onCreate(db);
    }

    public void addFavourite(Mov_Item item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("title", item.getMovTitle());
        values.put("image", item.getMovImage());
        // Adding a movie that is already stored replaces its row instead of failing, so a second
        // add just refreshes its title and image.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVOURITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavourite(int id) {
        // Deleting an id that isn't stored changes nothing.
        getWritableDatabase().delete(TABLE_FAVOURITE, "id = ?", new String[]{String.valueOf(id)});
    }

    public boolean isFavourite(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, new String[]{"id"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public ArrayList<Mov_Item> getFavourite() {
        ArrayList<Mov_Item> favourites = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, new String[]{"id", "title", "image"},
                null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                Mov_Item item = new Mov_Item();
                item.setId(cursor.getInt(0));
                item.setMovTitle(cursor.getString(1));
                item.setMovImage(cursor.getString(2));
                favourites.add(item);
            }
        } finally {
            cursor.close();
        }
        return favourites;
    }
}
