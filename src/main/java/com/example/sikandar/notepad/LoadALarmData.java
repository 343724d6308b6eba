/*
 * Schedules reminder alarms from the "Events" table. The one-argument constructor reads every row
 * into event_data objects and then sets an exact wake-up alarm for each event whose reminder is
 * enabled and still ahead. Each alarm sends the event to AlarmReceiver under "dataSource". The
 * two-argument constructor only prepares state, so that RemoveAlarm can cancel one alarm. Both
 * paths tie an alarm to its event id through the PendingIntent request code.
 */
package com.example.sikandar.notepad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.example.sikandar.notepad.Data.event_data;
import com.example.sikandar.notepad.Database.DBEvent;

import java.util.ArrayList;
import java.util.List;

//For initializing alarm manager on (Re)Start of application

public class LoadALarmData
{
    private final String TAG = "Alarm";
    private AlarmManager mAlarmManager;
    private List<event_data> mDataSource;
    String TableName="Events" ;
    Context Mcontext;
    DBEvent eventsDB;
    /**
     * Request code of the alarm RemoveAlarm cancels; only the two-argument constructor sets it,
     * otherwise it stays 0.
     */
    int itemToDelete;

    public LoadALarmData(Context Con)
    {
        Mcontext=Con;
        mDataSource = new ArrayList<>();
        eventsDB  = new DBEvent(Mcontext);
        mAlarmManager = (AlarmManager) Mcontext.getSystemService(Context.ALARM_SERVICE);
        // Loading must come first, since dataSetLoad schedules whatever mDataSource holds.
        LoadFromDatabase();
        dataSetLoad();
    }

    /**
     * Prepares cancellation only: nothing is loaded or scheduled.
     */
    public LoadALarmData(Context Con, int pos)
    {
        itemToDelete=pos;
        Mcontext=Con;
        mDataSource = new ArrayList<>();
        eventsDB  = new DBEvent(Mcontext);
        mAlarmManager = (AlarmManager) Mcontext.getSystemService(Context.ALARM_SERVICE);
    }


    private void LoadFromDatabase()
    {   //if the table exists in database or not
        // If the table is missing, the list stays empty and no alarms are set.
        if (eventsDB.isTableExists(TableName)){

            Cursor cursor = eventsDB.getData(TableName);
            //If cursor is empty table has no rows stored in it else contains at least 1 row
            cursor.moveToFirst();
            //Load each row into an event_data object and add it to the list
            while (!cursor.isAfterLast()) {
                // Column names must match the table's schema; their order follows the event_data
                // constructor.
                event_data data= new event_data(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("data")),
                        cursor.getString(cursor.getColumnIndex("Date")),
                        cursor.getInt(cursor.getColumnIndex("allDay")),
                        cursor.getString(cursor.getColumnIndex("StartTime")),
                        cursor.getString(cursor.getColumnIndex("EndTime")),
                        cursor.getInt(cursor.getColumnIndex("SHour")),
                        cursor.getInt(cursor.getColumnIndex("EHour")),
                        cursor.getInt(cursor.getColumnIndex("isRemeinder")),
                        cursor.getLong(cursor.getColumnIndex("ReminderTime")),
                        cursor.getInt(cursor.getColumnIndex("ReminderSpinnerValue")),
                        cursor.getInt(cursor.getColumnIndex("ReminderTimeType")),
                        cursor.getInt(cursor.getColumnIndex("ReminderTimeValue")),
                        cursor.getString(cursor.getColumnIndex("Color")));

               mDataSource.add(data);

               cursor.moveToNext();

                //it moves until last row
            }
            cursor.close();
        }

    }


    private void dataSetLoad()
    {
        for (int i = 0; i < mDataSource.size(); i++){
            setAlarm(mDataSource.get(i));
        }
    }

    private void setAlarm(event_data alarm)
    {   Log.i(TAG, "AlarmListAdapter.Outside (" + alarm.getId() + ", '" + alarm.getTitle()
                + "', " + alarm.getReminderTime() +"', " + alarm.getIsRemeinder() +"', " + alarm.isReminderAhead()+ ")");
        // Only events marked as reminders (1) whose reminder time is still ahead are scheduled.
        if(alarm.getIsRemeinder()==1 && alarm.isReminderAhead())
        {
            Log.i(TAG, "AlarmListAdapter.setAlarm(" + alarm.getId() + ", '" + alarm.getTitle()
                                                       + "', " + alarm.getReminderTime() + ")");
            Intent intent = new Intent(Mcontext, AlarmReceiver.class);
            intent.putExtra("dataSource", alarm);

            // Request code equals the event id. Scheduling the same event again, after a reboot
            // for instance, updates its one alarm through FLAG_UPDATE_CURRENT rather than adding a
            // second one.
            PendingIntent sender = PendingIntent.getBroadcast(Mcontext, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP,alarm.getReminderTime(), sender);
        }

    }


    /**
     * Extras play no part in PendingIntent matching. An intent to AlarmReceiver with request code
     * itemToDelete therefore finds the alarm that setAlarm made for that event id.
     */
    public void RemoveAlarm()
    {
        Intent intent = new Intent(Mcontext, AlarmReceiver.class);

        PendingIntent sender = PendingIntent.getBroadcast(Mcontext, itemToDelete, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mAlarmManager.cancel(sender);
    }


}
