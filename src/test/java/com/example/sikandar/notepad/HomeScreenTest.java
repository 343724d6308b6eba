/*
 * Opens Home_Screen with a plain intent on an empty database. It checks two tabs titled Notes and
 * Events and both pages' empty-state views.
 */
package com.example.sikandar.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Test
    public void startsOnEmptyDatabaseWithNotesAndEventsTabs() {
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Notes", tabs.getTabAt(0).getText());
        assertEquals("Events", tabs.getTabAt(1).getText());
        // With no index extra the pager falls back to 0, the Notes tab. The Events page's views
        // are found too, because ViewPager builds the neighbouring page.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_notes_found).getVisibility());
        assertNotNull(home.findViewById(R.id.compactcalendar_view));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noEvents).getVisibility());
    }
}
