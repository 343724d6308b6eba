/*
 * Fragment that lists saved notes in a three-column grid. onCreateView opens DBHelper, inflates
 * the layout and calls setupAdapter. setupAdapter loads every row into notes, then either hides
 * the list when it is empty or hides the "no notes" view and attaches RecylerAdapter. The add
 * button opens Add_notes in insert mode and finishes the host activity.
 */
package com.example.sikandar.notepad;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.sikandar.notepad.Data.notes_data;
import com.example.sikandar.notepad.Database.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Notes extends Fragment {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private GridLayoutManager myGridLayoutManager;
    /**
     * Rebuilt as a new list on each onCreateView and filled only by addData.
     */
    List<notes_data> notes;
    DBHelper notes_DB;
    FloatingActionButton add;
    /**
     * Both layouts are passed to RecylerAdapter together with the notes list.
     */
    RelativeLayout no_notes_found,main_notes_layout;
    public Notes() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        notes_DB=new DBHelper(getContext());

        View view= inflater.inflate(R.layout.fragment_notes, container, false);
        main_notes_layout=view.findViewById(R.id.main_notes_layout);
        no_notes_found=view.findViewById(R.id.no_notes_found);

        mRecyclerView=view. findViewById(R.id.recyleView);
        add=view.findViewById(R.id.add_note);
        // A fresh list before setupAdapter keeps a recreated view from showing duplicated notes.
        notes=new ArrayList<>();
        setupAdapter();
        add_notes();

        return view;
    }
    private void add_notes() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Notes.this.getActivity(),Add_notes.class);
                // The "Flag" extra value "Insert" tells Add_notes to create a new note.
                i.putExtra("Flag","Insert");
                startActivity(i);
                // Finishes the host activity, so this list is not left behind Add_notes.
                getActivity().finish();
            }
        });
    }
    /**
     * Appends every row to notes; calling it twice without clearing the list duplicates entries.
     */
    public void addData ()
    {
        Cursor cursor = notes_DB.getAllData();

        cursor.moveToFirst();

        while (!cursor.isAfterLast())
        {
            // Column names must match DBHelper's table; their order follows the notes_data
            // constructor.
            notes_data data= new notes_data(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("data")),
                    cursor.getInt(cursor.getColumnIndex("isLocked")),
                    cursor.getString(cursor.getColumnIndex("password")));
            notes.add(data);
            cursor.moveToNext();
        }
        cursor.close();
    }
    public void setupAdapter()
    {

        addData();
        // With no rows, the list is hidden and the "no notes" view stays as the layout left it.
        if(notes.size()<=0)
        {
            mRecyclerView.setVisibility(View.GONE);

        }
        else {
            no_notes_found.setVisibility(View.GONE);
            mRecyclerView.setHasFixedSize(true);
            // Grid of 3 columns.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mAdapter = new RecylerAdapter(getActivity(), notes, no_notes_found, main_notes_layout);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    @Override
    public void onResume() {

        super.onResume();
    }

}
