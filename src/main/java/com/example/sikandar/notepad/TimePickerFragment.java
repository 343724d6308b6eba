/*
 * Shows a time picker that starts at the current time. When the user confirms, it writes the
 * chosen time into static fields of AddEvent and into the start or end TextView of the hosting
 * activity. Time_type decides which side is filled: "STime" selects the start, and any other value
 * selects the end. The side travels in the fragment arguments, which onCreateDialog reads back
 * before the dialog exists. onTimeSet first stores a combined hour-and-minute number, then builds
 * a 12-hour label from the same two values.
 */
package com.example.sikandar.notepad;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    String Time_type;
    public TimePickerFragment(){

    }
    @SuppressLint("ValidFragment")
    public TimePickerFragment(String Time_type) {
        this.Time_type = Time_type;
        // Kept in the arguments too, so a fragment rebuilt after rotation knows its side.
        Bundle args = new Bundle();
        args.putString("Time_type", Time_type);
        setArguments(args);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The side is read from the arguments, not from the field, because a fragment the system
        // recreates through the empty constructor gets only its arguments back.
        Time_type = getArguments().getString("Time_type");

        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, the same 24-hour range onTimeSet later receives; the final
        // false passed to the dialog makes it show a 12-hour clock with an am/pm choice.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_LIGHT, this, hour, minute,
                false);
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Do something with the time chosen by the user
        String ShourMinute, EhourMinute;

        // Packs hour and minute into one number by padding the minute to two digits: 9:05 becomes
        // "905" and then 905, and 14:30 becomes 1430, so a later time always gives a larger
        // number.
        if("STime".equals(Time_type)){
            if (minute < 10) {
                ShourMinute = Integer.toString(hourOfDay) + "0" + Integer.toString(minute);
            } else {
                ShourMinute = Integer.toString(hourOfDay) + Integer.toString(minute);
            }


        AddEvent.SHourofDay = Integer.parseInt(ShourMinute);
        AddEvent.No_STime = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
    }

    else {
        if(minute<10) {
            EhourMinute = Integer.toString(hourOfDay) + "0" + Integer.toString(minute);
        } else {
            EhourMinute = Integer.toString(hourOfDay) + Integer.toString(minute);
        }

        AddEvent.EHourofDay = Integer.parseInt(EhourMinute);
    }
        String minutes;

       // Two-digit minute used by every label below, e.g. 7 becomes "07".
       minutes= (minute<10)?"0"+minute:Integer.toString(minute);
        TextView startTime = getActivity().findViewById(R.id.STime);
        TextView endTime   = getActivity().findViewById(R.id.ETime);


        // Hours 13 to 21 map to 1 to 9 with a leading zero, so 15:07 shows as "03:07  pm"; hours
        // 22 and 23 fall to the next branch and give 10 and 11 without a zero.
        if ((hourOfDay > 12) && (hourOfDay < 22)) {
            if("STime".equals(Time_type)){
                startTime.setText("0" + (hourOfDay - 12) + ":" + minutes +"  pm");
                AddEvent.StartTime ="0" + (hourOfDay - 12) + ":" + minutes + "  pm";
            }
            else {
                endTime.setText("0" + (hourOfDay - 12) + ":" + minutes + "  pm");
                AddEvent.EndTime = "0" + (hourOfDay - 12) + ":" + minutes + "  pm";
            }
        }

        else if (hourOfDay >21 ){
            if("STime".equals(Time_type)){
                startTime.setText((hourOfDay - 12) + ":" + minutes + "  pm");
                AddEvent.StartTime =(hourOfDay - 12) + ":" + minutes +  "  pm";
            }
            else {
                endTime.setText((hourOfDay - 12) + ":" + minutes + "  pm");
                AddEvent.EndTime = (hourOfDay - 12) + ":" + minutes + "  pm";
            }
        }

        else if (hourOfDay == 12) {
            // Noon keeps 12 and is marked pm, e.g. "12:45  pm".
            if("STime".equals(Time_type)){
                startTime.setText((hourOfDay) + ":" + minutes + "  pm");
                AddEvent.StartTime = (hourOfDay) + ":" + minutes + "  pm";
            }
            else {
                endTime.setText((hourOfDay) + ":" + minutes + "  pm");
                AddEvent.EndTime =(hourOfDay) + ":" + minutes + "  pm";
            }
        }

        else if (hourOfDay == 0) {
            // Midnight (hour 0) is shown as 12 with am, e.g. 0:30 becomes "12:30  am".
            if("STime".equals(Time_type)){
                startTime.setText((hourOfDay+12) + ":" + minutes + "  am");
                AddEvent.StartTime = (hourOfDay+12) + ":" + minutes +  "  am";
            }
            else {
                endTime.setText((hourOfDay+12) + ":" + minutes + "  am");
                AddEvent.EndTime =(hourOfDay+12) + ":" + minutes + "  am";
            }
        }

        else if (hourOfDay < 10) {
            // Hours 1 to 9 get a leading zero, e.g. "08:15  am"; the final branch covers only 10
            // and 11, which are printed as they are.
            if("STime".equals(Time_type)){
                startTime.setText("0" + hourOfDay + ":" + minutes + "  am");
                AddEvent.StartTime = "0" + hourOfDay + ":" + minutes + "  am";
            }
            else {
                endTime.setText("0" + hourOfDay + ":" + minutes + "  am");
                AddEvent.EndTime = "0" + hourOfDay + ":" + minutes + "  am";
            }
        }
        else {
            if("STime".equals(Time_type)){
                startTime.setText( hourOfDay  + ":" + minutes + "  am");
                AddEvent.StartTime = hourOfDay  + ":" + minutes + "  am";
            }
            else {
                endTime.setText( hourOfDay  + ":" + minutes + "  am");
                AddEvent.EndTime = hourOfDay + ":" + minutes + "  am";
            }
        }
    }
}
