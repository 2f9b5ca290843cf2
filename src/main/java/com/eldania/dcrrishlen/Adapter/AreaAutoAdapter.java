package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.AreaModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Area picker. Rows show AreaModel.toString in custom_area.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class AreaAutoAdapter extends ArrayAdapter<AreaModel> {
    public AreaAutoAdapter(Context context, ArrayList<AreaModel> objects) {
        super(context, R.layout.custom_area, R.id.area, objects);
    }
}
