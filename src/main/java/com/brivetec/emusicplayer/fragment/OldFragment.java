/*
 * Fills PlaylistFragment's two hooks for the Old Songs screen. The fetch, the player and the back
 * key come from the base class.
 */
package com.brivetec.emusicplayer.fragment;

import android.support.v7.widget.RecyclerView;

import com.brivetec.emusicplayer.adapter.Old_RecyclerAdapter;
import com.brivetec.emusicplayer.model.youVideo.Items;

import java.util.ArrayList;

/**
 * The "Old Songs" playlist: row 2 of videolistmaster, listed with Old_RecyclerAdapter.
 */
public class OldFragment extends PlaylistFragment {

    @Override
    protected int playlistRow() {
        // This is zero-based, so it selects the third row of the videolistmaster query.
        return 2;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(ArrayList<Items> items) {
        return new Old_RecyclerAdapter(this, items);
    }
}
