/*
 * Creates and reads the notes table. insertNotes adds an unlocked row with an empty password.
 * updateNotes, updateName and updatePassword each change their own subset of columns through the
 * private update by id. deleteNotes and getAllData work on the same table, and every call fetches
 * the database from the helper.
 */
package com.example.sikandar.notepad.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notes table in Simple_Notes.db, shared with DBEvent and DBEventIndicator at version 1, so
 * whichever helper opens the file first runs its own onCreate; this one makes its table itself.
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Simple_Notes.db";
    public static final String NOTES_TABLE_NAME = "notes";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        // Runs the create statement on each construction, because onCreate is skipped when another
        // helper created the shared file first. "if not exists" makes the repeats harmless.
        onCreate(this.getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is id, name, data, isLocked, password, so a cursor from getAllData has name
        // at index 1 through password at index 4.
        db.execSQL("create table if not exists notes (id integer primary key autoincrement not null, name text, data text, isLocked int DEFAULT 0, password text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(db);
    }

    public boolean insertNotes(String name, String data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("data", data);
        contentValues.put("isLocked", 0);
        contentValues.put("password", "");
        // insert returns -1 on failure, so true means a row was added.
        return this.getWritableDatabase().insert(NOTES_TABLE_NAME, null, contentValues) != -1;
    }

    public boolean updateNotes(int id, String name, String data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("data", data);
        return update(id, contentValues);
    }

    public boolean updateName(int id, String name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        return update(id, contentValues);
    }

    public boolean updatePassword(int id, int isLocked, String password) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isLocked", isLocked);
        contentValues.put("password", password);
        return update(id, contentValues);
    }

    private boolean update(int id, ContentValues contentValues) {
        // True only if a row with this id changed; an unknown id gives false.
        return this.getWritableDatabase().update(NOTES_TABLE_NAME, contentValues, "id = ? ", new String[]{Integer.toString(id)}) > 0;
    }

    public Integer deleteNotes(int id) {
        // Returns the number of rows removed, 0 for an unknown id.
        return this.getWritableDatabase().delete(NOTES_TABLE_NAME, "id = ? ", new String[]{Integer.toString(id)});
    }

    public Cursor getAllData() {
        // Newest first: autoincrement ids only grow, so the latest insert is row 0.
        return this.getReadableDatabase().query(NOTES_TABLE_NAME, null, null, null, null, null, "id DESC");
    }
}
