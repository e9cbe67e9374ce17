/*
 * Fills PlaylistFragment's two hooks for the Best Songs screen. Fetching, playing and back
 * handling are all inherited.
 */
package com.brivetec.emusicplayer.fragment;

import android.support.v7.widget.RecyclerView;

import com.brivetec.emusicplayer.adapter.Best_RecyclerAdapter;
import com.brivetec.emusicplayer.model.youVideo.Items;

import java.util.ArrayList;

/**
 * The "Best Songs" playlist: row 1 of videolistmaster, listed with Best_RecyclerAdapter.
 */
public class BestFragment extends PlaylistFragment {

    @Override
    protected int playlistRow() {
        // This is a zero-based cursor position, so it selects the second row the videolistmaster
        // query returns.
        return 1;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(ArrayList<Items> items) {
        return new Best_RecyclerAdapter(this, items);
    }
}
