package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.ExecutiveListModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Executive picker. Rows show ExecutiveListModel.toString in custom_executive_tour_type.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class ExecutiveListAdapter extends ArrayAdapter<ExecutiveListModel> {
    public ExecutiveListAdapter(Context context, ArrayList<ExecutiveListModel> objects) {
        super(context, R.layout.custom_executive_tour_type, R.id.employee, objects);
    }
}
