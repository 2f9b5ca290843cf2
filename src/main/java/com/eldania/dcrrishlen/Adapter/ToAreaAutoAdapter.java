package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.ToAreaModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Destination area picker. Rows show ToAreaModel.toString in custom_area.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class ToAreaAutoAdapter extends ArrayAdapter<ToAreaModel> {
    public ToAreaAutoAdapter(Context context, ArrayList<ToAreaModel> objects) {
        super(context, R.layout.custom_area, R.id.area, objects);
    }
}
