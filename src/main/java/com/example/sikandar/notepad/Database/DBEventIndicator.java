/*
 * Keeps a single EventIndicator table in the same Simple_Notes.db file that DBEvent uses, with one
 * row per id, title and date marker. The constructor makes sure the table exists before any other
 * call. Insert, query, count and delete then all work on that fixed table name. id is not a key,
 * so one id can carry many dates, and a delete removes only the rows that match both the id and
 * the date.
 */
package com.example.sikandar.notepad.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class DBEventIndicator extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Simple_Notes.db";
    public static final String EventI_TABLE_NAME = "EventIndicator";
    public static final String EventI_COLUMN_ID = "id";
    public static final String EventI_COLUMN_NAME = "title";
    public static final String EventI_COLUMN_DATA = "data";
    private HashMap hp;

    public DBEventIndicator(Context context) {
        super(context, DATABASE_NAME, null, 1);
        // Both helpers open Simple_Notes.db at version 1, so SQLiteOpenHelper runs onCreate only
        // for whichever helper first creates the file. Calling onCreate here makes the table exist
        // even when DBEvent made the file first.
        SQLiteDatabase db = this.getWritableDatabase();
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" makes the direct call from the constructor safe to repeat.
        db.execSQL("create table if not exists EventIndicator (id integer not null, title text, date integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(db);
    }

    public boolean insertEventIndicator(int id, String title, long Date){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("title", title);
        contentValues.put("date", Date);
        long result = 0;
        try {
            result = db.insert("EventIndicator", null, contentValues);
        }catch (Exception e){
            Log.w("Exception", e);
        }
        // db.insert reports failure as -1, and that is the only value that returns false.
        if(result == -1){
            return false;
        }
        return true;
    }

    public Cursor getData(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is an int, so joining it into the query text produces a plain number.
        Cursor res =  db.rawQuery( "select * from EventIndicator where id="+ id, null );
        return res;
    }

    public Cursor getAllData(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from EventIndicator", null );
        return res;
    }

    public int numberOfRows(){
        int numRows = (int) DatabaseUtils.queryNumEntries(this.getReadableDatabase(), EventI_TABLE_NAME);
        return numRows;
    }

    public Integer deleteEventIndicator(int id, long EventDate)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = 0;
        try {
            // The date column has integer affinity, so a bound string such as "5000" compares
            // equal to a stored 5000.
            result = db.delete("EventIndicator",
                    "id = ? and date = ?",
                    new String[] { Integer.toString(id), String.valueOf(EventDate) });
        }catch (Exception e){
            Log.w("Exception", e);
        }

        return result;
    }
}
