/*
 * Shows a list of video items (youVideo.Items) in an ArrayAdapter-backed list, one
 * musiclist_row_recycler row per item. Each row's YouTubeThumbnailView is initialized with
 * API_KEY. Once initialization succeeds, the loader is pointed at the item's video id, and a
 * loaded thumbnail makes the thumbnail view and its overlay visible. Title and channel title are
 * filled in synchronously on every bind.
 */
package com.brivetec.emusicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.fragment.TitleListByCategoryFragment;
import com.brivetec.emusicplayer.model.youtubevideoduration.Items;

import java.util.ArrayList;

public class DefaultAdapter extends ArrayAdapter {
	private ArrayList<Items> datumItemListVideo;
	private ArrayList<com.brivetec.emusicplayer.model.youVideo.Items> ListVideo;
	private TitleListByCategoryFragment fragment;
	private Context ctx;
	/**
	 * Passed to every thumbnail initialization in getView; the constructor does not assign it, so
	 * it has to be set before rows are drawn.
	 */
	public String API_KEY;
	private LayoutInflater inflater;

	public DefaultAdapter(TitleListByCategoryFragment fragment, ArrayList<com.brivetec.emusicplayer.model.youVideo.Items> ListVideo) {
		// The superclass gets the activity and layout id, but getCount reads ListVideo instead of
		// ArrayAdapter's own storage.
		super(fragment.getActivity(), R.layout.musiclist_row_recycler);
		ctx = fragment.getActivity();
		this.fragment = fragment;
		this.ListVideo = ListVideo;
		inflater = LayoutInflater.from(ctx);

	}

	public int getCount() {
		return ListVideo.size();
	}

	private class ViewHolder {
		private TextView tv_title, tv_airtist, tv_duration;
		private ImageView playButton;
		YouTubeThumbnailView youTubeThumbnailView;
		private RelativeLayout relativeLayoutOverYouTubeThumbnailView;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Declared final so the thumbnail listener below can reach this row's overlay after the
		// asynchronous load.
		final ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.musiclist_row_recycler, null, true);
			holder = new ViewHolder();
			// Each row keeps its own views in its holder.
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_airtist = (TextView) convertView.findViewById(R.id.tv_airtist);
			holder.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
			holder.youTubeThumbnailView = (YouTubeThumbnailView) convertView.findViewById(R.id.youtube_thumbnail);
			holder.playButton = (ImageView) convertView.findViewById(R.id.btnYoutube_player);
			holder.playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			holder.relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);

			convertView.setTag(holder);

		} else{
			holder = (ViewHolder) convertView.getTag();
		}

		// A fresh listener is made on every bind and closes over this bind's holder. A load error
		// leaves the thumbnail and overlay visibility unchanged.
		final YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
			@Override
			public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason reason) {
			}
			@Override
			public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
				thumbnailView.setVisibility(View.VISIBLE);
				holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);
			}
		};
		// Initialization runs on every bind, recycled rows included, and is asynchronous. The
		// video id is set only in the success callback, using the position captured from this
		// call. On failure no thumbnail is requested.
		holder.youTubeThumbnailView.initialize(API_KEY, new YouTubeThumbnailView.OnInitializedListener() {
			@Override
			public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
				youTubeThumbnailLoader.setVideo(ListVideo.get(position).getSnippet().getResourceId().getVideoId());
				youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
			}
			@Override
			public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult result) {
			}
		});

		// Both texts go through toString(), so a null title or channel title throws.
		holder.tv_title.setText(ListVideo.get(position).getSnippet().getTitle().toString());
		holder.tv_airtist.setText(ListVideo.get(position).getSnippet().getChannelTitle().toString());
		return convertView;

	}
}
