package com.example.sikandar.notepad;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Test
    public void startsOnEmptyDatabaseWithBothTabs() {
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_notes_found).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.noEvents).getVisibility());
    }
}
