/*
 * Stores calendar events in tables created on demand inside Simple_Notes.db, where each table's
 * real name is a slash followed by the caller's name. isTableExists or create_table must run
 * before insertEvent, numberOfRows or getLastInsertId, because those three read the TabelName
 * field that the first two set. getData, getAllData, updateEvent and deleteNotes take the table
 * name as an argument instead. Each row holds the event text, its date, start and end times and
 * hours, reminder settings and a color. The query methods return open cursors.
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

public class DBEvent extends SQLiteOpenHelper {

    /**
     * The table currently selected, without its leading slash; it stays null until isTableExists
     * finds a table or create_table runs.
     */
    String TabelName;
    public static final String DATABASE_NAME = "Simple_Notes.db";
    public static final String NOTES_TABLE_NAME = "";
    public static final String NOTES_COLUMN_ID = "id";
    public static final String NOTES_COLUMN_title = "title";
    public static final String NOTES_COLUMN_StartDate = "Sdate";
    public static final String NOTES_COLUMN_EndDate = "Edate";
    public static final String NOTES_COLUMN_Date = "date";
    public static final String NOTES_COLUMN_FullDay = "fullDay";
    public static final String NOTES_COLUMN_Color = "color";

    private HashMap hp;

    /**
     * The version is 1, the same as DBEventIndicator, which opens the same database file.
     */
    public DBEvent(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * No tables are made here; each event table is created on demand by create_table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(db);
    }

    public boolean isTableExists(String TabelName){
        // sqlite_master lists every table in the file, so a count above zero means the name
        // exists.
        String qur = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        boolean isExist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        // The slash is added so the lookup matches the real name that create_table gives the
        // table.
        Cursor cursor = db.rawQuery(qur, new String[]{"/" + TabelName});
        if(cursor!=null) {
            if(cursor.getCount()>0) {
                isExist = true;
                cursor.close();
                // The field changes only when the table is found, so a miss keeps the earlier
                // selection.
                this.TabelName = TabelName;
                return isExist;
            }
            cursor.close();
        }
        return isExist;
    }

    public void create_table(String TabelName){
        SQLiteDatabase db = this.getWritableDatabase();
        // Quoting keeps the slash and the caller's text together as one name, so "Work" becomes
        // the table /Work; "if not exists" makes a repeated call harmless.
        db.execSQL("create table if not exists "+"'/"+TabelName+"'" + "(id integer primary key autoincrement not null, data text, Date text, allDay int,StartTime text, EndTime text,SHour int,EHour int, isRemeinder int DEFAULT 0, ReminderTime long DEFAULT 0,ReminderSpinnerValue int,ReminderTimeType int,ReminderTimeValue int,Color text)");
        this.TabelName = TabelName;
    }

    /**
     * The row goes into the table held in TabelName, so a table must have been selected first.
     */
    public boolean insertEvent(String data, String Date, int allDay, String StartTime, String EndTime, int SHour, int EHour, int isReminder, Long ReminderTime, int spinnerValue, int rTypeValue,int ReminderTimeValue, String color){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", data);
        contentValues.put("date", Date);
        contentValues.put("allDay", allDay);
        contentValues.put("StartTime", StartTime);
        contentValues.put("EndTime", EndTime);
        contentValues.put("SHour", SHour);
        contentValues.put("EHour", EHour);
        contentValues.put("isRemeinder", isReminder);
        contentValues.put("ReminderTime", ReminderTime);
        contentValues.put("ReminderSpinnerValue", spinnerValue);
        contentValues.put("ReminderTimeType", rTypeValue);
        contentValues.put("ReminderTimeValue", ReminderTimeValue);
        contentValues.put("Color", color);

        db.insert("'/"+TabelName+"'",null, contentValues);

        return true;
    }

    public Cursor getData(String TableName){
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows come back newest first, because the autoincrement id grows with each insert.
        Cursor res =  db.rawQuery( "SELECT * FROM "+"'/"+TableName+"'"+" order by id DESC", null );
        return res;
    }

    public Cursor getAllData(String TableName,String EventDate){
        SQLiteDatabase db = this.getReadableDatabase();
        // Only rows whose Date text exactly equals EventDate are returned, newest first.
        Cursor res =  db.rawQuery( "SELECT * FROM "+"'/"+TableName+"'"+" where Date=? order by id DESC", new String[]{EventDate} );
        return res;
    }

    public int numberOfRows(){
        // Counts the table last set by isTableExists or create_table.
        int numRows = (int) DatabaseUtils.queryNumEntries(this.getReadableDatabase(), "'/"+TabelName+"'");
        return numRows;
    }

    /**
     * The target table comes from the TabelName parameter, which hides the field of the same name.
     */
    public boolean updateEvent (int id, String data, String Date, int allDay, String StartTime, String EndTime, int SHour, int EHour, int isReminder, Long ReminderTime, int spinnerValue, int rTypeValue,int ReminderTimeValue, String color, String TabelName)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", data);
        contentValues.put("date", Date);
        contentValues.put("allDay", allDay);
        contentValues.put("StartTime", StartTime);
        contentValues.put("EndTime", EndTime);
        contentValues.put("SHour", SHour);
        contentValues.put("EHour", EHour);
        contentValues.put("isRemeinder", isReminder);
        contentValues.put("ReminderTime", ReminderTime);
        contentValues.put("ReminderSpinnerValue", spinnerValue);
        contentValues.put("ReminderTimeType", rTypeValue);
        contentValues.put("ReminderTimeValue", ReminderTimeValue);
        contentValues.put("Color", color);

        try {
            // Only the row whose id matches is changed; any exception is logged and the method
            // still returns true.
            db.update("'/"+TabelName+"'", contentValues, "id = ? ", new String[]{Integer.toString(id)});
        }catch (Exception e){
            Log.w("Error : ", e);
        }

        return true;
    }

    public Integer deleteNotes(String tbName,int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, which is 0 when no row has that id.
        return db.delete("'/"+tbName+"'",
                "id = ? ",
                new String[] { Integer.toString(id) });
    }

    public Cursor getLastInsertId(){
        SQLiteDatabase db = this.getReadableDatabase();
        // The limit gives at most one row, the one with the highest id, which under autoincrement
        // is the row inserted last.
        Cursor res =  db.rawQuery( "SELECT id, data from "+"'/"+TabelName+"'"+"Order by id DESC limit 1", null );
        return res;
    }
}
