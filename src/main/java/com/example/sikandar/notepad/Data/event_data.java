package com.example.sikandar.notepad.Data;

import java.io.Serializable;

/**
 * One event row, Serializable so it can be passed whole between screens and in alarm intents.
 * Date is "dd-MM-yyyy"; SHour and EHour are hour times 100 plus minutes; ReminderTime is epoch ms.
 */
public class event_data implements Serializable {
    /**
     * allDay and isRemeinder are flags. The callers shown pass 0 or 1.
     */
    int id, allDay, SHour, EHour, isRemeinder;
    String title, date, StartTime, EndTime, Color;
    long ReminderTime;
    int ReminderSpinnerValue, ReminderTimeType, ReminderTimeValue;

    /**
     * Every value is stored as given, with no checks. For example, 2:30 pm gives SHour 1430.
     */
    public event_data(int id, String title, String date, int allDay, String StartTime, String EndTime,
                      int SHour, int EHour, int isRemeinder, long ReminderTime, int ReminderSpinnerValue,
                      int ReminderTimeType, int ReminderTimeValue, String Color) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.allDay = allDay;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.SHour = SHour;
        this.EHour = EHour;
        this.isRemeinder = isRemeinder;
        this.ReminderTime = ReminderTime;
        this.ReminderSpinnerValue = ReminderSpinnerValue;
        this.ReminderTimeType = ReminderTimeType;
        this.ReminderTimeValue = ReminderTimeValue;
        this.Color = Color;
    }

    public int getId(){ return id;}
    public String getTitle(){ return title;}
    public String getDate(){ return date;}
    public int getAllDay(){ return allDay;}
    public String getStartTime(){ return StartTime;}
    public String getEndTime(){ return EndTime;}
    public int getSHour(){ return SHour;}
    public int getEHour(){ return EHour;}
    public int getIsRemeinder(){ return isRemeinder;}
    public long getReminderTime(){ return ReminderTime;}
    public int getReminderSpinnerValue(){ return ReminderSpinnerValue;}
    public int getReminderTimeType(){ return ReminderTimeType;}
    public int getReminderTimeValue(){ return ReminderTimeValue;}
    public String getColor(){ return Color;}

    /**
     * True while the reminder time is still ahead of now, so only reminders to come are scheduled.
     */
    public boolean isReminderAhead(){
        // This reads the device clock on each call, so the answer changes over time. A
        // ReminderTime of 0 (no reminder) is never ahead.
        return ReminderTime > System.currentTimeMillis();
    }
}
