/*
 * Binds a list of event_data entries to RecyclerView rows and handles the row gestures that open,
 * edit or delete an event. A tap opens eventDetails, and a long press offers a menu whose first
 * item opens AddEvent in update mode and whose second asks before deleting. A confirmed delete
 * removes the database row, the alarm and the calendar indicator, then drops the entry from the
 * shared list. When nothing is left, the list gives way to the empty-state layout. Both navigation
 * paths finish the hosting Home_Screen, and each inflated row prepares an interstitial ad that is
 * shown after a successful delete.
 */
package com.example.sikandar.notepad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sikandar.notepad.Data.event_data;
import com.example.sikandar.notepad.Database.DBEvent;
import com.example.sikandar.notepad.Database.DBEventIndicator;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TodoRecylerAdapter extends RecyclerView.Adapter<TodoRecylerAdapter.ViewHolder> {
    Context context;
    List<event_data> todo_data;
    /**
     * Row last tapped or long-pressed; it is overwritten on each gesture and passed to the next
     * screen.
     */
    event_data currentData;
    /**
     * Both database helpers are assigned by every ViewHolder constructor, so all rows share
     * whichever instance was created last.
     */
    DBEvent event_database;
    private DBEventIndicator DB_event_indicator;
    /**
     * Swaps visibility with noEvents: the list shows while entries exist, and the empty-state
     * layout shows once the list is empty.
     */
    RecyclerView recylerview;
    RelativeLayout noEvents;
    private CompactCalendarView calendarView;
    /**
     * Notified after a delete, right after every marker on calendarView has been cleared.
     */
    private CalendarCallback calendarCallback;

    /**
     * The context must be a Home_Screen, because this adapter casts it to one elsewhere.
     */
    private InterstitialAd newInterstitialAd() {
        // Builds an ad tied to the adapter's context that has not loaded yet; its listener
        // callbacks do nothing.
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }
    private InterstitialAd mInterstitialAd;

    private void showInterstitial()
    {
        // Does nothing unless an ad exists and has finished loading, so a delete made soon after
        // rows are inflated may show no ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .setRequestAgent("android_studio:ad_template").build();

        // Needs mInterstitialAd to be set first; onCreateViewHolder assigns it just before calling
        // this.
        mInterstitialAd.loadAd(adRequest);


    }



    /**
     * Keeps the list by reference, so removals made here also change the caller's list.
     */
    public TodoRecylerAdapter(Context con, List<event_data> todo_data, RecyclerView mRecyclerView, RelativeLayout noEvents, CompactCalendarView calendarView, CalendarCallback calendarCallback){
        this.context = con;
        this.todo_data = todo_data;
        this.recylerview = mRecyclerView;
        this.noEvents = noEvents;
        this.calendarView = calendarView;
        this.calendarCallback = calendarCallback;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.todo_item, parent, false);
        ((Home_Screen)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Every inflated row replaces the previous ad with a fresh one, and only the latest ad is
        // shown later.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView todo_data1;
        TextView StratTime, EndTime, allDay;
        ImageButton ReminderClock;
        View indicator;
        RelativeLayout eventConatiner;
        LinearLayout eventTime;
        public ViewHolder(View itemView) {
            super(itemView);
            // These assign the adapter-level helpers, not holder fields.
            event_database       = new DBEvent(context);
            DB_event_indicator       = new DBEventIndicator(context);
            todo_data1 = itemView.findViewById(R.id.todo_data);
            StratTime  = itemView.findViewById(R.id.StartTime);
            EndTime    = itemView.findViewById(R.id.EndTime);
            indicator  = itemView.findViewById(R.id.Type_indicator);
            eventTime  = itemView.findViewById(R.id.event_time);
            allDay     = itemView.findViewById(R.id.allDay);
            ReminderClock  = itemView.findViewById(R.id.reminder);
            eventConatiner = itemView.findViewById(R.id.events_Container);
            eventConatiner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentData = todo_data.get(getAdapterPosition());
                    Intent intent = new Intent(context, eventDetails.class);
                    // The whole entry goes as an intent extra, which requires event_data to be
                    // Serializable or Parcelable.
                    intent.putExtra("dataSource", currentData);
                    context.startActivity(intent);
                    ((Home_Screen)context).finish();
                }
            });
            eventConatiner.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    currentData = todo_data.get(getAdapterPosition());
                    builder.setTitle(todo_data.get(getAdapterPosition()).getTitle());

                    // Menu items come from the Event_List array: index 0 edits and index 1
                    // deletes, and any other index does nothing.
                    builder.setItems(R.array.Event_List, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Id, position and date are captured when the item is chosen, so the
                            // delete dialog acts on this row.
                            final int item = todo_data.get(getAdapterPosition()).getId();
                            final int position = getAdapterPosition();
                            final String EventDate = todo_data.get(getAdapterPosition()).getDate();
                            if (which == 0) {
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                                SimpleDateFormat format2 = new SimpleDateFormat("EEE, dd-MM-yyyy");
                                Date date = new Date();

                                // If EventDate does not match dd-MM-yyyy, the parse error is only
                                // printed and date keeps the current moment, so AddEvent then
                                // receives today's date.
                                try {
                                    date = format.parse(EventDate);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String TableName= "Events";
                                // The weekday name is added in front of the stored day for the
                                // Date extra, while the raw dd-MM-yyyy string goes in EventDate.
                                String SelectedDate = format2.format(date);

                                Intent intent = new Intent(context, AddEvent.class);
                                intent.putExtra("Date", SelectedDate);
                                intent.putExtra("Flag", "Update");
                                intent.putExtra("TableName", TableName);
                                intent.putExtra("EventDate", EventDate);
                                intent.putExtra("dataSource", todo_data.get(getAdapterPosition()));
                                context.startActivity(intent);
                                ((Home_Screen)context).finish();
                            }
                            if (which == 1) {
                                DeleteDialog(item, position, EventDate);

                            }


                        }
                    });
                    AlertDialog dialog = builder.create();

                    // Only choosing an item or pressing back closes the menu; touches outside it
                    // are ignored.
                    dialog.setCanceledOnTouchOutside(false);
                    // Styles the item list with one-pixel light-gray separators and no footer
                    // divider or overscroll colour.
                    ListView list = dialog.getListView();
                    list.setDivider(new ColorDrawable(Color.LTGRAY));
                    list.setDividerHeight(1);
                    list.setFooterDividersEnabled(false);
                    list.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    // Returning true consumes the long press, so the plain click does not also
                    // fire.
                    return true;
                }
            });

        }
        public void DeleteDialog(final int item, final int position, final String EventDate){

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("This Event will be deleted.").setTitle("DELETE");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Only a result above zero counts as success; anything else shows the red
                    // error snackbar and leaves the list and alarm untouched.
                    if (event_database.deleteNotes(Todo_List.TableName,item) > 0) {
                        LoadALarmData cancelAlarm = new LoadALarmData(context, item);
                        cancelAlarm.RemoveAlarm();
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                            Date date = format.parse(EventDate);
                            // The indicator is keyed by event id plus the date as epoch
                            // milliseconds at local midnight, as parsed from dd-MM-yyyy.
                            Long Event_date = date.getTime();
                            DB_event_indicator= new DBEventIndicator(context);
                            DB_event_indicator.deleteEventIndicator(item, Event_date);
                            // If the date fails to parse, removing the indicator, clearing the
                            // calendar and the callback are all skipped, while the snackbar and
                            // list removal below still run.
                            calendarView.removeAllEvents();
                            calendarCallback.onDeleteEvent();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        new LoadALarmData(context);

                        Snackbar snackbar = Snackbar.make(eventConatiner, "Event deleted successfully", Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(context.getResources().getColor(R.color.snackbarGreen) );
                        snackbar.show();
                        // Removes by the position captured when the menu item was chosen, then
                        // redraws the whole list.
                        todo_data.remove(position);
                        notifyDataSetChanged();
                        // The empty state must be switched here, because onBindViewHolder is not
                        // called when there are no rows left.
                        if(todo_data.size()==0){
                            recylerview.setVisibility(View.GONE);
                            noEvents.setVisibility(View.VISIBLE);
                        }
                        showInterstitial();
                    } else {
                        Snackbar snackbar = Snackbar.make(eventConatiner, "Error in deletion. Kindly try again", Snackbar.LENGTH_LONG);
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

            final AlertDialog dialog = builder.create();
            // Button colours are set in the show listener because getButton returns the buttons
            // only once the dialog has been shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.DialogButtonText));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.DialogButtonText));
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(todo_data.size()==0){
            noEvents.setVisibility(View.VISIBLE);
            recylerview.setVisibility(View.GONE);
        }
        if (getItemCount() == 0){
            recylerview.setVisibility(View.GONE);
            noEvents.setVisibility(View.VISIBLE);
        } else {
            // Each bound row restores the list and hides the empty-state layout.
            recylerview.setVisibility(View.VISIBLE);
            noEvents.setVisibility(View.GONE);

            // A reminder flag of 1 shows the clock icon; any other value hides it but keeps its
            // space.
            if (todo_data.get(position).getIsRemeinder() == 1) {
                holder.ReminderClock.setVisibility(View.VISIBLE);
            }
            else {
                holder.ReminderClock.setVisibility(View.INVISIBLE);
            }
            holder.todo_data1.setText(todo_data.get(position).getTitle());

            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on anything else, so the stored colour must be in that form.
            holder.indicator.setBackgroundColor(Color.parseColor(todo_data.get(position).getColor())); // to set color according to event type
            // All-day events hide the time block with INVISIBLE, which keeps the row height the
            // same; otherwise the stored labels are shown uppercased, e.g. "03:07  pm" becomes
            // "03:07  PM".
            if ((todo_data.get(position).getAllDay()) == 1) {
                holder.allDay.setVisibility(View.VISIBLE);
                holder.eventTime.setVisibility(View.INVISIBLE);
            } else {
                holder.allDay.setVisibility(View.INVISIBLE);
                holder.eventTime.setVisibility(View.VISIBLE);
                holder.StratTime.setText(todo_data.get(position).getStartTime().toUpperCase());
                holder.EndTime.setText(todo_data.get(position).getEndTime().toUpperCase());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, which drops by one after each successful delete.
        return todo_data.size();
    }
}
