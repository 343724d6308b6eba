/*
 * Single-method callback for reacting after an event is deleted.
 */
package com.example.sikandar.notepad;

public interface CalendarCallback {
    public void onDeleteEvent();
}
