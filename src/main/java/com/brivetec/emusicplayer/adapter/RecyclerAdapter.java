/*
 * Fills a RecyclerView with one row per video item from a list supplied by a fragment, and sends
 * play-button taps back to that fragment. onBindViewHolder copies each item's snippet title and
 * channel title into text views and has Picasso load a thumbnail built from the item's video id.
 * Each VideoInfoHolder looks up its row views once and handles the clicks. The list is held by
 * reference, so getItemCount and onClick see whatever it contains when they run.
 */
package com.brivetec.emusicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.fragment.TitleListByCategoryFragment;
import com.brivetec.emusicplayer.model.youtubevideoduration.Items;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.VideoInfoHolder>
{
    YouTubeThumbnailLoader loader;
    private TitleListByCategoryFragment fragment;
    private ArrayList<com.brivetec.emusicplayer.model.youVideo.Items> ListVideo;
    private ArrayList<String> loaders;
    private YouTubeThumbnailLoader youTubeThumbnailLoader;
    Context ctx;
    private ArrayList<Items> datumItemListVideo;

    public RecyclerAdapter(TitleListByCategoryFragment fragment, ArrayList<com.brivetec.emusicplayer.model.youVideo.Items> ListVideo){

        // getActivity() is read only once, here, so the fragment must already be attached to an
        // activity for ctx, later handed to Picasso.with, to be non-null.
        this.ctx = fragment.getActivity();
        this.fragment = fragment;
        this.ListVideo = ListVideo;
        this.loaders=new ArrayList<String>();
    }
    @Override
    public RecyclerAdapter.VideoInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.musiclist_row_recycler,null);
        return new VideoInfoHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapter.VideoInfoHolder holder, int position) {
        holder.tv_title.setText(ListVideo.get(position).getSnippet().getTitle().toString());


        holder.tv_airtist.setText(ListVideo.get(position).getSnippet().getChannelTitle().toString());

        // The URL puts the item's resource video id between a fixed image host path and "/0.jpg";
        // the noimage drawable is shown until Picasso finishes loading it.
        String video_thumbanail="http://img.youtube.com/vi/"+ListVideo.get(position).getSnippet().getResourceId().getVideoId()+"/0.jpg";
        Picasso.with(ctx).load(video_thumbanail).placeholder(R.drawable.noimage).into(holder.youtube_thumbnail_image);
    }

    @Override
    public int getItemCount() {
        return ListVideo.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position and a new one is created for each other position.
        return position;
    }

    public class VideoInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView tv_title,tv_airtist,tv_duration;
        private ImageView playButton,youtube_thumbnail_image;
        YouTubeThumbnailView youTubeThumbnailView;
        private RelativeLayout relativeLayoutOverYouTubeThumbnailView;
        public VideoInfoHolder(View itemView) {
            super(itemView);
            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            tv_airtist= (TextView) itemView.findViewById(R.id.tv_airtist);
            tv_duration= (TextView) itemView.findViewById(R.id.tv_duration);
            playButton= (ImageView) itemView.findViewById(R.id.btnYoutube_player);
            youtube_thumbnail_image= (ImageView) itemView.findViewById(R.id.youtube_thumbnail_image);
            // Only the play button gets this listener, so taps elsewhere on the row never reach
            // onClick.
            playButton.setOnClickListener(this);
            relativeLayoutOverYouTubeThumbnailView = (RelativeLayout)itemView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        }

        @Override
        public void onClick(View view) {

                // getLayoutPosition picks the item at the row's current place in the laid-out
                // list, and that item's video id is passed to the fragment's ShowVideo.
                fragment.ShowVideo(ListVideo.get(getLayoutPosition()).getSnippet().getResourceId().getVideoId());

            }

        }
    }
