/*
 * Checks reminders end to end under Robolectric. Saving an event with a reminder schedules a
 * wake-up alarm, and firing that alarm makes AlarmReceiver start AlarmNotification. That screen
 * shows the event and rings until dismissed; alarms left unanswered become missed-event
 * notifications, and a boot broadcast schedules reminders again. Events come from seed and the
 * EventsTest helpers, and alarms are read back from the shadow AlarmManager, so each alarm must be
 * fired with ringing before its screen is built from the returned intent.
 */
package com.example.sikandar.notepad;

import static com.example.sikandar.notepad.EventsTest.*;
import static com.example.sikandar.notepad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Vibrator;
import android.widget.EditText;

import com.example.sikandar.notepad.Data.event_data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * All scheduling goes through this one service, so its shadow collects every alarm the app
     * sets during a test.
     */
    private final AlarmManager alarmManager = app().getSystemService(AlarmManager.class);

    @Before
    public void deviceHasARingtone() {
        // Every media source reports a 1000 ms length with no preparation delay, and the ring
        // stream gets a nonzero volume, so the alarm screen has a ringtone it can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    private List<ScheduledAlarm> alarms() {
        // Reads a fresh list on each call, so counts taken after more saves include the newer
        // alarms.
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    /** Lets the alarm go off, and returns what AlarmReceiver starts for it. */
    private Intent ringing(ScheduledAlarm alarm) throws Exception {
        // Sending the PendingIntent only queues the broadcast; idle(0) runs it, so AlarmReceiver
        // has started its activity before the next started activity is read and consumed.
        alarm.operation.send();
        idle(0);
        Intent ring = shadowOf(app()).getNextStartedActivity();
        assertEquals(AlarmNotification.class.getName(), ring.getComponent().getClassName());
        return ring;
    }

    private static int eventId(Intent ring) {
        // The event travels serialized under "dataSource"; its id is also the id of its
        // missed-event notification.
        return ((event_data) ring.getSerializableExtra("dataSource")).getId();
    }

    private static String shown(AlarmNotification screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void savedRemindersAreScheduledFromTheStartLessTheirOffset() {
        // A zero trigger and a trigger long in the past are both left unscheduled, which is why
        // only one alarm exists after the first save.
        seed("No reminder", 20, 0, "09:00 am", 900, 0);
        seed("Long past", 20, 0, "09:00 am", 900, 1_000_000L);

        AddEvent add = add(events("15-06-2030", "June-2030"));
        ((EditText) add.findViewById(R.id.eventTitle)).setText("Review");
        remind(add, 3);
        Home_Screen home = save(add);
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // A 09:00 event with reminder choice 3 fires at 08:45, fifteen minutes before its start.
        assertEquals(june(15, 8, 45), alarm.triggerAtTime);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        add = add(home);
        ((EditText) add.findViewById(R.id.eventTitle)).setText("Trip");
        add.findViewById(R.id.allDay).performClick();
        remind(add, 6);
        save(add);
        assertEquals(2, alarms().size());
        // The all-day event on the 15th with choice 6 fires at 23:00 on the 14th, so all-day
        // reminders count back from the start of the day.
        assertTrue(alarms().stream().anyMatch(a -> a.triggerAtTime == june(14, 23, 0)));
    }

    @Test
    public void alarmRingsWithTheEventUntilDismissed() throws Exception {
        seed("Dentist", 20, 0, "09:00 am", 900, june(20, 8, 45));
        new LoadALarmData(app());
        ActivityController<AlarmNotification> ring = Robolectric.buildActivity(AlarmNotification.class, ringing(alarms().get(0))).setup();
        AlarmNotification screen = ring.get();
        assertEquals("Dentist", shown(screen, R.id.alarm_title_text));
        assertEquals("AT : 09:00 am - 20-06-2030", shown(screen, R.id.Eventtime));
        Vibrator vibrator = app().getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        Ringtone ringtone = (Ringtone) held(screen, "mRingtone");
        assertTrue(ringtone.isPlaying());

        // Ringing and vibration are checked only after destroy, so they stop no later than the
        // screen's teardown.
        tap(screen, "Dismiss");
        assertTrue(screen.isFinishing());
        ring.destroy();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(ringtone.isPlaying());
    }

    /** What the screen holds of the device: its ringtone, and the task that ends the ringing. */
    private static Object held(AlarmNotification screen, String name) throws Exception {
        Field field = AlarmNotification.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    @Test
    public void unansweredAlarmsAreNotifiedAsMissed() throws Exception {
        seed("Dentist", 20, 0, "09:00 am", 900, june(20, 8, 45));
        seed("Gym", 21, 0, "10:00 am", 1000, june(21, 9, 45));
        new LoadALarmData(app());
        // Both alarms fire before any screen exists, and the two started intents are read back in
        // the order they were fired.
        Intent dentist = ringing(alarms().get(0)), gym = ringing(alarms().get(1));
        NotificationManager notifications = app().getSystemService(NotificationManager.class);

        ActivityController<AlarmNotification> ring = Robolectric.buildActivity(AlarmNotification.class, dentist).setup();
        // A second alarm arriving while the first rings replaces what is shown and files the first
        // as missed, under the first event's id.
        ring.newIntent(gym);
        assertEquals("Gym", shown(ring.get(), R.id.alarm_title_text));
        Notification missed = shadowOf(notifications).getNotification(eventId(dentist));
        assertEquals("Missing Event: Dentist", shadowOf(missed).getContentTitle());

        ((Runnable) held(ring.get(), "mTimerTask")).run();
        assertTrue(ring.get().isFinishing());
        missed = shadowOf(notifications).getNotification(eventId(gym));
        assertEquals("Missing Event: Gym", shadowOf(missed).getContentTitle());
        assertEquals("Fri, 21-06-2030", shadowOf(missed).getContentText());
        Intent open = shadowOf(missed.contentIntent).getSavedIntent();
        assertEquals(Home_Screen.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("index", 0));
        ring.destroy();
    }

    @Test
    public void bootSchedulesEveryReminderStillToCome() {
        seed("Dentist", 20, 0, "09:00 am", 900, june(20, 8, 45));
        seed("Long past", 20, 0, "09:00 am", 900, 1_000_000L);
        seed("No reminder", 21, 0, "09:00 am", 900, 0);
        // Addressing the boot broadcast to the app's own package limits delivery to the app's own
        // receivers.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        idle(0);
        assertEquals(1, alarms().size());
        assertEquals(june(20, 8, 45), alarms().get(0).triggerAtTime);
    }
}
