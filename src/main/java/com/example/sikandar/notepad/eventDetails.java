/*
 * Shows a single event passed in as the Serializable "dataSource" extra: its title, colour and
 * date, its start and end times or an all-day block, and its reminder time if one is set. Edit
 * forwards the event to AddEvent with Flag "Update". Delete asks for confirmation, removes the
 * database row, the alarm and the calendar indicator, and returns to Home_Screen after one second.
 * Back, up and delete each start Home_Screen with index 1 and the event's date, then finish this
 * activity.
 */
package com.example.sikandar.notepad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sikandar.notepad.Data.event_data;
import com.example.sikandar.notepad.Database.DBEvent;
import com.example.sikandar.notepad.Database.DBEventIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class eventDetails extends AppCompatActivity {

    DBEvent event_database;
    private DBEventIndicator DB_event_indicator;
    String EventDate;
    RelativeLayout mainLayout;
    String month;

    event_data dataSource;

    Context context;

    TextView event_date,StartTime,EndTime,event_title,event_ReminderTime;
    View event_indicator;
    LinearLayout eventTime_Conatiner,eventTime_Container_AllDay,eventTime_Container_Remindre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        event_database = new DBEvent(this);
        DB_event_indicator = new DBEventIndicator(this);
        context = this;

        // The launching intent must carry extras with "dataSource", or the fields read below have
        // no object to come from.
        dataSource =  (event_data)getIntent().getExtras().getSerializable("dataSource");

        mainLayout = findViewById(R.id.mainLayout);
        event_title = findViewById(R.id.event_title);
        event_indicator = findViewById(R.id.color_indicator);
        event_date = findViewById(R.id.event_date);
        eventTime_Conatiner = findViewById(R.id.eventTime_Container);
        eventTime_Container_AllDay = findViewById(R.id.eventTime_Container_AllDay);
        eventTime_Container_Remindre = findViewById(R.id.eventTime_Container_Remindre);
        event_ReminderTime = findViewById(R.id.event_ReminderTime);
        StartTime = findViewById(R.id.event_StartTiming);
        EndTime = findViewById(R.id.event_EndTiming);

        // dd-MM-yyyy string, later turned into the month label by SelectedMonth and passed on by
        // editEvent.
        EventDate = dataSource.getDate();
        event_title.setText(dataSource.getTitle());

        // Color.parseColor throws IllegalArgumentException for strings it cannot read, such as
        // ones without the leading '#'.
        event_indicator.setBackgroundColor(Color.parseColor(dataSource.getColor()));

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat format2 = new SimpleDateFormat("EEE, dd MMMM yyyy");
        // If parsing fails, the header falls back to the current date.
        Date date = new Date();
        try {
            date = format.parse(dataSource.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        event_date.setText(format2.format(date));

        // An allDay value of 0 means a timed event, so the start/end row is shown. Any other value
        // shows the all-day row instead.
        if(dataSource.getAllDay() == 0)
        {
            eventTime_Conatiner.setVisibility(View.VISIBLE);
            eventTime_Container_AllDay.setVisibility(View.GONE);
            StartTime.setText(dataSource.getStartTime().toUpperCase());
            EndTime.setText(dataSource.getEndTime().toUpperCase());
        }
        else{
            eventTime_Conatiner.setVisibility(View.GONE);
            eventTime_Container_AllDay.setVisibility(View.VISIBLE);
        }

        // When a reminder is set, ReminderTime is treated as epoch milliseconds and shown with
        // hours and minutes.
        if(dataSource.getIsRemeinder() == 0){
            eventTime_Container_Remindre.setVisibility(View.GONE);
        }
        else{
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-MM-yyyy  HH:mm");
            Date netDate = (new Date(dataSource.getReminderTime()));
            event_ReminderTime.setText(sdf.format(netDate));
        }

    }

    /**
     * Instead of plain back navigation, a fresh Home_Screen is started and told which date to
     * reopen on.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(eventDetails.this, Home_Screen.class);
        intent.putExtra("index", 1);
        intent.putExtra("SelectedDate", dataSource.getDate());
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(eventDetails.this, Home_Screen.class);
        intent.putExtra("index", 1);
        intent.putExtra("SelectedDate", dataSource.getDate());
        startActivity(intent);
        finish();
        return true;
    }


    public void DeleteEvent(View view){
        int item = dataSource.getId();
        String EventDate = dataSource.getDate();
        DeleteDialog(item,EventDate);
    }

    public void DeleteDialog(int item, final String EventDate)
    {
        final int itemToDelete = item;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("This Event will be deleted.")
                .setTitle("DELETE");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (event_database.deleteNotes(Todo_List.TableName, itemToDelete) > 0) {

                    // Cancels the alarm kept under this event's id.
                    new LoadALarmData(context, itemToDelete).RemoveAlarm();

                    try {

                        // Parsing dd-MM-yyyy gives local midnight of that day. Those milliseconds
                        // and the id are what deleteEventIndicator receives.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = sdf.parse(EventDate);

                        Long Event_date = date.getTime();
                        DB_event_indicator = new DBEventIndicator(eventDetails.this);
                        DB_event_indicator.deleteEventIndicator(itemToDelete, Event_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    new LoadALarmData(context);


                    Snackbar snackbar = Snackbar.make(mainLayout, "Event deleted successfully", Snackbar.LENGTH_SHORT);

                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(context.getResources().getColor(R.color.snackbarGreen));
                    snackbar.show();

                    // The one-second delay lets the success snackbar show before the activity
                    // leaves.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            Intent intent = new Intent(eventDetails.this, Home_Screen.class);
                            intent.putExtra("index", 1);
                            SelectedMonth();
                            intent.putExtra("month", month);
                            intent.putExtra("SelectedDate", dataSource.getDate());
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                } else {
                    Snackbar snackbar = Snackbar.make(mainLayout, "Error in deletion. Kindly try again", Snackbar.LENGTH_SHORT);
                    snackbar.getView().setBackgroundColor(Color.RED);
                    snackbar.show();
                }

            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // Button colours are set in the show listener because getButton returns null until the
        // dialog has been shown.
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.DialogButtonText));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.DialogButtonText));
            }
        });
        dialog.show();
    }

    public void editEvent(View view){
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat format2 = new SimpleDateFormat("EEE, dd-MM-yyyy");
        Date date = new Date();
        try {
            date = format.parse(dataSource.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String TableName = "Events";
        String SelectedDate = format2.format(date);
        Intent intent = new Intent(eventDetails.this, AddEvent.class);
        intent.putExtra("Date", SelectedDate);
        intent.putExtra("Flag", "Update");
        intent.putExtra("TableName", TableName);
        intent.putExtra("EventDate", EventDate);
        intent.putExtra("dataSource", dataSource);
        startActivity(intent);
        finish();
    }

    public void SelectedMonth()
    {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date date = sdf.parse(EventDate);
            month = (String) android.text.format.DateFormat.format("MMMM-yyyy", date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
