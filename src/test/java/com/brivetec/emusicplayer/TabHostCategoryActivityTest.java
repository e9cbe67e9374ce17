/*
 * Opens the tabs screen and checks that it starts on Category Master and that switching to index 1
 * shows Category Details, each tag matched to its content view id.
 */
package com.brivetec.emusicplayer;

import android.widget.TabHost;

import com.brivetec.emusicplayer.activity.TabHostCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The tabs screen. */
@RunWith(RobolectricTestRunner.class)
public class TabHostCategoryActivityTest {

    @Test
    public void opensWithItsTwoTabs() {
        TabHostCategoryActivity screen = Robolectric.buildActivity(TabHostCategoryActivity.class).setup().get();
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        assertEquals("Category Master", tabs.getCurrentTabTag());
        // getCurrentView returns the selected tab's content, so its id confirms that the tag is
        // tied to the right layout.
        assertEquals(R.id.tab_category_master, tabs.getCurrentView().getId());
        tabs.setCurrentTab(1);
        assertEquals("Category Details", tabs.getCurrentTabTag());
        assertEquals(R.id.tab_category_details, tabs.getCurrentView().getId());
    }
}
