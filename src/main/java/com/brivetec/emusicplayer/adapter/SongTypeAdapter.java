/*
 * Backs a ListView of categories in which each row shows an icon and a line of text, taken from
 * two parallel collections at the same position. getView inflates the row layout only when no
 * recycled view is offered, caches the two child views in a ViewHolder stored as the view's tag,
 * and reads that holder back on later calls. StringToBitMap is a separate helper that turns Base64
 * text into a Bitmap.
 */
package com.brivetec.emusicplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.emusicplayer.R;

import java.util.List;

public class SongTypeAdapter extends BaseAdapter
{

		private List<String> list_item;
		/**
		 * Read with the same index as list_item, so it must hold at least as many entries as
		 * list_item has strings.
		 */
		private Integer[] img_item;
		private LayoutInflater inflater;

		private Context context;

		public SongTypeAdapter(Context context, List<String> list_item,Integer[] img_item) {
			this.context = context;
			this.list_item = list_item;
			this.img_item  = img_item;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list_item.size();
		}

		@Override
		public Object getItem(int position) {
			return list_item.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listview_row_category, null, true);

				holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_categoryname);

				holder.iv_category = (ImageView) convertView.findViewById(R.id.iv_categorylogo);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();



			}
			holder.iv_category.setImageResource(img_item[position]);

			// Html.fromHtml parses each string as HTML, so any markup in it is rendered rather
			// than shown as literal text.
			holder.tvDescription.setText(Html.fromHtml(list_item.get(position)));

			return convertView;
		}

		protected class ViewHolder {
			private TextView tvDescription;
			private ImageView iv_category;

		}





    /**
     * Returns null when the text is not valid Base64, because the decode throws and the catch
     * returns null; BitmapFactory also yields null when the bytes are not a decodable image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
	}
