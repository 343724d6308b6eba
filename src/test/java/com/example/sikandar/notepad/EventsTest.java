/*
 * Drives the Events tab of Home_Screen under Robolectric. Events are either seeded straight into
 * DBEvent and DBEventIndicator or entered through AddEvent's form. They are then checked in the
 * calendar's dots, the day list, the stored Events row, eventDetails and the AlarmManager shadow.
 * Each helper returns the activity the next step works on, and every time is built with june, so
 * stored values compare exactly.
 */
package com.example.sikandar.notepad;

import static com.example.sikandar.notepad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.sikandar.notepad.Database.DBEvent;
import com.example.sikandar.notepad.Database.DBEventIndicator;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Wall-clock millis of a day in June 2030 at a time. */
    static long june(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field first, so seconds and millis are 0 and results equal the
        // millis stored for a picked minute or a day's midnight.
        c.clear();
        c.set(2030, Calendar.JUNE, day, hour, minute);
        return c.getTimeInMillis();
    }

    static Home_Screen events(String date, String month) {
        // Index 1 opens the Events tab. SelectedDate is dd-MM-yyyy and month is the header label,
        // e.g. "15-06-2030" and "June-2030".
        return open(Home_Screen.class, new Intent().putExtra("index", 1).putExtra("SelectedDate", date).putExtra("month", month));
    }

    /** Stores an event in June 2030 as AddEvent does, with its calendar dot. */
    static void seed(String title, int day, int allDay, String start, int sHour, long reminderTime) {
        DBEvent db = new DBEvent(app());
        // Done before the insert because opening DBEvent alone does not make the table; tests that
        // never save check it is still absent.
        db.create_table("Events");
        // The end is always 11:00 pm (EHour 2300). isRemeinder is 1 only for a positive
        // reminderTime, and the spinner value 3 and colour "#ffd32f2f" come back in the edit test
        // as spinner position 3 and circle1 marked.
        db.insertEvent(title, String.format("%02d-06-2030", day), allDay, start, "11:00  pm", sHour, 2300,
                reminderTime > 0 ? 1 : 0, reminderTime, 3, 0, 15, "#ffd32f2f");
        // The new row's id, in the first column, links the dot row to this event.
        Cursor last = db.getLastInsertId();
        last.moveToFirst();
        new DBEventIndicator(app()).insertEventIndicator(last.getInt(0), title, june(day, 0, 0));
    }

    static Cursor stored() {
        Cursor c = new DBEvent(app()).getData("Events");
        c.moveToFirst();
        return c;
    }

    static int dots(Home_Screen home, int day) {
        // Counts calendar events at the day's midnight, the instant seed stamps its dot with, e.g.
        // 2 for day 20 in the first test.
        return ((CompactCalendarView) home.findViewById(R.id.compactcalendar_view)).getEvents(june(day, 0, 0)).size();
    }

    static int listed(Home_Screen home) {
        return ((RecyclerView) home.findViewById(R.id.recyleView_event)).getAdapter().getItemCount();
    }

    static AddEvent add(Home_Screen home) {
        // The add button on the Events tab opens AddEvent, which then gets title focus.
        home.findViewById(R.id.add).performClick();
        return typing(follow(home, AddEvent.class));
    }

    /**
     * Stands in for the focus the device gives the form's first field, the title, when it opens
     * (the app targets SDK 25); Robolectric answers getCurrentFocus() only from setCurrentFocus().
     */
    static AddEvent typing(AddEvent add) {
        View title = add.findViewById(R.id.eventTitle);
        title.requestFocus();
        shadowOf(add).setCurrentFocus(title);
        return add;
    }

    static void time(AddEvent add, int field, int hour, int minute) {
        add.findViewById(field).performClick();
        idle(0);
        // Clicking a time field shows a TimePickerDialog. As the latest dialog it is set and
        // confirmed as a user would.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    static void remind(AddEvent add, int spinnerPosition) {
        // Tapping addReminder shows the reminder row before its spinner is set. With a 09:00
        // start, position 3 yields 08:45.
        add.findViewById(R.id.addReminder).performClick();
        ((Spinner) add.findViewById(R.id.ReminderSpinner)).setSelection(spinnerPosition);
        idle(0);
    }

    /** Saves the form and follows the app back to Home_Screen. */
    static Home_Screen save(AddEvent add) {
        add.findViewById(R.id.save_event).performClick();
        idle(700);
        return follow(add, Home_Screen.class);
    }

    /** Taps a day of the month the calendar shows, once drawn; its weeks start on Monday. */
    static void tapDay(Home_Screen home, int day) {
        CompactCalendarView calendar = home.findViewById(R.id.compactcalendar_view);
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = Calendar.getInstance();
        first.setTime(calendar.getFirstDayOfCurrentMonth());
        // cell counts the day's slot from the grid's top left. DAY_OF_WEEK runs Sunday 1 to
        // Saturday 7, and (dow + 5) % 7 maps it to Monday 0 through Sunday 6. June 2030 starts on
        // a Saturday, giving 5, so day 20 is cell 24.
        int cell = day - 1 + (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Seven equal columns and seven equal rows, the top row being passed over below; the int
        // divisions drop any remainder.
        float w = calendar.getWidth() / 7, h = calendar.getHeight() / 7;
        // Aims at the cell's centre one row down. For cell 24 that is column 3 (Thursday) and week
        // 3, so x = 3.5w and y = 4.5h.
        float x = (cell % 7 + 0.5f) * w, y = (cell / 7 + 1.5f) * h;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as one tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    @Test
    public void calendarMarksDaysChangesMonthsAndListsATappedDay() {
        // Both seeds share day 20. Dentist's 08:45 reminder is 15 minutes before its 09:00 start;
        // Holiday is all day with none.
        seed("Dentist", 20, 0, "09:00 am", 900, june(20, 8, 45));
        seed("Holiday", 20, 1, "09:00 am", 900, 0);
        Home_Screen home = events("15-06-2030", "June-2030");
        assertEquals("June-2030", text(home.getWindow().getDecorView(), R.id.month));
        // The opening day, the 15th, has no events, so the empty message shows even though the
        // month has dots.
        assertEquals(View.VISIBLE, home.findViewById(R.id.noEvents).getVisibility());
        assertEquals(2, dots(home, 20));
        assertEquals(0, dots(home, 15));

        // prev then two next presses step through May and July by label, and the last prev returns
        // to June before the tap.
        home.findViewById(R.id.prev_button).performClick();
        assertEquals("May-2030", text(home.getWindow().getDecorView(), R.id.month));
        home.findViewById(R.id.next_button).performClick();
        home.findViewById(R.id.next_button).performClick();
        assertEquals("July-2030", text(home.getWindow().getDecorView(), R.id.month));
        home.findViewById(R.id.prev_button).performClick();

        tapDay(home, 20);
        assertEquals(View.GONE, home.findViewById(R.id.noEvents).getVisibility());
        assertEquals(2, listed(home));
        // The all-day Holiday lists before Dentist, though both were seeded with a 09:00 start.
        View holiday = item(home, R.id.recyleView_event, 0), dentist = item(home, R.id.recyleView_event, 1);
        assertEquals("Dentist", text(dentist, R.id.todo_data));
        // Shown upper-cased from the stored "09:00 am".
        assertEquals("09:00 AM", text(dentist, R.id.StartTime));
        assertEquals(View.VISIBLE, dentist.findViewById(R.id.event_time).getVisibility());
        assertEquals(View.VISIBLE, dentist.findViewById(R.id.reminder).getVisibility());
        assertEquals(0xffd32f2f, ((ColorDrawable) dentist.findViewById(R.id.Type_indicator).getBackground()).getColor());
        assertEquals(View.VISIBLE, holiday.findViewById(R.id.allDay).getVisibility());
        // Without a time or reminder these views are INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, holiday.findViewById(R.id.event_time).getVisibility());
        assertEquals(View.INVISIBLE, holiday.findViewById(R.id.reminder).getVisibility());

        tapDay(home, 21);
        assertEquals(View.VISIBLE, home.findViewById(R.id.noEvents).getVisibility());
    }

    @Test
    public void addedEventIsCheckedStoredAndListedOnItsDay() {
        Home_Screen home = events("15-06-2030", "June-2030");
        AddEvent add = add(home);
        assertEquals("Sat, 15-06-2030", text(add.getWindow().getDecorView(), R.id.startDate1));

        // Each refused save shows its reason in a snackbar, and the title is checked before the
        // times.
        add.findViewById(R.id.save_event).performClick();
        assertEquals("Please enter event title", snackbar(add));
        ((EditText) add.findViewById(R.id.eventTitle)).setText("Standup");
        time(add, R.id.STime, 11, 0);
        time(add, R.id.ETime, 10, 30);
        add.findViewById(R.id.save_event).performClick();
        assertEquals("Event EndTime must be greater than StartTime", snackbar(add));
        // Neither refused save wrote anything, so the Events table still does not exist.
        assertFalse(new DBEvent(app()).isTableExists("Events"));

        add.findViewById(R.id.allDay).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.STime).getVisibility());
        add.findViewById(R.id.allDay).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.STime).getVisibility());
        time(add, R.id.STime, 9, 0);
        time(add, R.id.ETime, 14, 30);
        // Pickers give 24-hour times, and the field shows a 12-hour clock with two spaces before
        // am/pm, so 14:30 reads "02:30  pm".
        assertEquals("02:30  pm", text(add.getWindow().getDecorView(), R.id.ETime));

        ((View) add.findViewById(R.id.eventColor).getParent()).performClick();
        // The colour row's parent opens the palette, and circle2 sets 0xff388e3c on the form.
        press(dialog(), R.id.circle2);
        assertEquals(0xff388e3c, ((ColorDrawable) add.findViewById(R.id.eventColor).getBackground()).getColor());
        ((View) add.findViewById(R.id.eventColor).getParent()).performClick();
        Dialog colours = dialog();
        // Reopening the palette marks the current choice with a 14-wide border and leaves the
        // others at 0.
        assertEquals(14, ((CircleImageView) colours.findViewById(R.id.circle2)).getBorderWidth());
        assertEquals(0, ((CircleImageView) colours.findViewById(R.id.circle)).getBorderWidth());
        press(colours, R.id.Cancel_Dialog);

        remind(add, 5);
        View reminder = add.findViewById(R.id.reminderContainer);
        // Remove hides the reminder row, and a later remind shows it again with a new position.
        tap(add, "Remove");
        assertEquals(View.INVISIBLE, reminder.getVisibility());
        remind(add, 3);
        assertEquals(View.VISIBLE, reminder.getVisibility());

        home = save(add);
        Cursor row = stored();
        assertEquals(1, row.getCount());
        assertEquals("Standup", row.getString(row.getColumnIndex("data")));
        assertEquals("15-06-2030", row.getString(row.getColumnIndex("Date")));
        assertEquals("09:00  am", row.getString(row.getColumnIndex("StartTime")));
        // EHour is hour * 100 + minutes, so 14:30 gives 1430.
        assertEquals(1430, row.getInt(row.getColumnIndex("EHour")));
        assertEquals(0xff388e3c, android.graphics.Color.parseColor(row.getString(row.getColumnIndex("Color"))));
        assertEquals(1, row.getInt(row.getColumnIndex("isRemeinder")));
        // Spinner position 3 with the 09:00 start stores 08:45 the same day, in epoch ms.
        assertEquals(june(15, 8, 45), row.getLong(row.getColumnIndex("ReminderTime")));
        assertEquals(1, new DBEventIndicator(app()).getData(row.getInt(0)).getCount());

        // Back on the Events tab at the same month, listing the new event with its dot on the
        // 15th.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("June-2030", text(home.getWindow().getDecorView(), R.id.month));
        assertEquals("Standup", text(item(home, R.id.recyleView_event, 0), R.id.todo_data));
        assertEquals(1, dots(home, 15));
    }

    @Test
    public void pickedTimesShowOnATwelveHourClockAndDayOffsetsCountBack() {
        AddEvent add = add(events("15-06-2030", "June-2030"));
        ((EditText) add.findViewById(R.id.eventTitle)).setText("Shift");
        View form = add.getWindow().getDecorView();
        // Hour 0 shows as 12 am and hour 12 as 12 pm, the two ends of the 12-hour clock.
        time(add, R.id.STime, 0, 5);
        assertEquals("12:05  am", text(form, R.id.STime));
        time(add, R.id.STime, 12, 0);
        assertEquals("12:00  pm", text(form, R.id.STime));
        time(add, R.id.ETime, 22, 15);
        assertEquals("10:15  pm", text(form, R.id.ETime));
        // Position 16 with the 12:00 start on the 15th stores 12:00 on the 14th, a full day back.
        remind(add, 16);
        save(add);
        Cursor row = stored();
        assertEquals(1200, row.getInt(row.getColumnIndex("SHour")));
        assertEquals(2215, row.getInt(row.getColumnIndex("EHour")));
        assertEquals(june(14, 12, 0), row.getLong(row.getColumnIndex("ReminderTime")));
    }

    @Test
    public void startTimePickedAfterTurningTheScreenSetsTheStart() {
        Home_Screen home = events("15-06-2030", "June-2030");
        home.findViewById(R.id.add).performClick();
        // Built through a controller so the form can be recreated, as on a screen turn.
        ActivityController<AddEvent> form = Robolectric.buildActivity(AddEvent.class, shadowOf(home).getNextStartedActivity()).setup();
        form.get().findViewById(R.id.STime).performClick();
        idle(0);
        // The picker opened before recreate is still the latest dialog, and its answer must reach
        // the new form instance.
        form.recreate();
        idle(0);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(14, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        View screen = form.get().getWindow().getDecorView();
        assertEquals("02:30  pm", text(screen, R.id.STime));
        // The end field keeps its unpicked default, with a single space.
        assertEquals("10:00 am", text(screen, R.id.ETime));
    }

    @Test
    public void cancelReturnsToTheEventsTabAtThatDay() {
        AddEvent add = add(events("15-06-2030", "June-2030"));
        ((EditText) add.findViewById(R.id.eventTitle)).setText("never saved");
        // Cancel finishes the form unsaved and starts Home_Screen at index 1 with the same
        // SelectedDate.
        tap(add, "Cancel");
        assertTrue(add.isFinishing());
        Intent back = shadowOf(add).peekNextStartedActivity();
        assertEquals(1, back.getIntExtra("index", 0));
        assertEquals("15-06-2030", back.getStringExtra("SelectedDate"));
        Home_Screen home = follow(add, Home_Screen.class);
        assertEquals("June-2030", text(home.getWindow().getDecorView(), R.id.month));
        assertFalse(new DBEvent(app()).isTableExists("Events"));
    }

    static eventDetails details(Home_Screen home, int position) {
        // Tapping a list row opens eventDetails for that position; for the day-20 seeds Holiday is
        // at 0 and Dentist at 1.
        item(home, R.id.recyleView_event, position).performClick();
        return follow(home, eventDetails.class);
    }

    @Test
    public void detailsShowTheEventAndReturnToItsDay() {
        seed("Dentist", 20, 0, "09:00 am", 900, june(20, 8, 45));
        seed("Holiday", 20, 1, "09:00 am", 900, 0);
        Home_Screen home = events("20-06-2030", "June-2030");

        eventDetails dentist = details(home, 1);
        View screen = dentist.getWindow().getDecorView();
        assertEquals("Dentist", text(screen, R.id.event_title));
        assertEquals(0xffd32f2f, ((ColorDrawable) dentist.findViewById(R.id.color_indicator).getBackground()).getColor());
        // The date uses the month's name, while the reminder line keeps dd-MM-yyyy and a 24-hour
        // time.
        assertEquals("Thu, 20 June 2030", text(screen, R.id.event_date));
        assertEquals("09:00 AM", text(screen, R.id.event_StartTiming));
        assertEquals(View.GONE, dentist.findViewById(R.id.eventTime_Container_AllDay).getVisibility());
        assertEquals("Thu, 20-06-2030  08:45", text(screen, R.id.event_ReminderTime));
        // Both the up button and back return to Home_Screen at the event's month with its day
        // still listed.
        shadowOf(dentist).clickMenuItem(android.R.id.home);
        home = follow(dentist, Home_Screen.class);
        assertEquals("June-2030", text(home.getWindow().getDecorView(), R.id.month));
        assertEquals(2, listed(home));

        // Here the time and reminder containers are GONE, unlike the INVISIBLE views in the list.
        eventDetails holiday = details(home, 0);
        assertEquals(View.VISIBLE, holiday.findViewById(R.id.eventTime_Container_AllDay).getVisibility());
        assertEquals(View.GONE, holiday.findViewById(R.id.eventTime_Container).getVisibility());
        assertEquals(View.GONE, holiday.findViewById(R.id.eventTime_Container_Remindre).getVisibility());
        holiday.onBackPressed();
        home = follow(holiday, Home_Screen.class);
        assertEquals("June-2030", text(home.getWindow().getDecorView(), R.id.month));
        assertEquals(2, listed(home));
    }

    @Test
    public void editedEventKeepsItsRowAndItsReminderFollowsItsOwnStart() {
        // Lunch starts at 14:30 with its reminder 15 minutes earlier, at 14:15.
        seed("Lunch", 20, 0, "02:30  pm", 1430, june(20, 14, 15));
        eventDetails details = details(events("20-06-2030", "June-2030"), 0);
        tap(details, "Edit");
        assertEquals("Update", shadowOf(details).peekNextStartedActivity().getStringExtra("Flag"));
        assertEquals("Lunch", text(follow(details, AddEvent.class).getWindow().getDecorView(), R.id.eventTitle));

        // A fresh Home_Screen reaches the same form through entry 0 of the row's menu.
        Home_Screen home = events("20-06-2030", "June-2030");
        menu(item(home, R.id.recyleView_event, 0), 0);
        AddEvent edit = typing(follow(home, AddEvent.class));
        assertEquals("02:30  pm", text(edit.getWindow().getDecorView(), R.id.STime));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.reminderContainer).getVisibility());
        assertEquals(3, ((Spinner) edit.findViewById(R.id.ReminderSpinner)).getSelectedItemPosition());
        ((View) edit.findViewById(R.id.eventColor).getParent()).performClick();
        assertEquals(14, ((CircleImageView) dialog().findViewById(R.id.circle1)).getBorderWidth());
        press(dialog(), R.id.Cancel_Dialog);

        ((EditText) edit.findViewById(R.id.eventTitle)).setText("Team lunch");
        // Saving an edit updates the one row, so the count stays 1 and the reminder stays 14:15,
        // still 15 minutes before Lunch's own start.
        save(edit);
        Cursor row = stored();
        assertEquals(1, row.getCount());
        assertEquals("Team lunch", row.getString(row.getColumnIndex("data")));
        assertEquals(june(20, 14, 15), row.getLong(row.getColumnIndex("ReminderTime")));
    }

    @Test
    public void deletedEventLosesItsRowDotAndAlarm() {
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        seed("Gym", 20, 0, "09:00 am", 900, june(20, 8, 45));
        seed("Match", 21, 0, "09:00 am", 900, june(21, 8, 45));
        // Loading alarms schedules one for each seeded reminder still ahead of now, two here.
        new LoadALarmData(app());
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        Home_Screen home = events("20-06-2030", "June-2030");
        // Menu entry 1 deletes, once the confirm dialog is accepted.
        menu(item(home, R.id.recyleView_event, 0), 1);
        confirm();
        assertEquals(1, stored().getCount());
        // The deleted event's dot goes and day 21's stays; with day 20 still selected, the empty
        // message shows.
        assertEquals(0, dots(home, 20));
        assertEquals(1, dots(home, 21));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noEvents).getVisibility());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        tapDay(home, 21);
        eventDetails match = details(home, 0);
        // Delete in details removes the last row and the last alarm, and the return to Home_Screen
        // is followed after idle(1000).
        tap(match, "Delete");
        confirm();
        assertEquals(0, stored().getCount());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        idle(1000);
        home = follow(match, Home_Screen.class);
        assertEquals("June-2030", text(home.getWindow().getDecorView(), R.id.month));
        assertEquals(0, dots(home, 21));
    }
}
