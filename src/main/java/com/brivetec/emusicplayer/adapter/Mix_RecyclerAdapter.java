/*
 * Binds a list of video items (youVideo.Items) to RecyclerView rows inflated from
 * musiclist_row_recycler for MixFragment. On each bind, Picasso loads a thumbnail whose URL embeds
 * the item's video id, and the title and channel title are set. A play-button tap sends the tapped
 * item's video id to MixFragment.ShowVideo. Item count and lookups read the constructor's list
 * directly, so its current contents are what get shown.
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

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.fragment.MixFragment;
import com.brivetec.emusicplayer.model.youtubevideoduration.Items;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Mix_RecyclerAdapter extends RecyclerView.Adapter<Mix_RecyclerAdapter.VideoInfoHolder> {

    private ArrayList<Items> datumItemListVideo;	
    private ArrayList<com.brivetec.emusicplayer.model.youVideo.Items> ListVideo;
    private MixFragment fragment;
    /**
     * Set from fragment.getActivity() at construction, which requires the fragment to be attached
     * by then; used as Picasso's context.
     */
    Context ctx;
    

	public Mix_RecyclerAdapter(MixFragment fragment, ArrayList<com.brivetec.emusicplayer.model.youVideo.Items> ListVideo) {
		ctx = fragment.getActivity();		
		this.fragment = fragment;
		this.ListVideo = ListVideo;		
	}
	
    @Override
    public VideoInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.musiclist_row_recycler, null);
        return new VideoInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoInfoHolder holder, int position) {
    	String thumbImage = "http://img.youtube.com/vi/"+ListVideo.get(position).getSnippet().getResourceId().getVideoId()+"/0.jpg";
   	    // Until Picasso delivers the image, the row shows the noimage placeholder.
   	    Picasso.with(ctx).load(thumbImage).placeholder(R.drawable.noimage).into(holder.youtube_thumbnail_image);
   	    // Title and channel title are converted with toString(), so either being null throws.
   	    holder.tv_title.setText(ListVideo.get(position).getSnippet().getTitle().toString());
        holder.tv_airtist.setText(ListVideo.get(position).getSnippet().getChannelTitle().toString());
    }

    @Override
    public int getItemCount() {
        return ListVideo.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so holders are never shared
        // between different positions.
        return position;
    }
    
    /**
     * Caches the row's child views; the play button is the only view wired to onClick.
     */
    public class VideoInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		private TextView tv_title,tv_airtist, tv_duration;
		private ImageView playButton, youtube_thumbnail_image;
		YouTubeThumbnailView youTubeThumbnailView;
		private RelativeLayout relativeLayoutOverYouTubeThumbnailView;
		
		
		public VideoInfoHolder(View itemView) {
			super(itemView);			
			tv_title=(TextView) itemView.findViewById(R.id.tv_title);
			tv_airtist=(TextView) itemView.findViewById(R.id.tv_airtist);
			tv_duration=(TextView) itemView.findViewById(R.id.tv_duration);
			playButton=(ImageView) itemView.findViewById(R.id.btnYoutube_player);
			youtube_thumbnail_image= (ImageView) itemView.findViewById(R.id.youtube_thumbnail_image);
			playButton.setOnClickListener(this);
			relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
			
		}

		public void onClick(View v) {			
			// getLayoutPosition() resolves the tapped row against the current layout, so the video
			// id sent is for the item displayed.
			fragment.ShowVideo(ListVideo.get(getLayoutPosition()).getSnippet().getResourceId().getVideoId());		
		}
    }
    
}
