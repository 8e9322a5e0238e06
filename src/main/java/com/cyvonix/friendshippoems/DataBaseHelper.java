package com.cyvonix.friendshippoems;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The poems database, shipped as assets/poems.db. Tables: category (id, name, section_id,
 * horizontal: 0 for the grid, 1 for the strip) and poems (id, cat_id, message as
 * "&lt;h4&gt;Title&lt;/h4&gt;text", favorite, image, page_url, section_id). Every list getter
 * returns its rows in id order, so the lists of one group line up position by position.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "poems.db";
    private static final String FAVORITES = " FROM poems p JOIN category c ON c.id = p.cat_id WHERE p.favorite = 1 ORDER BY p.id";
    private final Context context;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Copies the bundled database into the databases folder unless a copy is already there, so
     * favourites kept in it last across launches.
     */
    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the copied file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The first column of every row that the query gives, as strings. */
    private ArrayList<String> column(String sql, String... args) {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    /** The first column of the first row, or null when the query gives none. */
    private String value(String sql, int id) {
        ArrayList<String> list = column(sql, String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    /** One column of the grid's categories (horizontal 0) or the strip's (1), in id order. */
    private ArrayList<String> categories(String what, int horizontal) {
        return column("SELECT " + what + " FROM category c WHERE horizontal = ? ORDER BY c.id", String.valueOf(horizontal));
    }

    /** One column of a category's poems, in id order. */
    private ArrayList<String> poems(String what, int cid) {
        return column("SELECT " + what + " FROM poems WHERE cat_id = ? ORDER BY id", String.valueOf(cid));
    }

    public ArrayList<String> getCategory() {
        return categories("name", 0);
    }

    public ArrayList<String> getCategoryId() {
        return categories("id", 0);
    }

    public ArrayList<String> getCategoryCount() {
        return categories("(SELECT COUNT(*) FROM poems p WHERE p.cat_id = c.id)", 0);
    }

    public ArrayList<String> getSectionid() {
        return categories("section_id", 0);
    }

    public ArrayList<String> getHorCategory() {
        return categories("name", 1);
    }

    public ArrayList<String> getHorCategoryId() {
        return categories("id", 1);
    }

    public ArrayList<String> getMessages() {
        return column("SELECT p.message" + FAVORITES);
    }

    public ArrayList<String> getMessageId() {
        return column("SELECT p.id" + FAVORITES);
    }

    public ArrayList<String> getFavorite() {
        return column("SELECT p.favorite" + FAVORITES);
    }

    public ArrayList<String> getImage() {
        return column("SELECT p.image" + FAVORITES);
    }

    public ArrayList<String> getFavCategory() {
        return column("SELECT c.name" + FAVORITES);
    }

    public String getFavPageurl(int id) {
        return value("SELECT page_url FROM poems WHERE id = ?", id);
    }

    public String getFavCategory(int id) {
        return value("SELECT c.name FROM poems p JOIN category c ON c.id = p.cat_id WHERE p.id = ?", id);
    }

    public String getFavSectionid(int id) {
        return value("SELECT section_id FROM poems WHERE id = ?", id);
    }

    /** The poems of one category, for Second. */
    public ArrayList<String> getPoems(int cid) {
        return poems("message", cid);
    }

    public ArrayList<String> getPoemIds(int cid) {
        return poems("id", cid);
    }

    public ArrayList<String> getPoemFavorites(int cid) {
        return poems("favorite", cid);
    }

    public void updateFavorite(int fav, int id) {
        ContentValues values = new ContentValues();
        values.put("favorite", fav);
        getWritableDatabase().update("poems", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
