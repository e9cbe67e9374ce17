/*
 * Adapts a list of CategoryDataModel entries to rows of the search list layout. Each row shows the
 * entry's getBankName() text. Tapping a row's lv_searchnew container hands that entry's
 * getBankingId() to the NavagationDashboardActivity through sendCategoryID. Count and items are
 * read from the list given to the constructor, not from ArrayAdapter's own storage. Row views are
 * reused through a ViewHolder kept in each view's tag.
 */
package com.brivetec.emusicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.activity.NavagationDashboardActivity;
import com.brivetec.emusicplayer.model.CategoryDataModel;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class AdapterSearchList extends ArrayAdapter {
	private LayoutInflater inflater;
	private ArrayList<CategoryDataModel> list;
	private Context context;
	private NavagationDashboardActivity activity;

	@SuppressWarnings("unchecked")
	public AdapterSearchList(NavagationDashboardActivity context,
			ArrayList<CategoryDataModel> list) {
		// The layout id given to ArrayAdapter is the same one getView inflates; getCount and
		// getItem below are overridden, so the superclass's internal list stays unused.
		super(context, R.layout.simple_list_item_search);
		this.context = context;
		// The one constructor argument is stored twice: as a Context for inflating and image
		// loading, and as the activity that receives click callbacks.
		this.activity = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		private ImageView imgManufacture;
		private TextView tvManufactureName;
		private LinearLayout lv_searchnew;
	}

	/**
	 * A new view is inflated only when convertView is null, and its three child views are cached
	 * in the tag. Text and click listener are rebound on every call, so a recycled row never keeps
	 * the previous position's data.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.simple_list_item_search,
					null, true);
			holder.imgManufacture = (ImageView) convertView
					.findViewById(R.id.iv_search_icon);
			holder.tvManufactureName = (TextView) convertView
					.findViewById(R.id.tv_spinner);
			holder.lv_searchnew = (LinearLayout) convertView
					.findViewById(R.id.lv_searchnew);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is converted with toString(), so an entry whose name is null throws here.
		holder.tvManufactureName.setText(list.get(position).getBankName()
				.toString());
		holder.lv_searchnew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this call's position; a later bind replaces it, so a tap
				// reports the id of the entry currently shown.
				activity.sendCategoryID(list.get(position).getBankingId());
			}
		});

		return convertView;

	}

	/**
	 * Picasso shows the noimage drawable while the URL loads and also leaves it in place if the
	 * load fails.
	 */
	private void setImage(ImageView imgManufactureLogo, String imgURL) {
		Picasso.with(context).load(imgURL).
				error(R.drawable.noimage)
				.placeholder(R.drawable.noimage).into(imgManufactureLogo);

	}
}
