/*
 * Edits one note in a form and writes it through DBHelper. onCreate reads the Flag extra and, for
 * "Update", fills both fields from the serialized notes_data. SaveNote then updates that row by
 * its id or inserts a new one, and leaves through onBackPressed.
 */
package com.example.sikandar.notepad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.example.sikandar.notepad.Data.notes_data;
import com.example.sikandar.notepad.Database.DBHelper;

/**
 * A note's name and text. Flag "Insert" saves a new, unlocked note; "Update" edits the notes_data
 * passed as "dataSource". Saving and back both return to Home_Screen, which Notes finished.
 */
public class Add_notes extends AppCompatActivity {
    EditText name, text;
    String Flag;
    notes_data dataSource;
    DBHelper notes_DB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);

        name = findViewById(R.id.note_name);
        text = findViewById(R.id.note_text);
        notes_DB = new DBHelper(this);

        // The intent must carry Flag, since a missing extra leaves it null and the equals calls
        // throw; any value other than "Update" means insert.
        Flag = getIntent().getStringExtra("Flag");
        if (Flag.equals("Update")) {
            dataSource = (notes_data) getIntent().getSerializableExtra("dataSource");
            name.setText(dataSource.getName());
            text.setText(dataSource.getData());
        }
    }

    public void SaveNote(View view) {
        String noteName = name.getText().toString();
        // A blank name stops the save: only the red snackbar shows, nothing is written and the
        // form stays open. An empty text is allowed.
        if (noteName.isEmpty()) {
            Snackbar snackbar = Snackbar.make(view, "Please enter the name", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(Color.RED);
            snackbar.show();
        } else {
            if (Flag.equals("Update")) {
                notes_DB.updateNotes(dataSource.getId(), noteName, text.getText().toString());
            } else {
                notes_DB.insertNotes(noteName, text.getText().toString());
            }
            // Reused so that a save leaves the same way as the back button.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Home_Screen is started afresh here because Notes finished it when this form opened.
        startActivity(new Intent(this, Home_Screen.class));
        finish();
    }
}
