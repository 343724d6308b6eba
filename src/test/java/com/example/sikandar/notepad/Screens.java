/*
 * Helpers that act on screens as a user would: opening activities from intents, following the
 * activity a screen started, reading list rows, dialogs and snackbars, and tapping views by their
 * label. Almost every action ends with idle(0), which runs what the main looper has pending, so a
 * click's effects are in place before the next assertion.
 */
package com.example.sikandar.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What a user sees and does on the app's screens, for the tests. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that {@code from} just started, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the intent actually started, or null, so a wrong screen shows in the message.
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return open(screen, next);
    }

    static void idle(long millis) {
        // Runs tasks due within the given time; zero runs only what is already pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View item(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Idling first lets the list lay out its rows; a position not yet bound gives null and
        // fails here.
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static AlertDialog dialog() {
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it must also still be showing.
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return (AlertDialog) dialog;
    }

    /** Long-presses a row and picks an entry of the menu that opens. */
    static void menu(View row, int entry) {
        row.performLongClick();
        AlertDialog menu = dialog();
        // The entry index is passed as both position and row id.
        menu.getListView().performItemClick(null, entry, entry);
        idle(0);
    }

    static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    static String snackbar(Activity screen) {
        idle(0);
        TextView text = screen.findViewById(android.support.design.R.id.snackbar_text);
        // Null means no snackbar is on screen.
        return text == null ? null : text.getText().toString();
    }

    /** Taps the view that shows this label, as a user finds a button by its word. */
    static void tap(Activity screen, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // This search matches any text containing the label regardless of case, so the loop keeps
        // only an exact, visible match.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(label) && view.isShown()) {
                view.performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("nothing shows " + label);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
