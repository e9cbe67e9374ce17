/*
 * Fills PlaylistFragment's hooks for the Latest Songs screen, whose playlist id sits in the first
 * row the query returns.
 */
package com.brivetec.emusicplayer.fragment;

import android.support.v7.widget.RecyclerView;

import com.brivetec.emusicplayer.adapter.RecyclerAdapter;
import com.brivetec.emusicplayer.model.youVideo.Items;

import java.util.ArrayList;

/**
 * The "Latest Songs" playlist: row 0 of videolistmaster, listed with RecyclerAdapter.
 */
public class TitleListByCategoryFragment extends PlaylistFragment {

    @Override
    protected int playlistRow() {
        return 0;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(ArrayList<Items> items) {
        // A new adapter is built on each successful fetch, over a copy of the returned items.
        return new RecyclerAdapter(this, items);
    }
}
