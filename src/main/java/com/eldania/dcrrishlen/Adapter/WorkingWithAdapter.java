package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.WorkingModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Working-with picker. Rows show WorkingModel.toString in custom_working.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class WorkingWithAdapter extends ArrayAdapter<WorkingModel> {
    public WorkingWithAdapter(Context context, ArrayList<WorkingModel> objects) {
        super(context, R.layout.custom_working, R.id.working, objects);
    }
}
