/*
 * Reads the "Id" argument and loads every banklistmaster row whose bankingId matches it into
 * CategoryDataModel objects. It then shows them in lv_categorydetails through
 * CategoryListDetailsAdapter. The query runs on the main thread each time the view is created.
 */
package com.brivetec.emusicplayer.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivetec.emusicplayer.DataBase.DataBaseHelper;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.adapter.CategoryListDetailsAdapter;
import com.brivetec.emusicplayer.model.CategoryDataModel;

import java.util.ArrayList;

/**
 * Lists the banklistmaster rows of the category whose id comes in the "Id" argument.
 */
public class CategoryDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category_details, container, false);
        ArrayList<CategoryDataModel> details = new ArrayList<>();
        // The id is bound as a selection argument rather than joined into the SQL. The column
        // order in the SELECT fixes the indexes 0 to 2 read below.
        Cursor cursor = new DataBaseHelper(getActivity()).getWritableDatabase().rawQuery(
                "SELECT bankingId, bankName, bankUrl FROM banklistmaster WHERE bankingId = ?",
                new String[]{getArguments().getString("Id")});
        while (cursor.moveToNext()) {
            CategoryDataModel model = new CategoryDataModel();
            model.setBankingId(cursor.getInt(0));
            model.setBankName(cursor.getString(1));
            model.setBankUrl(cursor.getString(2));
            details.add(model);
        }
        // The cursor is closed once every row has been copied into the list, and the adapter uses
        // that list instead of the cursor.
        cursor.close();
        ((ListView) v.findViewById(R.id.lv_categorydetails))
                .setAdapter(new CategoryListDetailsAdapter(getActivity(), details));
        return v;
    }
}
