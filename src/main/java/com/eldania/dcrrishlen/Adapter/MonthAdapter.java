package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.MonthModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Month picker. Rows show MonthModel.toString in custom_month.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class MonthAdapter extends ArrayAdapter<MonthModel> {
    public MonthAdapter(Context context, ArrayList<MonthModel> objects) {
        super(context, R.layout.custom_month, R.id.month, objects);
    }
}
