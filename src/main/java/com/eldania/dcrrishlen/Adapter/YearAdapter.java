package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.YearModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Year picker. Rows show YearModel.toString in custom_month.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class YearAdapter extends ArrayAdapter<YearModel> {
    public YearAdapter(Context context, ArrayList<YearModel> objects) {
        super(context, R.layout.custom_month, R.id.month, objects);
    }
}
