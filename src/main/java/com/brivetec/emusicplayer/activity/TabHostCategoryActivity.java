/*
 * Builds a two-tab host whose tabs switch between two views already defined in the layout.
 */
package com.brivetec.emusicplayer.activity;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;

import com.brivetec.emusicplayer.R;

/**
 * Sets up two tabs, "Category Master" and "Category Details", each showing its view of the layout.
 */
public class TabHostCategoryActivity extends TabActivity{
TabHost TabHostWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_host_category);


        // A TabActivity expects its layout's TabHost to carry this framework id.
        TabHostWindow = (TabHost)findViewById(android.R.id.tabhost);
        TabHost.TabSpec
                tabSpec1 = TabHostWindow.newTabSpec("Category Master");
        TabHost.TabSpec tabSpec2 = TabHostWindow.newTabSpec("Category Details");

        tabSpec1.setIndicator("Category Master");
        tabSpec2.setIndicator("Category Details");
        // These ids name views inside the layout; each tab shows its view and hides the other.
        tabSpec1.setContent(R.id.tab_category_master);
        tabSpec2.setContent(R.id.tab_category_details);

        // Tabs appear in the order they are added, and the first one added is selected at start.
        TabHostWindow.addTab(tabSpec1);
        TabHostWindow.addTab(tabSpec2);
    }
}
