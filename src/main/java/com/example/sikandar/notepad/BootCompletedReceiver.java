/*
 * After device boot, reschedules stored reminder alarms through LoadALarmData's loading
 * constructor.
 */
package com.example.sikandar.notepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Re-enable all of the alarms.
        new LoadALarmData(context);
    }
}
