/*
 * Receives the alarm broadcast scheduled by LoadALarmData and starts AlarmNotification with the
 * event that was passed under "dataSource". If the screen is already showing, the new event
 * reaches it through onNewIntent.
 */
package com.example.sikandar.notepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.sikandar.notepad.Data.event_data;

public class AlarmReceiver extends BroadcastReceiver
{
    private final String TAG = "AlarmMe";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent notifIntent = new Intent(context, com.example.sikandar.notepad.AlarmNotification.class);

        // Pass the Alarm on to the notification to display to user.
        event_data Alarm= (event_data) intent.getExtras().getSerializable("dataSource");
        notifIntent.putExtra("dataSource", Alarm);

        //Starting notification in a new activity.
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        Log.i(TAG, "AlarmReceiver.onReceive('" + Alarm.getTitle() + "')");

        context.startActivity(notifIntent);
    }
}
