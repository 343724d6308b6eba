/*
 * Shows a full-screen alarm screen for a fired event, with its title and start time, and rings the
 * default ringtone while vibrating in a loop until the user dismisses it or the play time runs
 * out. onCreate sets up the window, views, ringtone and vibrator, then calls start(). start()
 * fills the views from the intent's event, schedules PlayTimerTask, and begins sound and
 * vibration. stop() undoes these, so start() must have run before stop() because it creates
 * mTimer. If the timer fires first, the event is posted as a "Missing Event" notification and the
 * activity finishes. A second alarm arriving via onNewIntent marks the current one as missed and
 * replaces it.
 */
package com.example.sikandar.notepad;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.sikandar.notepad.Data.event_data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmNotification extends Activity
{
    private final String TAG = "AlarmMe";
    /**
     * Vibration pattern: wait 0 ms, vibrate 500 ms, pause 500 ms; start() passes repeat index 0,
     * so this cycle loops until cancelled.
     */
    private final long[] mVibratePattern = { 0, 500, 500 };
    private event_data mAlarm;
    private TextView mTextView;
    private TextView EventTime;
    private Ringtone mRingtone;
    private Uri mAlarmSound;
    private Vibrator mVibrator;
    private boolean mVibrate = true;
    /**
     * Milliseconds the alarm rings before it counts as missed: 45000 ms is 45 seconds.
     */
    private long mPlayTime = 45000;
    private PlayTimerTask mTimerTask;
    /**
     * A fresh Timer is made on each start(), because a cancelled Timer cannot schedule again.
     */
    private Timer mTimer = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Lets the alarm wake the display and appear over the lock screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                  | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                  | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Must come before setContentView, which follows, or the framework rejects the request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Hide Android status bar.
        Window win = this.getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                     WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.notification);

        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // The event travels under the key "dataSource", the same key AlarmReceiver and
        // LoadALarmData use.
        mAlarm = (event_data) extras.getSerializable("dataSource");

        mTextView = findViewById(R.id.alarm_title_text);
        EventTime=findViewById(R.id.Eventtime);

        // Uses the device's default ringtone sound, not its alarm sound.
        mAlarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mRingtone = RingtoneManager.getRingtone(this.getApplicationContext(), mAlarmSound);

        // The vibrator is fetched only when mVibrate is set, and start() and stop() check the same
        // flag before using it.
        if (mVibrate)
        {
            mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        }

        start(getIntent());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.i(TAG, "AlarmNotification.onDestroy()");
        Runtime.getRuntime().gc();
        // Cancelling the timer here means an alarm dismissed before the play time ends is not
        // posted as missed.
        stop();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Log.i(TAG, "AlarmNotification.onNewIntent()");
        // The alarm still ringing is recorded as missed before the new one replaces it; start()
        // then takes the new event from the passed intent.
        addNotification(mAlarm); // Stop current alarm and start new one.
        stop();
        start(intent);
    }

    private void start(Intent intent)
    {
        // Overwrites mAlarm, so the missed notification and the timer task refer to the newest
        // event.
        mAlarm = (event_data) intent.getExtras().getSerializable("dataSource");
        Log.i(TAG, "AlarmNotification.start('" + mAlarm.getTitle() + "')");
        mTextView.setText(mAlarm.getTitle());
        EventTime.setText("AT : "+mAlarm.getStartTime()+" - "+mAlarm.getDate());
        mTimerTask = new PlayTimerTask();
        mTimer = new Timer();
        // One-shot task that runs once after mPlayTime unless stop() cancels it first.
        mTimer.schedule(mTimerTask, mPlayTime);
        mRingtone.play();
        
        if (mVibrate)
        {
            mVibrator.vibrate(mVibratePattern, 0);
        }
    }

    private void stop()
    {
        Log.i(TAG, "AlarmNotification.stop()");
        // Cancelling also discards the pending PlayTimerTask; a task that already ran is not
        // affected.
        mTimer.cancel();
        mRingtone.stop();

        if (mVibrate)
        {
            mVibrator.cancel();
        }
    }

    public void onDismissClick(View v)
    {
        this.removeRecentActivity();
    }

    public void removeRecentActivity()
    {
        // finishAndRemoveTask (API 21+) also drops the screen from the recents list; older
        // versions can only finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            finishAndRemoveTask();
        }
        else
        {
            finish();
        }
    }


    /**
     * The event id serves as both the notification id and the PendingIntent request code. A later
     * missed notification for the same event replaces the earlier one, and FLAG_UPDATE_CURRENT
     * refreshes the existing intent.
     */
    private void addNotification(event_data alarm)
    {   NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.i(TAG, "AlarmNotification.addNotification(" + alarm.getId() + ", '" + alarm.getTitle() + "')");
        Intent notificationIntent = new Intent(getApplicationContext(), Home_Screen.class);
        // Opens Home_Screen with "index" set to 1.
        notificationIntent.putExtra("index", 1);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The event date is parsed in its stored "dd-MM-yyyy" form and shown with this pattern;
        // if parsing fails the current date is shown instead.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-MM-yyyy");
        Date date = new Date();
        try {
            date = new SimpleDateFormat("dd-MM-yyyy").parse(alarm.getDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }


        PendingIntent pendingIntent = PendingIntent.getActivity(this, alarm.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Notification notification = builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.alarmclock)
                .setAutoCancel(true)
                .setContentTitle("Missing Event"+": "+alarm.getTitle())
                .setContentText(sdf.format(date))
                .build();
        nm.notify(alarm.getId(), notification);
    }

    @Override
    public void onBackPressed()
    {
        this.removeRecentActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key ends the screen here as well as in onBackPressed; the super call still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.removeRecentActivity();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the Timer's own background thread once the play time runs out without a dismissal.
     */
    private class PlayTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            Log.i(TAG, "AlarmNotification.PalyTimerTask.run()");
            // Posts the event that is current when the timer fires, then closes the screen;
            // onDestroy then stops sound and vibration.
            addNotification(mAlarm);
            finish(); // Stop activity.
        }
    }
}
