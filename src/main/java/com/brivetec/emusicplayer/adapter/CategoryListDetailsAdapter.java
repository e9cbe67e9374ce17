/*
 * Feeds a ListView from a list of CategoryDataModel entries, one listview_row_categorydetail row
 * per entry. Rows are recycled through the holder tag described below.
 */
package com.brivetec.emusicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.model.CategoryDataModel;

import java.util.ArrayList;

/**
 * Row views are inflated and tagged with a holder; each row shows its category's title (bankName)
 * and details (bankUrl).
 */
public class CategoryListDetailsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list is held by reference, and every count and bind reads it directly.
	 */
	private ArrayList<CategoryDataModel> list_item;
	private Context context;

	public CategoryListDetailsAdapter(Context context,
			ArrayList<CategoryDataModel> list_item) {
		this.context = context;
		this.list_item = list_item;
		inflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return list_item.size();
	}

	@Override
	public Object getItem(int position) {
		return list_item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an entry's id changes if the list is reordered.
		return position;
	}

	protected class ViewHolder {
		private TextView tvDescription;
		private TextView tvTitle;

	}

	/**
	 * Views are looked up only when a row is first inflated; reused rows get their holder back
	 * from the tag and have both texts overwritten.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_row_categorydetail, null,
					true);
			holder.tvDescription=(TextView) convertView.findViewById(R.id.tv_categorydetails);
			holder.tvTitle=(TextView) convertView.findViewById(R.id.tv_categorytitle);
			convertView.setTag(holder);
			} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(list_item.get(position).getBankName());
		// The details text is the entry's getBankUrl() value.
		holder.tvDescription.setText(list_item.get(position).getBankUrl());
		return convertView;
	}
}
