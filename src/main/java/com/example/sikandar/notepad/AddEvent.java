/*
 * Screen that creates a new calendar event or edits an existing one, chosen by the "Flag" intent
 * extra: "Update" fills the form from a serialized event_data, and any other value starts from
 * defaults. onCreate finds the views, fills the fields and attaches the time-picker and
 * reminder-spinner listeners. The colour dialog, the all-day check box and the reminder buttons
 * then change shared fields, and SaveEvent checks them, works out the reminder instant from
 * EventDate, the start time and the spinner offset, and writes through DBEvent, adding a
 * DBEventIndicator row on insert. After a successful save, or on back or cancel, it opens
 * Home_Screen with the event's date and its "MMMM-yyyy" month and finishes itself.
 */
package com.example.sikandar.notepad;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sikandar.notepad.Data.event_data;
import com.example.sikandar.notepad.Database.DBEvent;
import com.example.sikandar.notepad.Database.DBEventIndicator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the event form state in plain fields that the click handlers set and SaveEvent reads, so
 * SaveEvent always works from whatever the last handler stored, not from the views directly.
 */
public class AddEvent extends AppCompatActivity {
    TextView saveEvent;
    TextView StartTimeContainer, EndTimeContainer;
    Button time;
    TextView SDate, EDate;
    CheckBox allday_box;
    EditText title;
    AdView BannerAd;
    View eventColor, CalenderEventColor;
    RelativeLayout mainLayout;
    String SelectedStartDate, SelectedEndDate, color, EventDate;
    /**
     * Start and end of the event encoded as hour*100+minute, so 900 is 09:00 and 1430 is 14:30.
     * Being static, they are shared by every AddEvent in the process, which is why the insert path
     * resets them in onCreate.
     */
    static int SHourofDay = 900, EHourofDay = 1000;
    /**
     * No_STime is the 24-hour "HH:mm" start used to build the reminder instant. StartTime and
     * EndTime are the display strings saved with the event and shown in the time views.
     */
    static String No_STime = "09:00", StartTime = "09:00 am", EndTime = "10:00 am";
    /**
     * Circle marked as chosen in the colour dialog. It is static, so it outlives a dialog, and
     * SelectEventColor_dialog maps it onto the matching circle of each newly inflated dialog.
     */
    static CircleImageView SelectedColor = null;
    CircleImageView color1, color2, color3, color4, color5, color6,
            color7, color8, color9, color10, color11, color12;
    /**
     * allDay and isReminder are 0/1 flags stored as ints because they are passed straight to the
     * database calls.
     */
    int allDay = 0;
    int isReminder = 0;
    Spinner NotificationRemindreSpinner;
    LinearLayout reminderContainer;
    ImageView AddReminder;
    /**
     * Event received with the "dataSource" extra. It is only set on the update path.
     */
    event_data dataTOUpdate;
    /**
     * TableName is the database table for the event, passed in by the caller. month is filled by
     * SelectedMonth before each return to Home_Screen.
     */
    String TableName, month;
    /**
     * Row id of the event being edited, used by updateEvent. It stays 0 when inserting.
     */
    int id = 0;
    private DBEvent event_DB;
    private DBEventIndicator DB_event_indicator;
    String Flag;
    TextView StartDateContainer, EndDateContainer;
    /**
     * ReminderSpinnerValue is the spinner position saved so an edit can reselect it.
     * ReminderTimeType picks the unit (0 minutes, 1 hours, 2 days) and ReminderTimeValue the
     * amount to subtract from the start.
     */
    int ReminderSpinnerValue, ReminderTimeType, ReminderTimeValue;
    /**
     * Reminder instant in epoch milliseconds, computed in SaveEvent just before the database
     * write.
     */
    Long ReminderTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);

        // The ads SDK is initialised before the banner's loadAd call further down.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        //getting id of add Event layout
        mainLayout = findViewById(R.id.main_layout);
        SDate = findViewById(R.id.startDate1);
        EDate = findViewById(R.id.endDate1);
        saveEvent = findViewById(R.id.save_event);
        StartTimeContainer = findViewById(R.id.STime);
        EndTimeContainer = findViewById(R.id.ETime);
        StartDateContainer = findViewById(R.id.startDate);
        EndDateContainer = findViewById(R.id.endDate);
        allday_box = findViewById(R.id.allDay);
        title = findViewById(R.id.eventTitle);
        BannerAd = findViewById(R.id.AdView);
        eventColor = findViewById(R.id.eventColor);
        CalenderEventColor = findViewById(R.id.Calender_Event_Color);
        reminderContainer = findViewById(R.id.reminderContainer);
        AddReminder = findViewById(R.id.addReminder);
        NotificationRemindreSpinner = findViewById(R.id.ReminderSpinner);


        //Creating the instance of Database
        event_DB = new DBEvent(this);
        DB_event_indicator = new DBEventIndicator(this);

        //getting date passed from day deatil
        Intent intent = getIntent();
        // "Date" is the display date (parsed later as "EEE, dd-MM-yyyy"). "EventDate" is the plain
        // "dd-MM-yyyy" date used for the reminder and the month.
        SelectedStartDate = intent.getStringExtra("Date");
        TableName = intent.getStringExtra("TableName");
        EventDate = intent.getStringExtra("EventDate");
        Flag = intent.getStringExtra("Flag");

        AdRequest adRequest = new AdRequest.Builder().build();
        BannerAd.loadAd(adRequest);

        //checking the falg data to Updacte
        if (Flag.equals("Update")) {

            //settingt the values of evey field if flag is update

            dataTOUpdate = (event_data) getIntent().getExtras().getSerializable("dataSource");

            id = dataTOUpdate.getId();
            allDay = dataTOUpdate.getAllDay();
            color = dataTOUpdate.getColor();
            StartTime = dataTOUpdate.getStartTime();
            EndTime = dataTOUpdate.getEndTime();
            isReminder = dataTOUpdate.getIsRemeinder();
            SHourofDay = dataTOUpdate.getSHour();
            // Rebuilds the "HH:mm" start from the encoded hour, for example 930 gives "9:30" and
            // 1430 gives "14:30". SaveEvent parses this with "HH:mm", which accepts single digits
            // such as "9:0" for 900.
            No_STime = SHourofDay / 100 + ":" + SHourofDay % 100;
            EHourofDay = dataTOUpdate.getEHour();
            ReminderTime = dataTOUpdate.getReminderTime();
            isReminder = dataTOUpdate.getIsRemeinder();
            ReminderSpinnerValue = dataTOUpdate.getReminderSpinnerValue();
            ReminderTimeType = dataTOUpdate.getReminderTimeType();
            ReminderTimeValue = dataTOUpdate.getReminderTimeValue();


            // The spinner position is restored here, before the selection listener is attached at
            // the end of onCreate. That is why the reminder fields are copied from dataTOUpdate
            // above rather than relying on settingReminderValue.
            if (isReminder == 1) {
                //Showing Notifiaction Reminder Container If Value Already Exists
                reminderContainer.setVisibility(View.VISIBLE);

                //settting Addreminder alpha
                AddReminder.setAlpha(0.4f);
                // The add-reminder button is dimmed and disabled while the reminder row is shown,
                // so only one reminder row can be added.
                AddReminder.setClickable(false);

                //setting reminder Value
                NotificationRemindreSpinner.setSelection(ReminderSpinnerValue);
            }

            //Showing Time on Time Conatiner
            StartTime = dataTOUpdate.getStartTime();
            EndTime = dataTOUpdate.getEndTime();
            StartTimeContainer.setText(StartTime);
            EndTimeContainer.setText(EndTime);

            //setting Title
            title.setText(dataTOUpdate.getTitle());
            title.setSelection(title.getText().length());//setting cursor to last

            // Order matters: settingAllDay reads the check box state, not allDay, so the box must
            // be set from the stored flag first.
            checkUpdateAllDAy();//setting check box value to allday selected
            settingAllDay();//applying the all day layout
        } else {

            //setting the default values to add event fields
            color = "#125688";
            allDay = 0;
            // color1 is only looked up when the colour dialog opens, so on a fresh screen this
            // assigns null. The dialog then takes its null branch and marks the first circle.
            SelectedColor = color1;
            StartTime = "09:00 am";
            EndTime = "10:00 am";
            // 09:00 matches SHourofDay 900, and 10:00 matches EHourofDay 1000.
            No_STime = "09:00";
            SHourofDay = 900;
            EHourofDay = 1000;

            //setting reminder default value
            ReminderTimeType = 0;
            ReminderTimeValue = 0;
            ReminderSpinnerValue = 0;
        }

        //setting event color
        eventColor.setBackgroundColor(Color.parseColor(color));
        CalenderEventColor.setBackgroundColor(Color.parseColor(color));

        //setting the start and end datw in add event card layout
        SelectedEndDate = SelectedStartDate;
        SDate.setText(SelectedStartDate);
        EDate.setText(SelectedEndDate);

        //showing timer itme dialog
        StartTimeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string passed to the fragment tells it which time view it was opened from.
                DialogFragment dFragment = new TimePickerFragment("STime");
                dFragment.show(getFragmentManager(), "Time Picker");
                // Not cancelable, so back or an outside touch cannot dismiss the picker and it
                // closes only through its own buttons.
                dFragment.setCancelable(false);
            }
        });

        EndTimeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dFragment = new TimePickerFragment("EDate");
                dFragment.show(getFragmentManager(), "Time Picker");
                dFragment.setCancelable(false);
            }
        });

        NotificationRemindreSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is turned into a unit and amount each time the user picks
                // an entry.
                settingReminderValue(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Maps a reminder spinner position to an offset before the event start. Positions 1 to 5 are
     * 5, 10, 15, 30 and 45 minutes; 6 to 15 are 1 to 10 hours; 16 to 18 are 1 to 3 days.
     * ReminderSpinnerValue is always set equal to the position so it can be restored on edit. A
     * position above 18 matches no case and leaves all three fields unchanged.
     */
    public void settingReminderValue(int pos) {
        switch (pos) {
            // No offset: type 0 with value 0 subtracts nothing.
            case 0:
                ReminderTimeType = 0;
                ReminderTimeValue = 0;
                ReminderSpinnerValue = 0;
                break;
            case 1:
                ReminderTimeType = 0;
                ReminderTimeValue = 5;
                ReminderSpinnerValue = 1;

                //Seting Value to Min. 5
                break;
            case 2:
                ReminderTimeType = 0;
                ReminderTimeValue = 10;
                ReminderSpinnerValue = 2;

                //Seting Value to Min. 10
                break;


            case 3:
                ReminderTimeType = 0;
                ReminderTimeValue = 15;
                ReminderSpinnerValue = 3;

                //Seting Value to Min. 15
                break;

            case 4:
                ReminderTimeType = 0;
                ReminderTimeValue = 30;

                ReminderSpinnerValue = 4;

                //Seting Value to Min. 30
                break;

            case 5:
                ReminderTimeType = 0;
                ReminderTimeValue = 45;
                ReminderSpinnerValue = 5;

                //Seting Value to Min. 45
                break;

            case 6:
                // Type 1 switches the unit to hours from here on.
                ReminderTimeType = 1;
                ReminderTimeValue = 1;
                ReminderSpinnerValue = 6;

                //Seting Value to Hour. 1
                break;

            case 7:
                ReminderTimeType = 1;
                ReminderTimeValue = 2;
                ReminderSpinnerValue = 7;

                //Seting Value to Hour. 2
                break;

            case 8:
                ReminderTimeType = 1;
                ReminderTimeValue = 3;
                ReminderSpinnerValue = 8;

                //Seting Value to Hour. 3
                break;

            case 9:
                ReminderTimeType = 1;
                ReminderTimeValue = 4;
                ReminderSpinnerValue = 9;

                //Seting Value to Hour. 4
                break;

            case 10:
                ReminderTimeType = 1;
                ReminderTimeValue = 5;
                ReminderSpinnerValue = 10;

                //Seting Value to Hour. 5
                break;

            case 11:
                ReminderTimeType = 1;
                ReminderTimeValue = 6;
                ReminderSpinnerValue = 11;

                //Seting Value to Hour. 6
                break;

            case 12:
                ReminderTimeType = 1;
                ReminderTimeValue = 7;
                ReminderSpinnerValue = 12;

                //Seting Value to Hour. 7
                break;
            case 13:
                ReminderTimeType = 1;
                ReminderTimeValue = 8;
                ReminderSpinnerValue = 13;

                //Seting Value to Hour. 8
                break;

            case 14:
                ReminderTimeType = 1;
                ReminderTimeValue = 9;
                ReminderSpinnerValue = 14;

                //Seting Value to Hour. 9
                break;

            case 15:
                ReminderTimeType = 1;
                ReminderTimeValue = 10;
                ReminderSpinnerValue = 15;

                //Seting Value to Hour. 10
                break;

            case 16:
                // Type 2 switches the unit to days.
                ReminderTimeType = 2;
                ReminderTimeValue = 1;
                ReminderSpinnerValue = 16;

                //Seting Value to Day. 1
                break;

            case 17:
                ReminderTimeType = 2;
                ReminderTimeValue = 2;
                ReminderSpinnerValue = 17;

                //Seting Value to Day. 2
                break;
            case 18:
                ReminderTimeType = 2;
                ReminderTimeValue = 3;
                ReminderSpinnerValue = 18;

                //Seting Value to day 3
                break;
        }
    }

    /**
     * Validates the form, computes the reminder instant, then inserts or updates the event
     * depending on Flag. It throws ParseException if SelectedStartDate or the EventDate plus
     * start-time string does not match the expected formats.
     */
    public void SaveEvent(View view) throws ParseException {
        //Hiding Keyboard
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus must return a view here, because its window token is what the keyboard
        // is hidden from.
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        //Empty Title and Start Time/End Time Check
        if (title.getText().toString().trim().isEmpty()) {

            //Show Snack Bar Error Message of Title
            Snackbar snackbar = Snackbar.make(mainLayout, "Please enter event title", Snackbar.LENGTH_LONG);

            // Changing the background color of snack bar
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(Color.RED);

            snackbar.show();
        } else if (SHourofDay > EHourofDay) {

            //Show Snack Bar Error Message of Time
            Snackbar snackbar = Snackbar.make(mainLayout, "Event EndTime must be greater than StartTime", Snackbar.LENGTH_LONG);

            // Changing the background color of snack bar
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(Color.RED);

            snackbar.show();
        } else {
            //Converting Date into Perticular Format
            // SelectedStartDate is expected to look like "Mon, 05-03-2018". The parsed Date is
            // midnight of that day in the device time zone.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MM-yyyy");
            Date date = format.parse(SelectedStartDate);

            //Getting Milliseconds of the event date
            Long Event_date = date.getTime();

            //setting Reminder Time According to choosen Time.
            String NotificationTime = EventDate + " " + No_STime;
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            cal.setTime(sdf.parse(NotificationTime));

            //manipulating the Reminer Time
            Log.w("Notification Time : ", cal.getTime().toString());

            // Subtracts the chosen offset from the start. For example type 0 with value 15 turns
            // 09:00 into 08:45, and type 2 with value 1 gives 09:00 the previous day. Calendar.add
            // rolls over month and year boundaries.
            if (ReminderTimeType == 0) {
                cal.add(Calendar.MINUTE, -ReminderTimeValue);
                Log.w("Edited Time", cal.getTime().toString());
            } else if (ReminderTimeType == 1) {
                cal.add(Calendar.HOUR, -ReminderTimeValue);
                Log.w("Edited Time", cal.getTime().toString());
            } else if (ReminderTimeType == 2) {
                cal.add(Calendar.DATE, -ReminderTimeValue);
                Log.w("Edited Time", cal.getTime().toString());
            }

            //setting Reminder Milliseconds
            ReminderTime = cal.getTimeInMillis();

            //checking Flag value for update
            if (Flag.equals("Update")) {
                //updating the database
                if (event_DB.updateEvent(id, title.getText().toString(), EventDate, allDay, StartTime, EndTime,
                        SHourofDay, EHourofDay, isReminder, ReminderTime, ReminderSpinnerValue, ReminderTimeType, ReminderTimeValue, color, TableName)) {
                    //creating snackbar
                    Snackbar snackbar = Snackbar.make(mainLayout, "Event Updated  Successfully", Snackbar.LENGTH_LONG);

                    // Changing the background color of snack bar
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.snackbarGreen));

                    snackbar.show();

                    //Replacing Event Reminder
                    saveEvent.setClickable(false);
                    // Constructed only after the database write has succeeded.
                    new LoadALarmData(this);

                    //Creating HAndler
                    Handler handler1 = new Handler();
                    // The 700 ms delay lets the success snackbar appear before the screen is
                    // replaced by Home_Screen.
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //moving to Home Screen Via Intent
                            Intent intent = new Intent(AddEvent.this, Home_Screen.class);
                            // index 1 and SelectedDate are passed to Home_Screen along with the
                            // event's month.
                            intent.putExtra("index", 1);
                            intent.putExtra("SelectedDate", EventDate);

                            // month must be filled before it is put in the intent.
                            SelectedMonth();

                            intent.putExtra("month", month);
                            startActivity(intent);

                            // finish removes this screen, so back from Home_Screen does not return
                            // to the form.
                            finish();
                        }
                    }, 700);

                } else {
                    //Showing Error Message
                    Snackbar snackbar = Snackbar.make(mainLayout, "Error while updating Event. Kindly Try Again", Snackbar.LENGTH_LONG);

                    // Changing the background color of snack bar
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(Color.RED);

                    snackbar.show();
                }
            }
            //check if flag is insert new record
            else {
                //Checking Table if Already have not Created
                if (!event_DB.isTableExists(TableName)) {
                    event_DB.create_table(TableName);
                }

                //Inserting record and returing value
                if (event_DB.insertEvent(title.getText().toString(), EventDate, allDay, StartTime,
                        EndTime, SHourofDay, EHourofDay, isReminder, ReminderTime, ReminderSpinnerValue, ReminderTimeType, ReminderTimeValue, color)) {

                    //getting last id Inserted
                    Cursor data = event_DB.getLastInsertId();
                    data.moveToFirst();
                    int id = data.getInt(0);
                    data.close();

                    //setting indicator on Home calender
                    DB_event_indicator = new DBEventIndicator(this);
                    // A failed indicator insert only shows a toast; the event itself is already
                    // saved and the success path continues.
                    if (!DB_event_indicator.insertEventIndicator(id, title.getText().toString(), Event_date)) {
                        Toast.makeText(AddEvent.this, "Error while Inserting event indicator", Toast.LENGTH_SHORT).show();
                    }

                    new LoadALarmData(this);

                    //Creating Snackbar For Show Success Message
                    Snackbar snackbar = Snackbar.make(mainLayout, "Event Saved Successfully", Snackbar.LENGTH_LONG);

                    // Changing the background color of snack bar
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.snackbarGreen));

                    snackbar.show();

                    saveEvent.setClickable(false);//disable buttn after clcik

                    //Creating HAndler
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //moving to Home Screen Via Intent
                            Intent intent = new Intent(AddEvent.this, Home_Screen.class);
                            intent.putExtra("index", 1);
                            intent.putExtra("SelectedDate", EventDate);

                            SelectedMonth();

                            intent.putExtra("month", month);
                            startActivity(intent);

                            finish();
                        }
                    }, 700);

                }
                //showing error message
                else {
                    Snackbar snackbar = Snackbar.make(mainLayout, "Error while saving Event. Kindly Try Again", Snackbar.LENGTH_LONG);

                    // Changing the background color of snack bar
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(Color.RED);

                    snackbar.show();
                }
            }
        }
    }

    /**
     * Inflates a fresh colour picker each time, marks the currently chosen circle with a border,
     * and gives each of the 12 circles a click handler that stores its colour string, repaints
     * both colour views, remembers the circle and closes the dialog.
     */
    public void SelectEventColor_dialog(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddEvent.this);

        final View view1 = getLayoutInflater().inflate(R.layout.event_color, null);
        builder.setView(view1);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //Setting onClick Listener on the dialog's cancel Button
        Button cancel = view1.findViewById(R.id.Cancel_Dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // This method has an empty body, so the call has no effect.
        addDeaultColor(1);

        color1 = view1.findViewById(R.id.circle);
        color2 = view1.findViewById(R.id.circle1);
        color3 = view1.findViewById(R.id.circle2);
        color4 = view1.findViewById(R.id.circle3);
        color5 = view1.findViewById(R.id.circle4);
        color6 = view1.findViewById(R.id.circle5);
        color7 = view1.findViewById(R.id.circle6);
        color8 = view1.findViewById(R.id.circle7);
        color9 = view1.findViewById(R.id.circle8);
        color10 = view1.findViewById(R.id.circle9);
        color11 = view1.findViewById(R.id.circle10);
        color12 = view1.findViewById(R.id.circle11);


        // On edit, the stored colour string picks the matching circle of this dialog before the
        // border is drawn.
        if (Flag.equals("Update")) {
            SetSelectedColor_Update();
        }

        //mapping the previously selected circle onto the newly inflated dialog by its view id
        if (SelectedColor == null) {
            SelectedColor = color1;
            SelectedColor.setBorderWidth(14);
        } else {
            if (SelectedColor.toString().contains("app:id/circle11")) {
                SelectedColor = color12;
            } else if (SelectedColor.toString().contains("app:id/circle10")) {
                SelectedColor = color11;
            } else if (SelectedColor.toString().contains("app:id/circle9")) {
                SelectedColor = color10;
            } else if (SelectedColor.toString().contains("app:id/circle8")) {
                SelectedColor = color9;
            } else if (SelectedColor.toString().contains("app:id/circle7")) {
                SelectedColor = color8;
            } else if (SelectedColor.toString().contains("app:id/circle6")) {
                SelectedColor = color7;
            } else if (SelectedColor.toString().contains("app:id/circle5")) {
                SelectedColor = color6;
            } else if (SelectedColor.toString().contains("app:id/circle4")) {
                SelectedColor = color5;
            } else if (SelectedColor.toString().contains("app:id/circle3")) {
                SelectedColor = color4;
            } else if (SelectedColor.toString().contains("app:id/circle2")) {
                SelectedColor = color3;
            } else if (SelectedColor.toString().contains("app:id/circle1")) {
                SelectedColor = color2;
            } else if (SelectedColor.toString().contains("app:id/circle")) {
                SelectedColor = color1;
            }
            // The border width is what shows the chosen colour inside the dialog.
            SelectedColor.setBorderWidth(14);
        }

        color1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                // The colour resource is read as a "#AARRGGBB"-style string, because it is both
                // parsed for display and saved as text with the event.
                color = getResources().getString(R.color.color1);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                // Only the reference is kept; the border appears the next time the dialog opens,
                // because this dialog is closed immediately.
                setSelectedColor_indicator(color1);
                dialog.cancel();

            }
        });
        color2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color2);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                setSelectedColor_indicator(color2);
                dialog.cancel();
            }
        });
        color3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color3);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                setSelectedColor_indicator(color3);
                dialog.cancel();
            }
        });
        color4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color4);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));


                setSelectedColor_indicator(color4);
                dialog.cancel();
            }
        });
        color5.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color5);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                setSelectedColor_indicator(color5);
                dialog.cancel();
            }
        });
        color6.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color6);

                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                setSelectedColor_indicator(color6);
                dialog.cancel();
            }
        });
        color7.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color7);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));


                setSelectedColor_indicator(color7);
                dialog.cancel();
            }
        });
        color8.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color8);

                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                setSelectedColor_indicator(color8);
                dialog.cancel();
            }
        });
        color9.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {

                color = getResources().getString(R.color.color9);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                setSelectedColor_indicator(color9);
                dialog.cancel();
            }
        });
        color10.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color10);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                setSelectedColor_indicator(color10);
                dialog.cancel();
            }
        });
        color11.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color11);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                setSelectedColor_indicator(color11);
                dialog.cancel();
            }
        });
        color12.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                color = getResources().getString(R.color.color12);
                eventColor.setBackgroundColor(Color.parseColor(color));
                CalenderEventColor.setBackgroundColor(Color.parseColor(color));

                setSelectedColor_indicator(color12);

                dialog.cancel();
            }
        });
    }

    /**
     * Records the chosen circle so the next dialog can find it by its view id.
     */
    public void setSelectedColor_indicator(CircleImageView color) {
        SelectedColor = color;
    }

    private void addDeaultColor(int i) {
    }

    /**
     * Called from a view click: it hides the keyboard, then opens the colour dialog.
     */
    public void SelectEventColor(View view) {
        //Hiding Keyboard
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        //calling SelectEventColor_dialog to show dialog
        SelectEventColor_dialog(view);
    }

    /**
     * Finds the circle whose resource colour matches the stored string, which is read in the same
     * "#rrggbb" form as the circles: the mask 0x00ffffff drops the alpha byte, and toHexString
     * gives lowercase digits without leading zeros, so 0xFF125688 becomes "#125688".
     * color1 is compared with equals while the others use contains, and if nothing matches,
     * SelectedColor is left unchanged.
     */
    private void SetSelectedColor_Update() {
        String color = "#" + Integer.toHexString(Color.parseColor(this.color) & 0x00ffffff);
        if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color12) & 0x00ffffff)))) {
            SelectedColor = color12;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color11) & 0x00ffffff)))) {
            SelectedColor = color11;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color10) & 0x00ffffff)))) {
            SelectedColor = color10;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color9) & 0x00ffffff)))) {
            SelectedColor = color9;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color8) & 0x00ffffff)))) {
            SelectedColor = color8;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color7) & 0x00ffffff)))) {
            SelectedColor = color7;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color6) & 0x00ffffff)))) {
            SelectedColor = color6;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color5) & 0x00ffffff)))) {
            SelectedColor = color5;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color4) & 0x00ffffff)))) {
            SelectedColor = color4;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color3) & 0x00ffffff)))) {
            SelectedColor = color3;
        } else if (color.contains("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color2) & 0x00ffffff)))) {
            SelectedColor = color2;
        } else if (color.equals("#" + Integer.toHexString((ContextCompat.getColor(getApplicationContext(), R.color.color1) & 0x00ffffff)))) {
            SelectedColor = color1;
        }
    }

    /**
     * Reapplies the all-day layout from the check box's current state; the view argument is not
     * used.
     */
    public void setAllDay(View view) {
        settingAllDay();
    }

    /**
     * Copies the stored 0/1 flag onto the check box, where any value other than 1 leaves it
     * unchecked.
     */
    public void checkUpdateAllDAy() {
        if (allDay == 1) {
            allday_box.setChecked(true);
        } else {
            allday_box.setChecked(false);
        }
    }

    /**
     * Switches between the all-day and the timed layout. All-day hides both time views and widens
     * the date views to weight 9, and timed shows the times and sets weight 3. Setting new
     * LayoutParams replaces any other parameters those views had.
     */
    public void settingAllDay() {
        if (allday_box.isChecked()) {
            StartTimeContainer.setVisibility(View.GONE);
            EndTimeContainer.setVisibility(View.GONE);
            StartDateContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 9.0f));
            EndDateContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 9.0f));

            allDay = 1;
            // Midnight start, so SaveEvent counts the reminder offset back from 00:00 of the event
            // date.
            No_STime = "00:00";
        } else {
            allDay = 0;
            StartTimeContainer.setVisibility(View.VISIBLE);
            EndTimeContainer.setVisibility(View.VISIBLE);
            StartDateContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
            EndDateContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));

        }
    }

    /**
     * Back always opens Home_Screen with the event's date and month, instead of returning to
     * whatever screen was underneath, and then closes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Home_Screen.class);
        intent.putExtra("index", 1);
        intent.putExtra("SelectedDate", EventDate);

        // Converting the event date into Month-Year format eg. January-2018
        SelectedMonth();

        intent.putExtra("month", month);
        startActivity(intent);

        finish();
    }

    /**
     * Cancelling behaves exactly like back, so nothing is saved.
     */
    public void CancelEvent(View view) {
        onBackPressed();
    }

    /**
     * Shows the reminder row and sets isReminder, so the next save stores the reminder as enabled.
     */
    public void EnableReminder(View view) {

        //Hiding Keyboard
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        isReminder = 1;
        reminderContainer.setVisibility(View.VISIBLE);

        if (isReminder == 1) {
            AddReminder.setAlpha(0.4f);
            AddReminder.setClickable(false);
        }
    }

    /**
     * INVISIBLE hides the reminder row but keeps its space in the layout. The spinner choice and
     * its fields are left as they were and are still saved, with isReminder 0.
     */
    public void RemoveReminder(View view) {
        //Hiding Keyboard
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        isReminder = 0;
        reminderContainer.setVisibility(View.INVISIBLE);

        if (isReminder == 0) {
            AddReminder.setAlpha(1.0f);
            AddReminder.setClickable(true);
        }
    }

    /**
     * Turns EventDate in "dd-MM-yyyy" into the full month name, a dash and the year. If parsing
     * fails, the stack trace is printed and month keeps its earlier value, which is null if it was
     * never set.
     */
    public void SelectedMonth() {
        try {
            Date data = new SimpleDateFormat("dd-MM-yyyy").parse(EventDate);
            month = (String) DateFormat.format("MMMM-yyyy", data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
