package com.example.sikandar.notepad;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sikandar.notepad.Data.event_data;
import com.example.sikandar.notepad.Database.DBEvent;
import com.example.sikandar.notepad.Database.DBEventIndicator;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Todo_List extends Fragment implements CalendarCallback{

    private RecyclerView mRecyclerView;
    private LinearLayoutManager myLinearLayoutManager;
    /**
     * The list object created in onCreateView is never reassigned. Reloads only clear it and
     * append to it, so the adapter built from it can be refreshed with notifyDataSetChanged.
     */
    List<event_data> Todo_Data;
    /**
     * Static, so it holds the adapter from the most recent onCreateView call.
     */
    public static RecyclerView.Adapter mAdapter;

    TextView month;
    CompactCalendarView compactCalendar;
    /**
     * An empty string means no day has been chosen yet. addData and the add button then fall back
     * to the calendar field's date.
     */
    String SelectedDate = "";
    String monthname = "";
    Date CurrentSelectedDate = new Date();

    int color;

    static  String TableName ;
    /**
     * dd-MM-yyyy key that addData uses to select the rows of a single day.
     */
    String EventDate;

    RelativeLayout noEvents;

    FloatingActionButton add;
    DBEvent  eventsDB ;

    MaterialCalendarView widget;

    /**
     * Taken once when the fragment is built and used as the "today" fallback when no day is
     * selected.
     */
    final Calendar calendar = Calendar.getInstance();
    DateFormat df = new DateFormat();

    private DBEventIndicator DB_event_indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo__list, container, false);

        ImageView showPreviousMonthBut = view.findViewById(R.id.prev_button);
        ImageView showNextMonthBut = view.findViewById(R.id.next_button);

        eventsDB = new DBEvent(getContext());
        Todo_Data = new ArrayList<event_data>();

        DB_event_indicator = new DBEventIndicator(getContext());

        noEvents = view.findViewById(R.id.noEvents);
        add = view.findViewById(R.id.add);

        month = view.findViewById(R.id.month);

        compactCalendar = view.findViewById(R.id.compactcalendar_view);
        compactCalendar.setUseThreeLetterAbbreviation(true);

        // Starting label only; getIntentExtars replaces it before anything is shown.
        monthname = (String) DateFormat.format("MMMM-yyyy", new Date());

        compactCalendar.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onDayClick(Date dateClicked) {

                // addData only appends, so the old day's rows must be removed first or they would
                // stay in the list.
                Todo_Data.clear();

                // SelectedDate keeps the weekday ("EEE, dd-MM-yyyy") as the label passed to
                // AddEvent, while EventDate is the plain dd-MM-yyyy key used for the query.
                SelectedDate = df.format("EEE, dd-MM-yyyy", dateClicked).toString();
                TableName = "Events";
                EventDate = df.format("dd-MM-yyyy", dateClicked).toString();

                addData();

                // An empty day hides the list and shows the noEvents layout. Otherwise the adapter
                // is told the shared list changed.
                if (Todo_Data.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    noEvents.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    noEvents.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

                // Scrolling selects the first day of the new month, so the list then shows that
                // day's events.
                month.setText(df.format("MMMM-yyyy", firstDayOfNewMonth));
                SelectedDate = df.format("EEE, dd-MM-yyyy", firstDayOfNewMonth).toString();
                TableName = "Events";
                EventDate = df.format("dd-MM-yyyy", firstDayOfNewMonth).toString();

                // Clearing the markers before reloading them stops indicators from earlier loads
                // being added a second time.
                compactCalendar.removeAllEvents();
                add_Event_Indicator();
                Todo_Data.clear();

                addData();

                if (Todo_Data.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    noEvents.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    noEvents.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();

                }
            }
        });


        showPreviousMonthBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compactCalendar.showPreviousMonth();
            }
        });

        showNextMonthBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compactCalendar.showNextMonth();
            }
        });


        addData();

        mRecyclerView = view.findViewById(R.id.recyleView_event);
        mRecyclerView.setHasFixedSize(true);

        myLinearLayoutManager = new LinearLayoutManager (getContext());
        mRecyclerView.setLayoutManager(myLinearLayoutManager);


        // Both branches build the same adapter and give it the list, the empty-state layout, the
        // calendar and this fragment as callback. Only the visibility differs.
        if (Todo_Data.size() == 0) {
            mAdapter = new TodoRecylerAdapter(getContext(), Todo_Data, mRecyclerView, noEvents, compactCalendar, this);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setVisibility(View.GONE);
            noEvents.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            noEvents.setVisibility(View.GONE);
            mAdapter = new TodoRecylerAdapter(getContext(), Todo_Data, mRecyclerView, noEvents, compactCalendar, this);
            mRecyclerView.setAdapter(mAdapter);
        }


        // getIntentExtars must come after the adapter and mRecyclerView exist, because it changes
        // their visibility and calls notifyDataSetChanged.
        add_events_button();
        getIntentExtars();
        add_Event_Indicator();
        return view;

    }

    /**
     * Reads the host activity's intent. "SelectedDate" is a dd-MM-yyyy string and "month" is an
     * optional label. With no extras at all, today is used. If parsing fails, CurrentSelectedDate
     * keeps its previous value, which is the time the fragment was built.
     */
    private void getIntentExtars() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();


        if (bundle != null) {
            if (intent.hasExtra("SelectedDate")) {
                String date = bundle.getString("SelectedDate");
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                monthname = bundle.getString("month");
                try {
                    CurrentSelectedDate = format.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            Calendar cal = Calendar.getInstance();
            monthname = (String) DateFormat.format("MMMM-yyyy", new Date());
            CurrentSelectedDate = cal.getTime();
        }
        // This covers a bundle that has no "month" extra, or that has extras but no
        // "SelectedDate"; the label then follows the day the calendar shows.
        if(monthname == null || monthname.equals(""))
        {
            monthname = (String) DateFormat.format("MMMM-yyyy", CurrentSelectedDate);
        }

        month.setText(monthname);

        // Moves the calendar to the chosen day, then the list for that same day is reloaded below.
        compactCalendar.setCurrentDate(CurrentSelectedDate);
        Todo_Data.clear();

        SelectedDate = df.format("EEE, dd-MM-yyyy", CurrentSelectedDate).toString();
        TableName = "Events";
        EventDate = df.format("dd-MM-yyyy", CurrentSelectedDate).toString();

        addData();

        if (Todo_Data.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            noEvents.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            noEvents.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Adds a red marker for every indicator row, reading column 2 as epoch milliseconds. Any
     * exception while reading keeps the markers added so far and is otherwise ignored.
     */
    public void add_Event_Indicator()
    {
        try {
            Cursor data = DB_event_indicator.getAllData();
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs.
            data.moveToFirst();
            while (!data.isAfterLast())
            {
                Long time = data.getLong(2);
                compactCalendar.addEvent(new Event(Color.RED, time, ""));
                data.moveToNext();
            }
            data.close();
        }
        catch (Exception E)
        {

        }
    }

    /**
     * Reloads the calendar markers after the adapter reports a deletion.
     */
    @Override
    public void onDeleteEvent()
    {
        add_Event_Indicator();
    }

    /**
     * If no day was picked, today's values are filled in first. AddEvent receives Flag "Insert",
     * and the host activity is finished so AddEvent takes its place.
     */
    private void add_events_button() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), AddEvent.class);
                if (SelectedDate.isEmpty()) {
                    SelectedDate = df.format("EEE, dd-MM-yyyy", calendar.getTime()).toString();
                    TableName = "Events";
                    EventDate = df.format("dd-MM-yyyy", calendar.getTime()).toString();
                }
                intent.putExtra("Date", SelectedDate);
                intent.putExtra("Flag", "Insert");
                intent.putExtra("TableName", TableName);
                intent.putExtra("EventDate", EventDate);
                startActivity(intent);
                getActivity().finish();
            }
        });

    }

    public void addData() {
        if (SelectedDate.isEmpty()) {
            TableName = "Events";
            EventDate = df.format("dd-MM-yyyy", calendar.getTime()).toString();
        }

        // If the table does not exist yet, no query runs and the list is simply emptied.
        if (eventsDB.isTableExists(TableName)) {
            Cursor res = eventsDB.getAllData(TableName, EventDate);
            res.moveToFirst();
            while (!res.isAfterLast()) {

                event_data d = new event_data
                        (res.getInt(res.getColumnIndex("id")),
                                res.getString(res.getColumnIndex("data")),
                                res.getString(res.getColumnIndex("Date")),
                                res.getInt(res.getColumnIndex("allDay")),
                                res.getString(res.getColumnIndex("StartTime")),
                                res.getString(res.getColumnIndex("EndTime")),
                                res.getInt(res.getColumnIndex("SHour")),
                                res.getInt(res.getColumnIndex("EHour")),
                                res.getInt(res.getColumnIndex("isRemeinder")),
                                res.getLong(res.getColumnIndex("ReminderTime")),
                                res.getInt(res.getColumnIndex("ReminderSpinnerValue")),
                                res.getInt(res.getColumnIndex("ReminderTimeType")),
                                res.getInt(res.getColumnIndex("ReminderTimeValue")),
                                res.getString(res.getColumnIndex("Color")));


                Todo_Data.add(d);
                res.moveToNext();
            }
            res.close();
        }
        else
        {
            Todo_Data.clear();
        }

    }

}
