package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.HeadQuarterModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Headquarter picker. Rows show HeadQuarterModel.toString in custom_headquarter.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class AutoHeadquarterAdapter extends ArrayAdapter<HeadQuarterModel> {
    public AutoHeadquarterAdapter(Context context, ArrayList<HeadQuarterModel> objects) {
        super(context, R.layout.custom_headquarter, R.id.headquarter, objects);
    }
}
