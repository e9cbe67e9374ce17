/*
 * Binds a list of JsonModel entries to RecyclerView rows inflated from musiclist_row_recycler.
 * Each row shows the entry's title, hides the artist text, and uses Picasso to load a thumbnail
 * whose URL is built from the entry's getUrl() value. A tap on the play button logs the entry and
 * passes its getSno() value to AllListVideoFragment.ShowVideo.
 */
package com.brivetec.emusicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.fragment.AllListVideoFragment;
import com.brivetec.emusicplayer.model.JsonModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Json_RecyclerAdapter extends RecyclerView.Adapter<Json_RecyclerAdapter.VideoInfoHolder> {
	private ArrayList<JsonModel> ListVideo;
	private AllListVideoFragment fragment;
	Context ctx;
	public Json_RecyclerAdapter(AllListVideoFragment fragment, ArrayList<JsonModel> ListVideo) {
		// Read once at construction for Picasso, so the fragment must already be attached to its
		// activity.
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
		holder.tv_title.setText(ListVideo.get(position).getTitle());
		// INVISIBLE rather than GONE keeps the artist line's space in the row layout.
		holder.tv_airtist.setVisibility(View.INVISIBLE);
		String thumbImage = "http://img.youtube.com/vi/" + ListVideo.get(position).getUrl() + "/0.jpg";
		Picasso.with(ctx).load(thumbImage).placeholder(R.drawable.noimage).into(holder.youtube_thumbnail_image);
	}

	@Override
	public int getItemCount() {
		return ListVideo.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Each position gets a distinct view type, so a holder is only rebound for the position it
		// was created for.
		return position;
	}
	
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

		@Override
		public void onClick(View v) {		
			// Logs the entry's toString() under the tag "@Position".
			Log.d("@Position","" +  ListVideo.get(getLayoutPosition()));
			// The value passed on is getSno(), not the getUrl() value used for the thumbnail.
			fragment.ShowVideo(ListVideo.get(getLayoutPosition()).getSno());
		}
	}
}
