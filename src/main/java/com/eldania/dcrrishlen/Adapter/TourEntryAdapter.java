package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.TourEntryModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Tour (working) type picker. Rows show TourEntryModel.toString in custom_working.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class TourEntryAdapter extends ArrayAdapter<TourEntryModel> {
    public TourEntryAdapter(Context context, ArrayList<TourEntryModel> objects) {
        super(context, R.layout.custom_working, R.id.working, objects);
    }
}
