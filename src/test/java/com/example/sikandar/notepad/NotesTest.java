/*
 * Exercises the Notes tab under Robolectric. Notes are seeded with DBHelper or made through
 * Add_notes, then checked in the three-column grid, in rows read back from getAllData, and through
 * the note's menu: delete 0, share 1, rename 2, lock or unlock 3. For locked notes, the tests
 * check that a password prompt comes before opening, sharing, renaming, unlocking and deleting.
 */
package com.example.sikandar.notepad;

import static com.example.sikandar.notepad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.sikandar.notepad.Database.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Built on the Robolectric application, so it writes the database the screens read.
     */
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    private Home_Screen home() {
        return open(Home_Screen.class, new Intent());
    }

    private View note(Home_Screen home, int position) {
        return item(home, R.id.recyleView, position);
    }

    /**
     * Returns name, data, isLocked and password, columns 1 to 4, of the row at that position in
     * newest-first order.
     */
    private String[] row(int position) {
        Cursor c = db.getAllData();
        c.moveToPosition(position);
        String[] row = {c.getString(1), c.getString(2), c.getString(3), c.getString(4)};
        c.close();
        return row;
    }

    private int rows() {
        Cursor c = db.getAllData();
        int n = c.getCount();
        c.close();
        return n;
    }

    private void lock(Home_Screen home, int position, String password, String confirm) {
        // Menu entry 3 opens the lock dialog, which takes a password and its confirmation.
        menu(note(home, position), 3);
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.note_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.note_Confirmpassword)).setText(confirm);
        press(dialog, R.id.OK_Dialog);
    }

    @Test
    public void gridShowsNamesAndTextAndLockedNotesHideTheirText() {
        // Diary is inserted second, so it gets id 2, is the row updatePassword locks, and comes
        // first in the grid.
        db.insertNotes("Shopping", "milk, eggs");
        db.insertNotes("Diary", "secret");
        db.updatePassword(2, 1, "pw");

        Home_Screen home = home();
        RecyclerView grid = home.findViewById(R.id.recyleView);
        assertEquals(3, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, home.findViewById(R.id.no_notes_found).getVisibility());
        View diary = note(home, 0), shopping = note(home, 1);
        assertEquals("Diary", text(diary, R.id.note_name));
        assertEquals(View.VISIBLE, diary.findViewById(R.id.locked).getVisibility());
        // A locked note shows its lock icon and hides its text with INVISIBLE.
        assertEquals(View.INVISIBLE, diary.findViewById(R.id.notes).getVisibility());
        assertEquals("Shopping", text(shopping, R.id.note_name));
        assertEquals("milk, eggs", text(shopping, R.id.notes));
        assertEquals(View.GONE, shopping.findViewById(R.id.locked).getVisibility());
    }

    @Test
    public void addedNoteComesBackInTheGridAndAnEmptyNameIsRefused() {
        Home_Screen home = home();
        home.findViewById(R.id.add_note).performClick();
        // Home_Screen finishes when the add button opens Add_notes, and the save later starts it
        // afresh.
        assertTrue(home.isFinishing());
        Add_notes add = follow(home, Add_notes.class);

        ((EditText) add.findViewById(R.id.note_text)).setText("no name yet");
        add.findViewById(R.id.save_note).performClick();
        assertEquals("Please enter the name", snackbar(add));
        // The refused save writes nothing and keeps the form open.
        assertEquals(0, rows());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.note_name)).setText("Ideas");
        add.findViewById(R.id.save_note).performClick();
        assertTrue(add.isFinishing());
        home = follow(add, Home_Screen.class);
        assertEquals("Ideas", text(note(home, 0), R.id.note_name));
        assertEquals("no name yet", text(note(home, 0), R.id.notes));
        // A new note is stored unlocked, isLocked "0".
        assertEquals("0", row(0)[2]);
    }

    @Test
    public void tappedNoteIsEditedInPlace() {
        db.insertNotes("Todo", "call Bob");
        Home_Screen home = home();
        note(home, 0).performClick();
        Add_notes edit = follow(home, Add_notes.class);
        assertEquals("call Bob", text(edit.getWindow().getDecorView(), R.id.note_text));

        ((EditText) edit.findViewById(R.id.note_text)).setText("call Alice");
        edit.findViewById(R.id.save_note).performClick();
        // Saving an edit keeps one row and changes its data in place, as the reopened grid also
        // shows.
        assertEquals(1, rows());
        assertEquals("call Alice", row(0)[1]);
        assertEquals("call Alice", text(note(follow(edit, Home_Screen.class), 0), R.id.notes));
    }

    @Test
    public void deletingTheLastNoteShowsNoNotesFound() {
        db.insertNotes("Old", "gone soon");
        Home_Screen home = home();
        menu(note(home, 0), 0);
        confirm();
        assertEquals(0, rows());
        // Deleting the only note empties the adapter, shows the empty message and a confirmation
        // snackbar.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyleView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_notes_found).getVisibility());
        assertEquals("Note deleted successfully", snackbar(home));
    }

    @Test
    public void shareSendsTheNoteText() {
        db.insertNotes("Recipe", "flour and water");
        Home_Screen home = home();
        menu(note(home, 0), 1);
        // Sharing wraps an ACTION_SEND carrying the note's text in a chooser intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("flour and water", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void renameNeedsAChangedNonEmptyName() {
        db.insertNotes("Draft", "text");
        Home_Screen home = home();
        menu(note(home, 0), 2);
        Dialog dialog = dialog();
        EditText name = dialog.findViewById(R.id.note_name);
        assertEquals("Draft", name.getText().toString());
        // The rename dialog starts with the current name, and OK is disabled until the name
        // changes.
        assertFalse(dialog.findViewById(R.id.OK_Dialog).isEnabled());

        name.setText("");
        // An empty name is refused with a snackbar, and the stored name stays "Draft".
        press(dialog, R.id.OK_Dialog);
        assertEquals("Please enter the name", snackbar(home));
        assertEquals("Draft", row(0)[0]);

        name.setText("Final");
        press(dialog, R.id.OK_Dialog);
        assertEquals("Final", row(0)[0]);
        assertEquals("Final", text(note(home, 0), R.id.note_name));
    }

    @Test
    public void lockNeedsMatchingPasswords() {
        db.insertNotes("Bank", "1234");
        Home_Screen home = home();
        lock(home, 0, "abc", "abd");
        // Mismatched entries leave the note unlocked and the lock dialog open, so it is cancelled
        // before the second try.
        assertEquals("Passwords do not match", snackbar(home));
        assertEquals("0", row(0)[2]);

        dialog().findViewById(R.id.Cancel_Dialog).performClick();
        lock(home, 0, "abc", "abc");
        assertEquals("1", row(0)[2]);
        // The stored password is neither empty nor the typed text.
        assertFalse(row(0)[3].isEmpty() || row(0)[3].equals("abc"));
        assertEquals(View.VISIBLE, note(home, 0).findViewById(R.id.locked).getVisibility());
    }

    private Dialog askPassword(Home_Screen home, int entry, String password) {
        // A negative entry opens the note by tapping it; any other value picks that menu entry.
        // Either way a LOCKED NOTE prompt must come first.
        if (entry < 0) {
            note(home, 0).performClick();
        } else {
            menu(note(home, 0), entry);
        }
        Dialog ask = dialog();
        assertEquals("LOCKED NOTE", text(ask.getWindow().getDecorView(), R.id.title));
        ((EditText) ask.findViewById(R.id.note_password)).setText(password);
        press(ask, R.id.OK_Dialog);
        return ask;
    }

    @Test
    public void lockedNoteAsksForThePasswordFirst() {
        db.insertNotes("Safe", "combination");
        lock(home(), 0, "pw", "pw");
        Home_Screen home = home();
        note(home, 0).performLongClick();
        // For a locked note, entry 3 of the long-press list reads Unlock.
        android.widget.ListAdapter entries = dialog().getListView().getAdapter();
        assertEquals("Unlock", entries.getItem(3));
        dialog().cancel();

        askPassword(home, -1, "wrong");
        assertEquals("Invalid password. Kindly Try Again", snackbar(home));
        // A wrong password shows the snackbar and starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        askPassword(home, -1, "pw");
        assertEquals("combination", text(follow(home, Add_notes.class).getWindow().getDecorView(), R.id.note_text));

        // The right password lets share send the note's text and rename open its dialog.
        askPassword(home, 1, "pw");
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("combination", send.getStringExtra(Intent.EXTRA_TEXT));

        askPassword(home, 2, "pw");
        EditText name = dialog().findViewById(R.id.note_name);
        name.setText("Vault");
        press(dialog(), R.id.OK_Dialog);
        assertEquals("Vault", row(0)[0]);

        // Unlock with a wrong password keeps isLocked "1"; the right one clears it and hides the
        // icon.
        askPassword(home, 3, "wrong");
        assertEquals("1", row(0)[2]);
        askPassword(home, 3, "pw");
        assertEquals("0", row(0)[2]);
        assertEquals(View.GONE, note(home, 0).findViewById(R.id.locked).getVisibility());
    }

    @Test
    public void lockedNoteIsDeletedOnlyAfterThePassword() {
        db.insertNotes("Safe", "combination");
        db.updatePassword(1, 1, "pw"); // locked before passwords were hashed
        Home_Screen home = home();
        // Entry 0, delete, asks for the password first and then needs the confirm dialog before
        // the row goes.
        askPassword(home, 0, "pw");
        confirm();
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_notes_found).getVisibility());
    }
}
